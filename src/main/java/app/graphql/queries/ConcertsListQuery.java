/*
 * Defines the Apollo selection tree for a paged, filterable list of concert articles on a fixed
 * channel. Six variables drive the root field: featured, limit, order_by, order_direction, page
 * and program. Each article carries its text fields, portrait and landscape images at 600 by 600,
 * and body entries whose classical concert is read with ClassicalConcertsFields. Inner lists are
 * initialised first and wrapped outward, ending in the root list that getSelections returns
 * through INSTANCE.
 */
package app.graphql.queries;

import app.graphql.fragment.ClassicalConcertsFields;
import app.graphql2.ClassicalConcert;
import app.graphql2.CmsArticleBodyUnion;
import app.graphql2.CmsConcert;
import app.graphql2.CmsConcerts;
import app.graphql2.ImageType;
import app.graphql2.StringType;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 Compiled selections:

cms_concerts(channel: "npo-radio-4", featured: $featured, limit: $limit, order_by: $order_by, order_direction: $order_direction, page: $page, programme: $program) {
  data {
    id
    title
    subtitle
    introduction
    cms_image_portrait {
      url(height: 600, width: 600)
    }
    cms_image_landscape {
      url(height: 600, width: 600)
    }
    body {
      __typename
      ... on cms_article_body_classical_concert {
        concert {
          __typename
          ... on classical_concerts {
            (fields of ClassicalConcertsFields)
          }
        }
      }
    }
  }
}
 */
public final class ConcertsListQuery {
  /**
   * The only instance, since the constructor is private.
   */
  public static final ConcertsListQuery INSTANCE = new ConcertsListQuery();

  /**
   * Portrait and landscape use the same fixed 600 by 600 arguments in two separate lists, so a
   * size change has to touch both.
   */
  private static final List<CompiledField> portraitImageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());

  private static final List<CompiledField> landscapeImageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());

  /**
   * Uses ClassicalConcertsFields, not the ClassicalConcertFields used by ConcertByIdQuery, so list
   * items and the single-concert query select their concert fields from different fragments. The
   * fragment applies only when __typename is classical_concerts.
   */
  private static final List<CompiledSelection> classicalConcertSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("classical_concerts", CollectionsKt.listOf("classical_concerts")).selections(ClassicalConcertsFields.INSTANCE.getConcertsFields()).build());

  /**
   * The concert field is nullable and is reached only through the body fragment below.
   */
  private static final List<CompiledField> concertBodySelections = CollectionsKt.listOf(new CompiledField.Builder("concert", ClassicalConcert.Companion.getType()).selections(classicalConcertSelections).build());

  /**
   * Body is a union list. The non-null __typename on each entry decides whether the
   * cms_article_body_classical_concert fragment, and with it the concert, is read.
   */
  private static final List<CompiledSelection> articleBodySelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("cms_article_body_classical_concert", CollectionsKt.listOf("cms_article_body_classical_concert")).selections(concertBodySelections).build());

  /**
   * No url or radio_programmes here, unlike ConcertByIdQuery. body is still requested for every
   * article in the list.
   */
  private static final List<CompiledField> articleSelections = CollectionsKt.listOf(new CompiledField.Builder("id", StringType.Companion.getType()).build(), new CompiledField.Builder("title", StringType.Companion.getType()).build(), new CompiledField.Builder("subtitle", StringType.Companion.getType()).build(), new CompiledField.Builder("introduction", StringType.Companion.getType()).build(), new CompiledField.Builder("cms_image_portrait", ImageType.Companion.getType()).selections(portraitImageSelections).build(), new CompiledField.Builder("cms_image_landscape", ImageType.Companion.getType()).selections(landscapeImageSelections).build(), new CompiledField.Builder("body", new CompiledListType(CmsArticleBodyUnion.Companion.getType())).selections(articleBodySelections).build());

  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsConcert.Companion.getType())).selections(articleSelections).build());

  /**
   * Argument names match their variable names except programme, which reads the variable program,
   * so callers must supply program. channel is a literal, and the other six values come from the
   * caller.
   */
  private static final List<CompiledField> concertsSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_concerts", CmsConcerts.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", "npo-radio-4").build(), new CompiledArgument.Builder("featured", new CompiledVariable("featured")).build(), new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build(), new CompiledArgument.Builder("order_by", new CompiledVariable("order_by")).build(), new CompiledArgument.Builder("order_direction", new CompiledVariable("order_direction")).build(), new CompiledArgument.Builder("page", new CompiledVariable("page")).build(), new CompiledArgument.Builder("programme", new CompiledVariable("program")).build())).selections(dataSelections).build());

  private ConcertsListQuery() {
  }

  /**
   * Returns the shared root list; all callers get the same object.
   */
  public final List<CompiledField> getSelections() {
    return concertsSelections;
  }
}
