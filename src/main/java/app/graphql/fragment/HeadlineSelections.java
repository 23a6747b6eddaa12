/*
 * Builds the Apollo compiled selection tree for a headline: a few scalars, an image url and a
 * polymorphic headline target whose shape depends on its concrete type. The static block works
 * bottom-up, building the deepest objects first through single-item lists or fixed-size arrays.
 * Each parent field takes its child list by value through selections() and would capture null if
 * built earlier. Companion type objects and the shared height and width values are held in locals
 * and reused across branches, and the finished root list is exposed through getHeadlineFields on
 * the single INSTANCE.
 */
package app.graphql.fragment;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;
import com.apollographql.apollo3.api.CompiledSelection;

import app.graphql2.BroadcasterType;
import app.graphql2.CategoryType;
import app.graphql2.CmsArticles;
import app.graphql2.HeadlineType;
import app.graphql2.ImageType;
import app.graphql2.PhotoAssetType;
import app.graphql2.PodcastFeedType;
import app.graphql2.RadioProgrammeType;
import app.graphql2.StringType;
import kotlin.collections.CollectionsKt;

// Compiled selection sets of the headline fragment.
public final class HeadlineSelections {

    public static final HeadlineSelections INSTANCE = new HeadlineSelections();
    /**
     * Fields prefixed article describe objects reached through cms_article. Those prefixed
     * headlineProgramme or headlinePodcast describe objects reached through the programme and
     * podcast feed branches of the headline target.
     */
    private static final List articleCategoryFields;
    private static final List articleProgrammeBroadcasterFields;
    private static final List articleProgrammeFields;
    private static final List articlePodcastBroadcasterFields;
    private static final List articlePodcastFeedFields;
    private static final List articleImageFields;
    private static final List articleFields;
    private static final List onArticleFields;
    private static final List headlineProgrammeBroadcasterFields;
    private static final List headlineProgrammeArticleCategoryFields;
    private static final List headlineProgrammeArticleFields;
    private static final List headlineProgrammePhotoFields;
    private static final List headlineProgrammeFields;
    private static final List onProgrammeFields;
    private static final List headlinePodcastBroadcasterFields;
    private static final List headlinePodcastFeedFields;
    private static final List onPodcastFeedFields;
    private static final List onCustomUrlFields;
    private static final List headlineTargetFields;
    private static final List imageFields;
    private static final List headlineFields;

    static {
        // Each array length equals the number of slots filled later (6, 4, 4, 7, 2 and 2). listOf
        // over a longer array would give a list with null entries, and a shorter one throws
        // ArrayIndexOutOfBoundsException during class initialisation.
        CompiledField[] headlineFieldArray = new CompiledField[6];
        CompiledField[] podcastFeedFieldArray = new CompiledField[4];
        CompiledField[] programmeFieldArray = new CompiledField[4];
        CompiledField[] articleFieldArray = new CompiledField[7];
        CompiledField[] articlePodcastFeedFieldArray = new CompiledField[2];
        CompiledField[] articleProgrammeFieldArray = new CompiledField[2];
        StringType.Companion stringType = StringType.Companion;
        articleCategoryFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        articleProgrammeBroadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        articleProgrammeFieldArray[0] = new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build();
        BroadcasterType.Companion broadcasterType = BroadcasterType.Companion;
        // core_broadcasters is a non-null list of non-null broadcasters, the same nesting used for
        // every core_broadcasters field in this block.
        articleProgrammeFieldArray[1] = new CompiledField.Builder("core_broadcasters",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(broadcasterType.getType()))))
                .selections(articleProgrammeBroadcasterFields).build();
        articleProgrammeFields = CollectionsKt.listOf(articleProgrammeFieldArray);
        articlePodcastBroadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        articlePodcastFeedFieldArray[0] = new CompiledField.Builder("name", new CompiledNotNullType(stringType.getType())).build();
        articlePodcastFeedFieldArray[1] = new CompiledField.Builder("core_broadcasters",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(broadcasterType.getType()))))
                .selections(articlePodcastBroadcasterFields).build();
        articlePodcastFeedFields = CollectionsKt.listOf(articlePodcastFeedFieldArray);
        // The url builder is created here but receives its height and width arguments only when
        // articleImageFields is assembled two statements later.
        CompiledField.Builder articleImageUrl = new CompiledField.Builder("url", stringType.getType());
        CompiledArgument[] imageSizeArguments = new CompiledArgument[2];
        // height 720 and width 1280 are boxed once and reused by all three url selections in this
        // block, so every image url asks for the same 1280 by 720 size. Changing either value here
        // changes all three.
        Integer height = 720;
        imageSizeArguments[0] = new CompiledArgument.Builder("height", height).build();
        Integer width = 1280;
        imageSizeArguments[1] = new CompiledArgument.Builder("width", width).build();
        articleImageFields = CollectionsKt.listOf(articleImageUrl.arguments(CollectionsKt.listOf(imageSizeArguments)).build());
        articleFieldArray[0] = new CompiledField.Builder("id", stringType.getType()).build();
        articleFieldArray[1] = new CompiledField.Builder("type", stringType.getType()).build();
        articleFieldArray[2] = new CompiledField.Builder("url", stringType.getType()).build();
        CategoryType.Companion categoryType = CategoryType.Companion;
        // cms_categories, radio_programmes, podcast_feeds and cms_image_landscape use their plain
        // types, without list or not-null wrappers, and each nests a sublist built above.
        articleFieldArray[3] = new CompiledField.Builder("cms_categories", categoryType.getType())
                .selections(articleCategoryFields).build();
        RadioProgrammeType.Companion radioProgrammeType = RadioProgrammeType.Companion;
        articleFieldArray[4] = new CompiledField.Builder("radio_programmes", radioProgrammeType.getType())
                .selections(articleProgrammeFields).build();
        PodcastFeedType.Companion podcastFeedType = PodcastFeedType.Companion;
        articleFieldArray[5] = new CompiledField.Builder("podcast_feeds", podcastFeedType.getType())
                .selections(articlePodcastFeedFields).build();
        ImageType.Companion imageType = ImageType.Companion;
        articleFieldArray[6] = new CompiledField.Builder("cms_image_landscape", imageType.getType())
                .selections(articleImageFields).build();
        articleFields = CollectionsKt.listOf(articleFieldArray);
        CmsArticles.Companion articleType = CmsArticles.Companion;
        // cms_article wraps the seven article fields and becomes the only selection of the article
        // fragment below.
        onArticleFields = CollectionsKt.listOf(new CompiledField.Builder("cms_article", articleType.getType())
                .selections(articleFields).build());
        headlineProgrammeBroadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        headlineProgrammeArticleCategoryFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        // Inside the programme branch, only the category names of its articles are requested, not
        // the fuller article selection used under cms_article.
        headlineProgrammeArticleFields = CollectionsKt.listOf(new CompiledField.Builder("cms_categories", categoryType.getType())
                .selections(headlineProgrammeArticleCategoryFields).build());
        headlineProgrammePhotoFields = CollectionsKt.listOf(new CompiledField.Builder("url", stringType.getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", height).build(),
                        new CompiledArgument.Builder("width", width).build()})).build());
        programmeFieldArray[0] = new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build();
        programmeFieldArray[1] = new CompiledField.Builder("core_broadcasters",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(broadcasterType.getType()))))
                .selections(headlineProgrammeBroadcasterFields).build();
        // cms_articles reuses the CmsArticles companion held in articleType. Here it is a non-null
        // list of non-null items rather than the single value used for cms_article.
        programmeFieldArray[2] = new CompiledField.Builder("cms_articles",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(articleType.getType()))))
                .selections(headlineProgrammeArticleFields).build();
        programmeFieldArray[3] = new CompiledField.Builder("radio_photo_assets", PhotoAssetType.Companion.getType())
                .selections(headlineProgrammePhotoFields).build();
        headlineProgrammeFields = CollectionsKt.listOf(programmeFieldArray);
        onProgrammeFields = CollectionsKt.listOf(new CompiledField.Builder("radio_programme", radioProgrammeType.getType())
                .selections(headlineProgrammeFields).build());
        headlinePodcastBroadcasterFields = CollectionsKt.listOf(new CompiledField.Builder("name", stringType.getType()).build());
        podcastFeedFieldArray[0] = new CompiledField.Builder("id", new CompiledNotNullType(stringType.getType())).build();
        podcastFeedFieldArray[1] = new CompiledField.Builder("image_url", stringType.getType()).build();
        podcastFeedFieldArray[2] = new CompiledField.Builder("core_broadcasters",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(broadcasterType.getType()))))
                .selections(headlinePodcastBroadcasterFields).build();
        // category is a non-null list of non-null strings with no sub-selection, since its items
        // are scalars.
        podcastFeedFieldArray[3] = new CompiledField.Builder("category",
                new CompiledNotNullType(new CompiledListType(new CompiledNotNullType(stringType.getType())))).build();
        headlinePodcastFeedFields = CollectionsKt.listOf(podcastFeedFieldArray);
        onPodcastFeedFields = CollectionsKt.listOf(new CompiledField.Builder("podcast_feed", podcastFeedType.getType())
                .selections(headlinePodcastFeedFields).build());
        onCustomUrlFields = CollectionsKt.listOf(new CompiledField.Builder("external_url", stringType.getType()).build());
        // __typename is requested as a non-null string and placed first in the target list.
        // GraphQL returns the concrete type name there, which decides which of the four inline
        // fragments applies to a given headline.
        CompiledField typename = new CompiledField.Builder("__typename", new CompiledNotNullType(stringType.getType())).build();
        List articleTypes = CollectionsKt.listOf("cms_app_headline_article");
        // Each fragment's type condition equals its only possible type, so it matches exactly one
        // concrete headline kind.
        CompiledFragment onArticle = new CompiledFragment.Builder("cms_app_headline_article", articleTypes)
                .selections(onArticleFields).build();
        List programmeTypes = CollectionsKt.listOf("cms_app_headline_programme");
        CompiledFragment onProgramme = new CompiledFragment.Builder("cms_app_headline_programme", programmeTypes)
                .selections(onProgrammeFields).build();
        List podcastFeedTypes = CollectionsKt.listOf("cms_app_headline_podcast_feed");
        CompiledFragment onPodcastFeed = new CompiledFragment.Builder("cms_app_headline_podcast_feed", podcastFeedTypes)
                .selections(onPodcastFeedFields).build();
        List customUrlTypes = CollectionsKt.listOf("cms_app_headline_custom_url");
        // The array is typed CompiledSelection because the list mixes one field with four
        // fragments. The custom url fragment is built inline here rather than through a local.
        headlineTargetFields = CollectionsKt.listOf(new CompiledSelection[]{typename, onArticle, onProgramme, onPodcastFeed,
                new CompiledFragment.Builder("cms_app_headline_custom_url", customUrlTypes).selections(onCustomUrlFields).build()});
        imageFields = CollectionsKt.listOf(new CompiledField.Builder("url", stringType.getType())
                .arguments(CollectionsKt.listOf(new CompiledArgument[]{new CompiledArgument.Builder("height", height).build(),
                        new CompiledArgument.Builder("width", width).build()})).build());
        headlineFieldArray[0] = new CompiledField.Builder("id", stringType.getType()).build();
        headlineFieldArray[1] = new CompiledField.Builder("slug", stringType.getType()).build();
        headlineFieldArray[2] = new CompiledField.Builder("title", stringType.getType()).build();
        headlineFieldArray[3] = new CompiledField.Builder("tag_text", stringType.getType()).build();
        // Neither the headline list nor its items are wrapped in CompiledNotNullType, so both a
        // null list and null entries fit this selection.
        headlineFieldArray[4] = new CompiledField.Builder("headline", new CompiledListType(HeadlineType.Companion.getType()))
                .selections(headlineTargetFields).build();
        headlineFieldArray[5] = new CompiledField.Builder("cms_image", imageType.getType())
                .selections(imageFields).build();
        headlineFields = CollectionsKt.listOf(headlineFieldArray);
    }

    /**
     * Returns the shared root list built once in the static block.
     */
    public final List getHeadlineFields() {
        return headlineFields;
    }

    /**
     * Private so that INSTANCE stays the only object; all state is static.
     */
    private HeadlineSelections() {
    }
}
