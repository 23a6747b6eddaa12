/*
 * Builds the Apollo selection tree for fetching classical performances by the $id variable. Each
 * item in data brings its type name, its concert with name, id and image URLs, and its own image
 * URLs. When its type is classical_performances, it also brings the fields of
 * ClassicalPerformancesFields. Inner lists are declared above the lists that use them, and
 * getSelections returns the outermost one through INSTANCE.
 */
package app.graphql.queries;

import app.graphql.fragment.ClassicalPerformancesFields;
import app.graphql2.ClassicalConcert;
import app.graphql2.ClassicalImage;
import app.graphql2.ClassicalPerformances;
import app.graphql2.ClassicalPerformancesPagination;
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

classical_performances(id: $id) {
  data {
    __typename
    classical_concerts {
      name
      id
      images {
        url
      }
    }
    images {
      url
    }
    ... on classical_performances {
      (fields of ClassicalPerformancesFields)
    }
  }
}
 */
public final class ClassicalPerformancesQuery {
  public static final ClassicalPerformancesQuery INSTANCE = new ClassicalPerformancesQuery();

  /**
   * URL-only selection for concert images. Unlike the image selections in the chart and concert
   * queries, no size arguments are sent.
   */
  private static final List<CompiledField> imageUrlSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).build());

  /**
   * Selections on the classical_concerts object. images is a list, and each element is read with
   * imageUrlSelections.
   */
  private static final List<CompiledField> concertImageSelections = CollectionsKt.listOf(new CompiledField.Builder("name", StringType.Companion.getType()).build(), new CompiledField.Builder("id", StringType.Companion.getType()).build(), new CompiledField.Builder("images", new CompiledListType(ClassicalImage.Companion.getType())).selections(imageUrlSelections).build());

  /**
   * The same single url field as imageUrlSelections, kept as its own list for the performance's
   * own images.
   */
  private static final List<CompiledField> imageSelections = CollectionsKt.listOf(new CompiledField.Builder("url", StringType.Companion.getType()).build());

  /**
   * Mixes plain fields and a fragment, hence the CompiledSelection element type. The non-null
   * __typename is what lets the classical_performances type condition be checked on each data
   * item.
   */
  private static final List<CompiledSelection> performanceSelections = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(), new CompiledField.Builder("classical_concerts", ClassicalConcert.Companion.getType()).selections(concertImageSelections).build(), new CompiledField.Builder("images", new CompiledListType(ClassicalImage.Companion.getType())).selections(imageSelections).build(), new CompiledFragment.Builder("classical_performances", CollectionsKt.listOf("classical_performances")).selections(ClassicalPerformancesFields.INSTANCE.getPerformancesFields()).build());

  private static final List<CompiledField> dataSelections = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(ClassicalPerformances.Companion.getType())).selections(performanceSelections).build());

  /**
   * Root field. id is its only argument, and no paging argument is sent.
   */
  private static final List<CompiledField> performancesSelections = CollectionsKt.listOf(new CompiledField.Builder("classical_performances", ClassicalPerformancesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("id", new CompiledVariable("id")).build())).selections(dataSelections).build());

  private ClassicalPerformancesQuery() {
  }

  /**
   * Returns the shared root list; every call gets the same object.
   */
  public final List<CompiledField> getSelections() {
    return performancesSelections;
  }
}
