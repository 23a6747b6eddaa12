/*
 * Prebuilds the field tree that looks up a channel in core_channels by its slug and reads the
 * token_url of its live audio player, returned through getSelections on the singleton. token_url
 * sits inside live_audio, which sits inside each data entry, and the static block builds these
 * innermost first.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledVariable;

import app.graphql2.CoreChannelData;
import app.graphql2.CoreChannels;
import app.graphql2.PlayerType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set that looks up a channel by slug and reads its live audio token URL.
 */
public final class LiveAudioQuery {
  public static final LiveAudioQuery INSTANCE = new LiveAudioQuery();

  private static final List<CompiledField> tokenUrlFields;

  private static final List<CompiledField> channelFields;

  private static final List<CompiledField> channelData;

  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    tokenUrlFields = CollectionsKt.listOf(new CompiledField.Builder("token_url", StringType.Companion.getType()).build());
    channelFields = CollectionsKt.listOf(new CompiledField.Builder("slug", StringType.Companion.getType()).build(),
      new CompiledField.Builder("live_audio", PlayerType.Companion.getType()).selections(tokenUrlFields).build());
    channelData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CoreChannelData.Companion.getType())).selections(channelFields).build());
    // The query variable is named channel but is bound to the slug argument, so the caller passes
    // the channel slug under the name channel; the result is still a data list, which may hold
    // zero or several channels.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("core_channels", CoreChannels.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("slug", new CompiledVariable("channel")).build())).selections(channelData).build());
  }

  private LiveAudioQuery() {
  }
}
