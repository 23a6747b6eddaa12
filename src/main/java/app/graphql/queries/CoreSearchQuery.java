/*
 * Builds the compiled selection tree for a core_search request and exposes it through
 * getRootFields. The root field passes five arguments, each bound to an operation variable of the
 * same name, and asks for a paged result. That result holds three counters, a totals list of
 * name/value pairs and a data list of search items with nine nullable string fields. No fragment
 * is used, so no __typename is requested and every field is listed in place.
 */
package app.graphql.queries;

import app.graphql2.CoreSearchItem;
import app.graphql2.CoreSearchResult;
import app.graphql2.CoreSearchTotal;
import app.graphql2.IntType;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;

public final class CoreSearchQuery {
  public static final CoreSearchQuery INSTANCE = new CoreSearchQuery();

  /**
   * Selections for each entry of totals. Both name and value are nullable strings, so an entry may
   * come back with either one missing.
   */
  private static final List<CompiledField> resultTypeFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("name", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("value", StringType.Companion.getType())).build()
   });

   /**
    * Every item field is a nullable string, id included, so code reading the decoded items must
    * allow null for any of them. A field has to be listed here before the response will carry it.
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
    * total, current_page and last_page are declared non-null ints, so a null from the server for
    * any of them breaks the declared type. totals and data are nullable lists whose entries use
    * the two lists above. Java rejects a forward reference by simple name in a static initializer,
    * so those lists must stay declared first.
    */
   private static final List<CompiledField> pageFields = CollectionsKt.listOf(new CompiledField[] {
      (new CompiledField.Builder("total", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("current_page", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("last_page", new CompiledNotNullType(IntType.Companion.getType()))).build(), 
      (new CompiledField.Builder("totals", new CompiledListType(CoreSearchTotal.Companion.getType()))).selections(resultTypeFields).build(), 
      (new CompiledField.Builder("data", new CompiledListType(CoreSearchItem.Companion.getType()))).selections(itemFields).build()
   });

   /**
    * All five arguments are variables with no literal defaults. channel, limit, page, query and
    * types each come straight from the operation's variable values.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      new CompiledField.Builder("core_search", CoreSearchResult.Companion.getType())
         .arguments(CollectionsKt.listOf(new CompiledArgument[] {
            (new CompiledArgument.Builder("channel", (new CompiledVariable("channel")))).build(), 
            (new CompiledArgument.Builder("limit", (new CompiledVariable("limit")))).build(), 
            (new CompiledArgument.Builder("page", (new CompiledVariable("page")))).build(), 
            (new CompiledArgument.Builder("query", (new CompiledVariable("query")))).build(), 
            (new CompiledArgument.Builder("types", (new CompiledVariable("types")))).build()
         }))
         .selections(pageFields)
         .build());

   /**
    * Returns the shared one-element list holding the core_search field. It is the same list object
    * on each call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   /**
    * Private, so INSTANCE, created first during class initialisation, stays the only object. The
    * body is empty, so building INSTANCE before the lists below is harmless.
    */
   private CoreSearchQuery() {
   }
}
