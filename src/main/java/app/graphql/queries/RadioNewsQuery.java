/*
 * Builds the compiled selection tree for radio_news. The query takes no arguments and selects a
 * url string and a player object, from which only the nullable mid string is read. The lists are
 * declared innermost first so each outer builder can take the inner list.
 */
package app.graphql.queries;

import app.graphql2.PlayerType;
import app.graphql2.RadioNews;
import app.graphql2.StringType;
import java.util.List;
import kotlin.collections.CollectionsKt;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledSelection;

public final class RadioNewsQuery {
  public static final RadioNewsQuery INSTANCE = new RadioNewsQuery();

  private static final List<CompiledField> playerFields = CollectionsKt.listOf(
      (new CompiledField.Builder("mid", StringType.Companion.getType())).build()
   );
   /**
    * url and player are both nullable, so either may be absent in a response.
    */
   private static final List<CompiledSelection> newsFields = CollectionsKt.listOf(new CompiledSelection[] {
      (new CompiledField.Builder("url", StringType.Companion.getType())).build(),
      (new CompiledField.Builder("player", PlayerType.Companion.getType())).selections(playerFields).build()
   });
   /**
    * The root field has no arguments, so the request needs no variables.
    */
   private static final List<CompiledField> queryFields = CollectionsKt.listOf(
      new CompiledField.Builder("radio_news", RadioNews.Companion.getType())
         .selections(newsFields)
         .build());

   /**
    * Returns the same static list on every call.
    */
   public final List getRootFields() {
      return queryFields;
   }

   private RadioNewsQuery() {
   }
}
