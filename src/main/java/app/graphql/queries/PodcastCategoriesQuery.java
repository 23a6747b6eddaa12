/*
 * Builds the compiled selection tree for podcast_categories, filtered by the slug variable. The
 * nesting runs from the root field to a data list of categories, then to each category's
 * podcast_subcategories list, then to name and slug on each subcategory. The lists are declared
 * innermost first because each outer builder takes the inner list.
 */
package app.graphql.queries;

import app.graphql2.PodcastCategories;
import app.graphql2.PodcastCategory;
import app.graphql2.PodcastSubcategory;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

public final class PodcastCategoriesQuery {
  public static final PodcastCategoriesQuery INSTANCE = new PodcastCategoriesQuery();

  private static final List<CompiledField> subcategoryFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("name", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("slug", StringType.Companion.getType())).build()
   });

  /**
   * A category contributes only its podcast_subcategories list here. No name or slug of the
   * category itself is selected, only those of its subcategories.
   */
  private static final List<CompiledSelection> categoryFields = CollectionsKt.listOf(
      (new CompiledField.Builder("podcast_subcategories", new CompiledListType(PodcastSubcategory.Companion.getType()))).selections(subcategoryFields).build()
   );

  private static final List<CompiledField> dataFields = CollectionsKt.listOf(
      (new CompiledField.Builder("data", new CompiledListType(PodcastCategory.Companion.getType()))).selections(categoryFields).build()
   );

  /**
   * The single argument, slug, reads the operation variable of the same name.
   */
  private static final List<CompiledField> queryFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_categories", PodcastCategories.Companion.getType())
      .arguments(CollectionsKt.listOf(
         (new CompiledArgument.Builder("slug", (new CompiledVariable("slug")))).build()
      )).selections(dataFields)
      .build());

   /**
    * Returns the same one-element list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private PodcastCategoriesQuery() {
   }
}
