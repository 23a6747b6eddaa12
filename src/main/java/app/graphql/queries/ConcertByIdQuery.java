/*
 * Defines the Apollo selection tree for loading concert articles by the $id variable, on a channel
 * fixed in the root arguments. Each article in data brings its text fields, a portrait and a
 * landscape image at 600 by 600, and its linked radio programmes. It also brings a body list whose
 * classical-concert entries carry the nested concert's ClassicalConcertFields. Lists are built
 * bottom-up in static initialisers, each wrapping the ones declared above it, and getSelections
 * returns the root list through INSTANCE.
 */
package app.graphql.queries;

import app.graphql.fragment.ClassicalConcertFields;
import app.graphql2.ClassicalConcert;
import app.graphql2.CmsArticleBodyUnion;
import app.graphql2.CmsConcert;
import app.graphql2.CmsConcerts;
import app.graphql2.ImageType;
import app.graphql2.RadioProgrammeType;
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

cms_concerts(channel: "npo-radio-4", id: $id) {
  data {
    id
    title
    subtitle
    introduction
    url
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
            (fields of ClassicalConcertFields)
          }
        }
      }
    }
    radio_programmes {
      id
      name
      slug
    }
  }
}
 */
public final class ConcertByIdQuery {
  /**
   * Single shared instance. The empty private constructor leaves nothing to initialise.
   */
  public static final ConcertByIdQuery INSTANCE = new ConcertByIdQuery();

  /**
   * Portrait and landscape images use separate but identical lists. A change to the requested size
   * must be made in both to keep the two orientations the same.
   */
  private static final List<CompiledField> portraitImageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());

  private static final List<CompiledField> landscapeImageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("height", 600).build(), new CompiledArgument.Builder("width", 600).build())).build());

  /**
   * Innermost level of the body. The concert's __typename is selected and non-null, and
   * ClassicalConcertFields applies only when that type is classical_concerts.
   */
  private static final List<CompiledSelection> classicalConcertSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("classical_concerts", CollectionsKt.listOf("classical_concerts")).selections(ClassicalConcertFields.INSTANCE.getConcertFields()).build());

  /**
   * Selections inside a classical-concert body block; the concert field itself is nullable.
   */
  private static final List<CompiledField> concertBodySelections = CollectionsKt.listOf(new CompiledField.Builder("concert", ClassicalConcert.Companion.getType()).selections(classicalConcertSelections).build());

  /**
   * body is a union list, so each element is selected by __typename. Only
   * cms_article_body_classical_concert entries have their concert read; other body entry types
   * come back with just their type name.
   */
  private static final List<CompiledSelection> articleBodySelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledFragment.Builder("cms_article_body_classical_concert", CollectionsKt.listOf("cms_article_body_classical_concert")).selections(concertBodySelections).build());

  /**
   * Each programme field is declared non-null, unlike the nullable article fields around it.
   */
  private static final List<CompiledField> programmeSelections = CollectionsKt.listOf(new CompiledField.Builder("id", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledField.Builder("name", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledField.Builder("slug", new CompiledNotNullType(StringType.Companion.getType())).build());

  /**
   * Differs from the article selection in ConcertsListQuery by adding url and radio_programmes.
   * The order of this list is the order in which the fields appear in the selection.
   */
  private static final List<CompiledField> articleSelections = CollectionsKt.listOf(new CompiledField.Builder("id", StringType.Companion.getType()).build(), new CompiledField.Builder("title", StringType.Companion.getType()).build(), new CompiledField.Builder("subtitle", StringType.Companion.getType()).build(), new CompiledField.Builder("introduction", StringType.Companion.getType()).build(), new CompiledField.Builder("url", StringType.Companion.getType()).build(), new CompiledField.Builder("cms_image_portrait", ImageType.Companion.getType()).selections(portraitImageSelections).build(), new CompiledField.Builder("cms_image_landscape", ImageType.Companion.getType()).selections(landscapeImageSelections).build(), new CompiledField.Builder("body", new CompiledListType(CmsArticleBodyUnion.Companion.getType())).selections(articleBodySelections).build(), new CompiledField.Builder("radio_programmes", RadioProgrammeType.Companion.getType()).selections(programmeSelections).build());

  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsConcert.Companion.getType())).selections(articleSelections).build());

  /**
   * Root field. channel is a literal, so this query only ever reads that one channel; id is the
   * only value a caller binds.
   */
  private static final List<CompiledField> concertsSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_concerts", CmsConcerts.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", "npo-radio-4").build(), new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(dataSelections).build());

  private ConcertByIdQuery() {
  }

  /**
   * Returns the same root list on every call.
   */
  public final List<CompiledField> getSelections() {
    return concertsSelections;
  }
}
