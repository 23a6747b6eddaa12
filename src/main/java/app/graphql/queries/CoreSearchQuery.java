package app.graphql.queries;

import types.CoreSearchItem;
import types.CoreSearchResult;
import types.CoreSearchTotal;
import types.IntType;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;
import compiled.Argument;
import compiled.Variable;

/**
 * Singleton with the compiled selection tree for core search results with paging and per-type
 * totals.
 */
public final class CoreSearchQuery {
  public static final CoreSearchQuery INSTANCE = new CoreSearchQuery();

  /**
   * Each totals entry is a name/value pair. Both parts are nullable strings.
   */
  private static final List<CompiledField> resultTypeFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("name", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("value", StringType.Companion.getType())).build()
   });

   /**
    * Every item field is nullable, including id, so each one must be checked before use.
    */
   private static final List<CompiledField> itemFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("id", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("type", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("category", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("category_id", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("category_slug", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("slug", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("title", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("url", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("image_url", StringType.Companion.getType())).build()
   });

   /**
    * total, current_page and last_page are non-null and sufficient to drive paging. For example,
    * current_page 2 with last_page 5 means three more pages remain.
    */
   private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("current_page", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("last_page", CompiledGraphQL.notNull(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("totals", CompiledGraphQL.list(CoreSearchTotal.Companion.getType()))).selections(resultTypeFields).build(), 
      (new CompiledField.Builder("data", CompiledGraphQL.list(CoreSearchItem.Companion.getType()))).selections(itemFields).build()
   });

   /**
    * All five arguments come from variables. "types" narrows which result kinds the search
    * returns.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      new CompiledField.Builder("core_search", CoreSearchResult.Companion.getType())
         .arguments(CollectionsKt.listOf(new Argument[] {
            (new Argument.Builder("channel", (new Variable("channel")))).build(), 
            (new Argument.Builder("limit", (new Variable("limit")))).build(), 
            (new Argument.Builder("page", (new Variable("page")))).build(), 
            (new Argument.Builder("query", (new Variable("query")))).build(), 
            (new Argument.Builder("types", (new Variable("types")))).build()
         }))
         .selections(pageFields)
         .build());

   public final List getRootFields() {
      return queryFields;
   }

   private CoreSearchQuery() {
   }
}
