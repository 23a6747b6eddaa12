/*
 * Describes, as a tree of compiled Apollo selections, the response shape of one query: a
 * cms_app_events field taking a channel variable, whose data list holds events with ids, titles,
 * two banner locations, background and icon images, and a list of headlines. The static
 * initializer builds the tree from the leaves upward, because each parent builder is handed its
 * finished child list. getRoot then exposes the top list through the shared INSTANCE. The lists
 * are static and final, so every caller reads the same ones.
 */
package app.graphql.queries;

import java.util.List;

import com.apollographql.apollo3.api.CompiledArgument;
import com.apollographql.apollo3.api.CompiledField;
import com.apollographql.apollo3.api.CompiledFragment;
import com.apollographql.apollo3.api.CompiledSelection;
import com.apollographql.apollo3.api.CompiledVariable;
import com.apollographql.apollo3.api.CompiledListType;
import com.apollographql.apollo3.api.CompiledNotNullType;

import app.graphql2.AppEventsType;
import app.graphql2.BannerLocationType;
import app.graphql2.ChartType;
import app.graphql2.CmsAppEvents;
import app.graphql2.HeadlineType;
import app.graphql2.ImageType;
import app.graphql2.LandingPageType;
import app.graphql2.StringType;

/** Compiled selections of the query for the app events of a channel. */
public final class AppEventsQuery {
    public static final AppEventsQuery INSTANCE = new AppEventsQuery();
    private static final List<CompiledField> chartField;
    private static final List<CompiledField> chartSelections;
    private static final List<CompiledField> cmsAppEventsField;
    private static final List<CompiledField> customUrlSelections;
    private static final List<CompiledField> dataField;
    private static final List<CompiledSelection> headlineSelections;
    private static final List<CompiledField> iconSelections;
    private static final List<CompiledField> itemSelections;
    private static final List<CompiledField> landingPageField;
    private static final List<CompiledField> landingPageSelections;
    private static final List<CompiledField> linkSelections;

    static {
        // One StringType companion is reused for every scalar leaf: id, title, url, slug, app_url
        // and external_url are all requested with this type and have no selections of their own.
        StringType.Companion companion = StringType.Companion;
        linkSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).build());
        iconSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("url", companion.getType()).build());
        chartSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", companion.getType()).build(), new CompiledField.Builder("title", companion.getType()).build()});
        chartField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("cms_chart", ChartType.Companion.getType()).selections(chartSelections).build());
        landingPageSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("slug", companion.getType()).build(), new CompiledField.Builder("app_url", companion.getType()).build()});
        landingPageField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("cms_landing_page", LandingPageType.Companion.getType()).selections(landingPageSelections).build());
        customUrlSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("external_url", companion.getType()).build());
        // Headlines are polymorphic. __typename is requested as non-null so the runtime can tell
        // which of the three inline fragments applies, and a fragment's selections are merged in
        // only when the typename matches its single listed type. For example, a headline whose
        // __typename is cms_app_headline_chart yields cms_chart with id and title, while the
        // landing-page and custom-url fields stay absent.
        headlineSelections = kotlin.collections.CollectionsKt.listOf(new CompiledSelection[]{new CompiledField.Builder("__typename", new CompiledNotNullType(companion.getType())).build(), new CompiledFragment.Builder("cms_app_headline_chart", kotlin.collections.CollectionsKt.listOf("cms_app_headline_chart")).selections(chartField).build(), new CompiledFragment.Builder("cms_app_headline_landing_page", kotlin.collections.CollectionsKt.listOf("cms_app_headline_landing_page")).selections(landingPageField).build(), new CompiledFragment.Builder("cms_app_headline_custom_url", kotlin.collections.CollectionsKt.listOf("cms_app_headline_custom_url")).selections(customUrlSelections).build()});
        BannerLocationType.Companion companion2 = BannerLocationType.Companion;
        ImageType.Companion companion3 = ImageType.Companion;
        // The background and icon images take separate lists, linkSelections and iconSelections,
        // though each asks only for url. headline wraps HeadlineType in a list type, so
        // headlineSelections applies to each element.
        itemSelections = kotlin.collections.CollectionsKt.listOf(new CompiledField[]{new CompiledField.Builder("id", companion.getType()).build(), new CompiledField.Builder("title", companion.getType()).build(), new CompiledField.Builder("banner_location_menu", companion2.getType()).build(), new CompiledField.Builder("banner_location_homepage", companion2.getType()).build(), new CompiledField.Builder("cms_image_background", companion3.getType()).selections(linkSelections).build(), new CompiledField.Builder("cms_image_icon", companion3.getType()).selections(iconSelections).build(), new CompiledField.Builder("headline", new CompiledListType(HeadlineType.Companion.getType())).selections(headlineSelections).build()});
        // data is a list type, so itemSelections is applied once per returned event.
        dataField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("data", new CompiledListType(CmsAppEvents.Companion.getType())).selections(itemSelections).build());
        // The channel argument is bound to the operation variable named channel rather than to a
        // fixed value, so the caller has to supply it when the query runs.
        cmsAppEventsField = kotlin.collections.CollectionsKt.listOf(new CompiledField.Builder("cms_app_events", AppEventsType.Companion.getType()).arguments(kotlin.collections.CollectionsKt.listOf(new CompiledArgument.Builder("channel", new CompiledVariable("channel")).build())).selections(dataField).build());
    }

    private AppEventsQuery() {
    }

    /**
     * Returns the same static list on every call; it holds one field, the cms_app_events root.
     */
    public final List<CompiledField> getRoot() {
        return cmsAppEventsField;
    }
}
