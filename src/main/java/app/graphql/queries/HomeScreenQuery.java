package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledGraphQL;

import app.graphql.fragment.ArticleSelections;
import app.graphql.fragment.FeedSelections;
import app.graphql.fragment.HeadlineSelections;
import app.graphql.fragment.PodcastEpisodeSelections;
import app.graphql.fragment.ProgrammeDetailSelections;
import app.graphql.fragment.RadioBroadcastItemSelections;
import app.graphql2.CmsAppHeadlines;
import app.graphql2.CmsAppHeadlinesPagination;
import app.graphql2.CmsArticles;
import app.graphql2.CmsArticlesPagination;
import app.graphql2.EpisodeConnectionType;
import app.graphql2.PodcastEpisodesType;
import app.graphql2.PodcastFeedType;
import app.graphql2.PodcastFeeds;
import app.graphql2.PodcastSpotlight;
import app.graphql2.PodcastSpotlights;
import app.graphql2.RadioBroadcastItems;
import app.graphql2.RadioBroadcastItemsPagination;
import app.graphql2.RadioProgrammeType;
import app.graphql2.RadioProgrammes;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

/**
 * Compiled selection set of the home screen query; each block is skipped when its boolean variable is false.
 */
public final class HomeScreenQuery {
  /**
   * Created when the class loads, before the static block fills the lists. The constructor reads
   * none of them, so no field is seen as null here.
   */
  public static final HomeScreenQuery INSTANCE = new HomeScreenQuery();

  private static final List<x2.l_2> appHeadlineFields;

  private static final List<CompiledField> appHeadlineData;

  private static final List<x2.l_2> articleFields;

  private static final List<CompiledField> articleData;

  private static final List<x2.l_2> podcastFeedFields;

  private static final List<x2.l_2> podcastEpisodeFields;

  private static final List<CompiledField> podcastSpotlightFields;

  private static final List<CompiledField> podcastSpotlightData;

  private static final List<x2.l_2> episodeFields;

  private static final List<CompiledField> episodeData;

  private static final List<x2.l_2> programmeFields;

  private static final List<CompiledField> programmeData;

  private static final List<x2.l_2> feedFields;

  private static final List<CompiledField> feedData;

  private static final List<x2.l_2> broadcastItemFields;

  private static final List<CompiledField> broadcastItemData;

  private static final List<CompiledField> rootSelections;

  /**
   * Returns the same list object on every call. Callers share it, and it is built only once per
   * class load.
   */
  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    // Order matters: each list is passed to the builder of a list assigned after it, and the
    // static block runs top to bottom. Moving an assignment above the one it uses would pass null.
    appHeadlineFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("cms_app_headlines", CollectionsKt.listOf("cms_app_headlines")).b(HeadlineSelections.INSTANCE.getHeadlineFields()).a());
    appHeadlineData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(CmsAppHeadlines.Companion.getType())).selections(appHeadlineFields).build());
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("cms_articles", CollectionsKt.listOf("cms_articles")).b(ArticleSelections.INSTANCE.getArticleFields()).a());
    articleData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(CmsArticles.Companion.getType())).selections(articleFields).build());
    // Identical to feedFields but a separate list, so a change to one does not reach the other.
    // This copy is nested under podcast spotlights.
    podcastFeedFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("podcast_feeds", CollectionsKt.listOf("podcast_feeds")).b(FeedSelections.INSTANCE.getFeedFields()).a());
    // Nested under podcast spotlights. The top-level episodes block uses episodeFields, which has
    // the same content.
    podcastEpisodeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("podcast_episodes", CollectionsKt.listOf("podcast_episodes")).b(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).a());
    // Spotlight entries select no __typename, unlike the other lists here. Title, thumb_url and
    // image_url may be null.
    podcastSpotlightFields = CollectionsKt.listOf(new CompiledField.Builder("title", StringType.Companion.getType()).build(),
      new CompiledField.Builder("thumb_url", StringType.Companion.getType()).build(),
      new CompiledField.Builder("image_url", StringType.Companion.getType()).build(),
      new CompiledField.Builder("podcast_feeds", CompiledGraphQL.list(PodcastFeedType.Companion.getType())).selections(podcastFeedFields).build(),
      new CompiledField.Builder("podcast_episodes", CompiledGraphQL.list(EpisodeConnectionType.Companion.getType())).selections(podcastEpisodeFields).build());
    podcastSpotlightData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(PodcastSpotlight.Companion.getType())).selections(podcastSpotlightFields).build());
    episodeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("podcast_episodes", CollectionsKt.listOf("podcast_episodes")).b(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).a());
    episodeData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(EpisodeConnectionType.Companion.getType())).selections(episodeFields).build());
    programmeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("radio_programmes", CollectionsKt.listOf("radio_programmes")).b(ProgrammeDetailSelections.INSTANCE.getDetailFields()).a());
    programmeData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(RadioProgrammeType.Companion.getType())).selections(programmeFields).build());
    feedFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("podcast_feeds", CollectionsKt.listOf("podcast_feeds")).b(FeedSelections.INSTANCE.getFeedFields()).a());
    feedData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(PodcastFeedType.Companion.getType())).selections(feedFields).build());
    broadcastItemFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", CompiledGraphQL.notNull(StringType.Companion.getType())).build(),
      new x2.h_2.a_2("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items")).b(RadioBroadcastItemSelections.INSTANCE.getBroadcastItemFields()).a());
    broadcastItemData = CollectionsKt.listOf(new CompiledField.Builder("data", CompiledGraphQL.list(RadioBroadcastItems.Companion.getType())).selections(broadcastItemFields).build());
    // Every block filters by the channel variable. Headlines have no condition, so they are always
    // fetched. Articles are capped at 6 featured items, and broadcast items at 12 that have audio
    // assets, whatever the limit variable holds; the other blocks use limit. Episodes come newest
    // first by published_at, programmes soonest first by next_future_broadcast, and feeds in
    // ascending popularity_rank.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_app_headlines", CmsAppHeadlinesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("limit", new x2.n_2("limit")).a())).selections(appHeadlineData).build(),
      new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withNewsArticles", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("featured", 1).a(),
      new x2.f_2.a_2("limit", 6).a())).selections(articleData).build(),
      new CompiledField.Builder("podcast_spotlights", PodcastSpotlights.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withPodcastSpotlights", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("limit", new x2.n_2("limit")).a())).selections(podcastSpotlightData).build(),
      new CompiledField.Builder("podcast_episodes", PodcastEpisodesType.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withEpisodes", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("limit", new x2.n_2("limit")).a(),
      new x2.f_2.a_2("order_by", "published_at").a(),
      new x2.f_2.a_2("order_direction", "desc").a(),
      new x2.f_2.a_2("platform", "npo-luister").a())).selections(episodeData).build(),
      new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withRadioProgrammes", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("limit", new x2.n_2("limit")).a(),
      new x2.f_2.a_2("order_by", "next_future_broadcast").a(),
      new x2.f_2.a_2("order_direction", "asc").a())).selections(programmeData).build(),
      new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withPodcasts", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("limit", new x2.n_2("limit")).a(),
      new x2.f_2.a_2("order_by", "popularity_rank").a(),
      new x2.f_2.a_2("order_direction", "asc").a())).selections(feedData).build(),
      new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType()).condition(CollectionsKt.listOf(new x2.g_2("withLatestBroadcastItems", false))).arguments(CollectionsKt.listOf(new x2.f_2.a_2("channel", new x2.n_2("channel")).a(),
      new x2.f_2.a_2("has_audio_assets", Boolean.TRUE).a(),
      new x2.f_2.a_2("limit", 12).a())).selections(broadcastItemData).build());
  }

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private HomeScreenQuery() {
  }
}
