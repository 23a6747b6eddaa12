/*
 * Prebuilds the field tree for a single request that gathers seven home-screen sections of a
 * channel: headlines, featured articles, podcast spotlights, latest episodes, radio programmes,
 * podcast feeds and broadcast items. Each section is a root field whose items come from a shared
 * fragment selection wrapped in a data list. The static block builds these leaves first and the
 * root list last, because a list that has not been assigned yet is still null. Every section
 * except headlines carries a condition on its own boolean variable, so callers pick sections per
 * request.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledCondition;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;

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
   * Created before the static block runs, which does no harm because the constructor touches none
   * of the lists and getSelections reads the field only when it is called.
   */
  public static final HomeScreenQuery INSTANCE = new HomeScreenQuery();

  /**
   * Each list named like this pairs __typename with a fragment on one concrete type, so the shared
   * fragment fields are read only when the returned __typename matches that type name.
   */
  private static final List<CompiledSelection> appHeadlineFields;

  private static final List<CompiledField> appHeadlineData;

  private static final List<CompiledSelection> articleFields;

  private static final List<CompiledField> articleData;

  /**
   * Same content as feedFields, but nested inside each spotlight instead of under the root
   * podcast_feeds field.
   */
  private static final List<CompiledSelection> podcastFeedFields;

  /**
   * Same content as episodeFields, but nested inside each spotlight's podcast_episodes list
   * instead of used at the root.
   */
  private static final List<CompiledSelection> podcastEpisodeFields;

  private static final List<CompiledField> podcastSpotlightFields;

  private static final List<CompiledField> podcastSpotlightData;

  private static final List<CompiledSelection> episodeFields;

  private static final List<CompiledField> episodeData;

  private static final List<CompiledSelection> programmeFields;

  private static final List<CompiledField> programmeData;

  private static final List<CompiledSelection> feedFields;

  private static final List<CompiledField> feedData;

  private static final List<CompiledSelection> broadcastItemFields;

  private static final List<CompiledField> broadcastItemData;

  /**
   * The seven root fields sent together. channel goes to every one of them, and the limit variable
   * to all but cms_articles and radio_broadcast_items, which use fixed limits of 6 and 12.
   */
  private static final List<CompiledField> rootSelections;

  public final List<CompiledField> getSelections() {
    return rootSelections;
  }

  static {
    appHeadlineFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("cms_app_headlines", CollectionsKt.listOf("cms_app_headlines")).selections(HeadlineSelections.INSTANCE.getHeadlineFields()).build());
    // Must come after appHeadlineFields: if the two lines were swapped, selections() would get a
    // list that is still null.
    appHeadlineData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsAppHeadlines.Companion.getType())).selections(appHeadlineFields).build());
    articleFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("cms_articles", CollectionsKt.listOf("cms_articles")).selections(ArticleSelections.INSTANCE.getArticleFields()).build());
    // Used under cms_articles, which asks only for featured articles (featured 1) and at most 6 of
    // them, whatever the limit variable holds.
    articleData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsArticles.Companion.getType())).selections(articleFields).build());
    podcastFeedFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds")).selections(FeedSelections.INSTANCE.getFeedFields()).build());
    podcastEpisodeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("podcast_episodes", CollectionsKt.listOf("podcast_episodes")).selections(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).build());
    // Spotlight items have no type condition: three nullable strings plus two nested lists, each
    // of which uses its own __typename and fragment pair built just above.
    podcastSpotlightFields = CollectionsKt.listOf(new CompiledField.Builder("title", StringType.Companion.getType()).build(),
      new CompiledField.Builder("thumb_url", StringType.Companion.getType()).build(),
      new CompiledField.Builder("image_url", StringType.Companion.getType()).build(),
      new CompiledField.Builder("podcast_feeds", new CompiledListType(PodcastFeedType.Companion.getType())).selections(podcastFeedFields).build(),
      new CompiledField.Builder("podcast_episodes", new CompiledListType(EpisodeConnectionType.Companion.getType())).selections(podcastEpisodeFields).build());
    podcastSpotlightData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(PodcastSpotlight.Companion.getType())).selections(podcastSpotlightFields).build());
    episodeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("podcast_episodes", CollectionsKt.listOf("podcast_episodes")).selections(PodcastEpisodeSelections.INSTANCE.getPodcastEpisodeFields()).build());
    // Used under the root podcast_episodes field, which is ordered by published_at descending and
    // passes a fixed platform argument, so the most recently published episodes come first.
    episodeData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(EpisodeConnectionType.Companion.getType())).selections(episodeFields).build());
    programmeFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("radio_programmes", CollectionsKt.listOf("radio_programmes")).selections(ProgrammeDetailSelections.INSTANCE.getDetailFields()).build());
    // Used under radio_programmes, which is sorted ascending by next_future_broadcast.
    programmeData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(RadioProgrammeType.Companion.getType())).selections(programmeFields).build());
    feedFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("podcast_feeds", CollectionsKt.listOf("podcast_feeds")).selections(FeedSelections.INSTANCE.getFeedFields()).build());
    // Used under podcast_feeds, which is sorted ascending by popularity_rank, so a feed ranked 1
    // is listed before one ranked 2.
    feedData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(PodcastFeedType.Companion.getType())).selections(feedFields).build());
    broadcastItemFields = CollectionsKt.listOf(new CompiledField.Builder("__typename", new CompiledNotNullType(StringType.Companion.getType())).build(),
      new CompiledFragment.Builder("radio_broadcast_items", CollectionsKt.listOf("radio_broadcast_items")).selections(RadioBroadcastItemSelections.INSTANCE.getBroadcastItemFields()).build());
    // Used under radio_broadcast_items, which filters on has_audio_assets true and caps the list
    // at 12 items whatever the limit variable holds.
    broadcastItemData = CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(RadioBroadcastItems.Companion.getType())).selections(broadcastItemFields).build());
    // Each CompiledCondition passes false as its inverted flag, so its field is included only when
    // the named variable is true, as with @include. For example, with withNewsArticles false and
    // every other flag true, the request keeps all sections except articles. Headlines have no
    // condition and are requested every time.
    rootSelections = CollectionsKt.listOf(new CompiledField.Builder("cms_app_headlines", CmsAppHeadlinesPagination.Companion.getType()).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build())).selections(appHeadlineData).build(),
      new CompiledField.Builder("cms_articles", CmsArticlesPagination.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withNewsArticles", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("featured", 1).build(),
      new CompiledArgument.Builder("limit", 6).build())).selections(articleData).build(),
      new CompiledField.Builder("podcast_spotlights", PodcastSpotlights.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withPodcastSpotlights", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build())).selections(podcastSpotlightData).build(),
      new CompiledField.Builder("podcast_episodes", PodcastEpisodesType.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withEpisodes", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build(),
      new CompiledArgument.Builder("order_by", "published_at").build(),
      new CompiledArgument.Builder("order_direction", "desc").build(),
      new CompiledArgument.Builder("platform", "npo-luister").build())).selections(episodeData).build(),
      new CompiledField.Builder("radio_programmes", RadioProgrammes.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withRadioProgrammes", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build(),
      new CompiledArgument.Builder("order_by", "next_future_broadcast").build(),
      new CompiledArgument.Builder("order_direction", "asc").build())).selections(programmeData).build(),
      new CompiledField.Builder("podcast_feeds", PodcastFeeds.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withPodcasts", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("limit", new CompiledVariable("limit")).build(),
      new CompiledArgument.Builder("order_by", "popularity_rank").build(),
      new CompiledArgument.Builder("order_direction", "asc").build())).selections(feedData).build(),
      new CompiledField.Builder("radio_broadcast_items", RadioBroadcastItemsPagination.Companion.getType()).condition(CollectionsKt.listOf(new CompiledCondition("withLatestBroadcastItems", false))).arguments(CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build(),
      new CompiledArgument.Builder("has_audio_assets", Boolean.TRUE).build(),
      new CompiledArgument.Builder("limit", 12).build())).selections(broadcastItemData).build());
  }

  private HomeScreenQuery() {
  }
}
