/*
 * Holds the data of a GraphQL headline fragment for the Apollo client. The top level has nullable
 * scalars, an image, and a list of headline entries. Each entry reports its concrete type in
 * __typename and has one nullable slot for each possible type: article, programme, podcast feed or
 * custom URL. The nested data classes follow the shape of that selection. Their toString overrides
 * print snake_case labels in place of the Kotlin property names.
 */
package app.graphql

/**
 * Implementing Fragment.Data lets Apollo return this class as fragment data. Every property is
 * nullable, so callers must handle a missing title, image or headline list.
 */
data class HeadlineFields(
  public val id: String?,
  public val slug: String?,
  public val title: String?,
  public val tagText: String?,
  public val headline: List<Headline2>?,
  public val cmsImage: CmsImage?,
) : com.apollographql.apollo3.api.Fragment.Data {
  /**
   * This replaces the data class default text. Log output shows labels such as tag_text and
   * cms_image, not the property names.
   */
  override fun toString(): String =
    "Headline_fields(id=$id, slug=$slug, title=$title, tag_text=$tagText, headline=$headline, cms_image=$cmsImage)"

  /**
   * Used as the element type of RadioProgramme.cmsArticles. Its printed label differs from the
   * class name.
   */
  data class CmsArticleCategories(
    public val cmsCategories: CmsCategoryItem?,
  ) {
    override fun toString(): String = "Cms_article1(cms_categories=$cmsCategories)"
  }

  /**
   * Reached through OnCmsAppHeadlineArticle. Each linked item (category, programme, podcast feeds,
   * landscape image) may be null on its own.
   */
  data class CmsArticle(
    public val id: String?,
    public val type: String?,
    public val url: String?,
    public val cmsCategories: CmsCategories?,
    public val radioProgrammes: RadioProgrammes2?,
    public val podcastFeeds: PodcastFeeds?,
    public val cmsImageLandscape: CmsImageLandscape?,
  ) {
    override fun toString(): String =
      "Cms_article(id=$id, type=$type, url=$url, cms_categories=$cmsCategories, radio_programmes=$radioProgrammes, podcast_feeds=$podcastFeeds, cms_image_landscape=$cmsImageLandscape)"
  }

  /**
   * CmsCategoryItem and CmsCategories have the same shape but are separate types. CmsCategoryItem
   * is reached through RadioProgramme.cmsArticles, and CmsCategories through
   * CmsArticle.cmsCategories.
   */
  data class CmsCategoryItem(
    public val name: String?,
  ) {
    override fun toString(): String = "Cms_categories1(name=$name)"
  }

  data class CmsCategories(
    public val name: String?,
  ) {
    override fun toString(): String = "Cms_categories(name=$name)"
  }

  data class CmsImage(
    public val url: String?,
  ) {
    override fun toString(): String = "Cms_image(url=$url)"
  }

  data class CmsImageLandscape(
    public val url: String?,
  ) {
    override fun toString(): String = "Cms_image_landscape(url=$url)"
  }

  /**
   * Each of the four broadcaster classes holds only a nullable name and serves one parent.
   * CoreBroadcasterRef belongs to PodcastFeed, CoreBroadcasterLink to PodcastFeeds,
   * CoreBroadcasterInfo to RadioProgramme and CoreBroadcaster to RadioProgrammes2. Because they
   * are distinct types, instances never compare equal across classes, even with the same name.
   */
  data class CoreBroadcasterRef(
    public val name: String?,
  ) {
    override fun toString(): String = "Core_broadcaster3(name=$name)"
  }

  data class CoreBroadcasterLink(
    public val name: String?,
  ) {
    override fun toString(): String = "Core_broadcaster1(name=$name)"
  }

  data class CoreBroadcasterInfo(
    public val name: String?,
  ) {
    override fun toString(): String = "Core_broadcaster2(name=$name)"
  }

  data class CoreBroadcaster(
    public val name: String?,
  ) {
    override fun toString(): String = "Core_broadcaster(name=$name)"
  }

  /**
   * Only __typename is non-null. A reader learns which kind the entry is from __typename or by
   * testing which On slot is set.
   */
  data class Headline2(
    public val __typename: String,
    public val onCmsAppHeadlineArticle: OnCmsAppHeadlineArticle?,
    public val onCmsAppHeadlineProgramme: OnCmsAppHeadlineProgramme?,
    public val onCmsAppHeadlinePodcastFeed: OnCmsAppHeadlinePodcastFeed?,
    public val onCmsAppHeadlineCustomUrl: OnCmsAppHeadlineCustomUrl?,
  ) {
    override fun toString(): String =
      "Headline(__typename=${__typename}, onCms_app_headline_article=$onCmsAppHeadlineArticle, onCms_app_headline_programme=$onCmsAppHeadlineProgramme, onCms_app_headline_podcast_feed=$onCmsAppHeadlinePodcastFeed, onCms_app_headline_custom_url=$onCmsAppHeadlineCustomUrl)"
  }

  data class OnCmsAppHeadlineArticle(
    public val cmsArticle: CmsArticle?,
  ) {
    override fun toString(): String = "OnCms_app_headline_article(cms_article=$cmsArticle)"
  }

  data class OnCmsAppHeadlineCustomUrl(
    public val externalUrl: String?,
  ) {
    override fun toString(): String = "OnCms_app_headline_custom_url(external_url=$externalUrl)"
  }

  data class OnCmsAppHeadlinePodcastFeed(
    public val podcastFeed: PodcastFeed?,
  ) {
    override fun toString(): String = "OnCms_app_headline_podcast_feed(podcast_feed=$podcastFeed)"
  }

  data class OnCmsAppHeadlineProgramme(
    public val radioProgramme: RadioProgramme?,
  ) {
    override fun toString(): String = "OnCms_app_headline_programme(radio_programme=$radioProgramme)"
  }

  /**
   * The id and both lists are non-null, though a list may be empty. Elements of category may
   * themselves be null.
   */
  data class PodcastFeed(
    public val id: String,
    public val imageUrl: String?,
    public val coreBroadcasters: List<CoreBroadcasterRef>,
    public val category: List<String?>,
  ) {
    override fun toString(): String =
      "Podcast_feed(id=$id, image_url=$imageUrl, core_broadcasters=$coreBroadcasters, category=$category)"
  }

  /**
   * Unlike most names in this fragment, name here is non-null.
   */
  data class PodcastFeeds(
    public val name: String,
    public val coreBroadcasters: List<CoreBroadcasterLink>,
  ) {
    override fun toString(): String = "Podcast_feeds(name=$name, core_broadcasters=$coreBroadcasters)"
  }

  data class RadioPhotoAssets2(
    public val url: String?,
  ) {
    override fun toString(): String = "Radio_photo_assets(url=$url)"
  }

  /**
   * The id and both lists are always present. Only the photo asset may be missing.
   */
  data class RadioProgramme(
    public val id: String,
    public val coreBroadcasters: List<CoreBroadcasterInfo>,
    public val cmsArticles: List<CmsArticleCategories>,
    public val radioPhotoAssets: RadioPhotoAssets2?,
  ) {
    override fun toString(): String =
      "Radio_programme(id=$id, core_broadcasters=$coreBroadcasters, cms_articles=$cmsArticles, radio_photo_assets=$radioPhotoAssets)"
  }

  /**
   * The programme name is non-null, and each broadcaster in the list carries only a nullable name.
   */
  data class RadioProgrammes2(
    public val name: String,
    public val coreBroadcasters: List<CoreBroadcaster>,
  ) {
    override fun toString(): String = "Radio_programmes(name=$name, core_broadcasters=$coreBroadcasters)"
  }
}
