/*
 * Assembles the home screen's twelve rows into one object. bind finds each row's root view by its
 * id under the content root, then passes that row root to the row's own bind method. The row
 * bindings shown here, such as concerts and headlines, search under that row root. Rows can
 * therefore reuse the same inner ids, like titlePrefix and showAllButton, without picking up
 * another row's views. All twelve row bindings are created eagerly in a fixed order, and the first
 * row that cannot be found stops binding and is reported by resource name.
 */
package nl.obleria.npo.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.obleria.npo.R;

/**
 * Binds the home screen's rows (layout home_content), included in fragment_home as homeContent.
 * Each row is an include whose id names it, bound through its own binding.
 */
public final class HomeContentBinding implements ViewBinding {
    /**
     * The content root; bind only builds an instance when it is a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each row field is built from the view with the matching id. The field order matches the
     * lookup order in bind.
     */
    @NonNull
    public final HomeSectionContinueListeningBinding continueListening;

    @NonNull
    public final HomeSectionHeadlinesBinding headlines;

    @NonNull
    public final HomeSectionLatestBroadcastItemsBinding latestBroadcastItems;

    @NonNull
    public final HomeSectionNewsArticlesBinding newsArticles;

    @NonNull
    public final HomeSectionThemeChannelsBinding themeChannels;

    @NonNull
    public final HomeSectionSuggestedPodcastsBinding suggestedPodcasts;

    @NonNull
    public final HomeSectionSuggestedEpisodesBinding suggestedEpisodes;

    @NonNull
    public final HomeSectionNewEpisodesBinding newEpisodes;

    @NonNull
    public final HomeSectionProgramsBinding programs;

    @NonNull
    public final HomeSectionPodcastsBinding podcasts;

    @NonNull
    public final HomeSectionPlaylistsBinding playlists;

    @NonNull
    public final HomeSectionConcertsBinding concerts;

    /**
     * Private, so instances only come from bind. bind checks every row for null before calling
     * this, so no field is ever null.
     */
    private HomeContentBinding(@NonNull LinearLayout rootView,
            @NonNull HomeSectionContinueListeningBinding continueListening,
            @NonNull HomeSectionHeadlinesBinding headlines,
            @NonNull HomeSectionLatestBroadcastItemsBinding latestBroadcastItems,
            @NonNull HomeSectionNewsArticlesBinding newsArticles,
            @NonNull HomeSectionThemeChannelsBinding themeChannels,
            @NonNull HomeSectionSuggestedPodcastsBinding suggestedPodcasts,
            @NonNull HomeSectionSuggestedEpisodesBinding suggestedEpisodes,
            @NonNull HomeSectionNewEpisodesBinding newEpisodes,
            @NonNull HomeSectionProgramsBinding programs,
            @NonNull HomeSectionPodcastsBinding podcasts,
            @NonNull HomeSectionPlaylistsBinding playlists,
            @NonNull HomeSectionConcertsBinding concerts) {
        this.rootView = rootView;
        this.continueListening = continueListening;
        this.headlines = headlines;
        this.latestBroadcastItems = latestBroadcastItems;
        this.newsArticles = newsArticles;
        this.themeChannels = themeChannels;
        this.suggestedPodcasts = suggestedPodcasts;
        this.suggestedEpisodes = suggestedEpisodes;
        this.newEpisodes = newEpisodes;
        this.programs = programs;
        this.podcasts = podcasts;
        this.playlists = playlists;
        this.concerts = concerts;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first row the layout lacks.
     */
    @NonNull
    public static HomeContentBinding bind(@NonNull View rootView) {
        // Holds the id of the row being looked up. The break leaves the labelled block with id
        // still set to the missing row's id, which the code after the block turns into a name.
        int id;
        missingId: {
            // Rows are checked top to bottom in this order. If both continueListening and concerts
            // were absent, only continueListening would be reported.
            id = R.id.continueListening;
            View continueListening = ViewBindings.findChildViewById(rootView, id);
            if (continueListening == null) {
                break missingId;
            }
            // The row is bound as soon as it is found. If a titlePrefix or rcvCl is missing inside
            // this row, its own bind throws, and the remaining rows are never looked up.
            HomeSectionContinueListeningBinding binding_continueListening = HomeSectionContinueListeningBinding.bind(continueListening);

            id = R.id.headlines;
            View headlines = ViewBindings.findChildViewById(rootView, id);
            if (headlines == null) {
                break missingId;
            }
            HomeSectionHeadlinesBinding binding_headlines = HomeSectionHeadlinesBinding.bind(headlines);

            // This row, newsArticles, playlists and concerts each carry a showAllButton beside the
            // title and list. Each button is found inside its own row, so the four buttons stay
            // distinct.
            id = R.id.latestBroadcastItems;
            View latestBroadcastItems = ViewBindings.findChildViewById(rootView, id);
            if (latestBroadcastItems == null) {
                break missingId;
            }
            HomeSectionLatestBroadcastItemsBinding binding_latestBroadcastItems = HomeSectionLatestBroadcastItemsBinding.bind(latestBroadcastItems);

            id = R.id.newsArticles;
            View newsArticles = ViewBindings.findChildViewById(rootView, id);
            if (newsArticles == null) {
                break missingId;
            }
            HomeSectionNewsArticlesBinding binding_newsArticles = HomeSectionNewsArticlesBinding.bind(newsArticles);

            // The themeChannels, suggestedPodcasts, suggestedEpisodes, programs and podcasts rows
            // follow the same find-then-bind step. Each of their bindings receives the row root
            // found here.
            id = R.id.themeChannels;
            View themeChannels = ViewBindings.findChildViewById(rootView, id);
            if (themeChannels == null) {
                break missingId;
            }
            HomeSectionThemeChannelsBinding binding_themeChannels = HomeSectionThemeChannelsBinding.bind(themeChannels);

            id = R.id.suggestedPodcasts;
            View suggestedPodcasts = ViewBindings.findChildViewById(rootView, id);
            if (suggestedPodcasts == null) {
                break missingId;
            }
            HomeSectionSuggestedPodcastsBinding binding_suggestedPodcasts = HomeSectionSuggestedPodcastsBinding.bind(suggestedPodcasts);

            id = R.id.suggestedEpisodes;
            View suggestedEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (suggestedEpisodes == null) {
                break missingId;
            }
            HomeSectionSuggestedEpisodesBinding binding_suggestedEpisodes = HomeSectionSuggestedEpisodesBinding.bind(suggestedEpisodes);

            id = R.id.newEpisodes;
            View newEpisodes = ViewBindings.findChildViewById(rootView, id);
            if (newEpisodes == null) {
                break missingId;
            }
            HomeSectionNewEpisodesBinding binding_newEpisodes = HomeSectionNewEpisodesBinding.bind(newEpisodes);

            id = R.id.programs;
            View programs = ViewBindings.findChildViewById(rootView, id);
            if (programs == null) {
                break missingId;
            }
            HomeSectionProgramsBinding binding_programs = HomeSectionProgramsBinding.bind(programs);

            id = R.id.podcasts;
            View podcasts = ViewBindings.findChildViewById(rootView, id);
            if (podcasts == null) {
                break missingId;
            }
            HomeSectionPodcastsBinding binding_podcasts = HomeSectionPodcastsBinding.bind(podcasts);

            id = R.id.playlists;
            View playlists = ViewBindings.findChildViewById(rootView, id);
            if (playlists == null) {
                break missingId;
            }
            HomeSectionPlaylistsBinding binding_playlists = HomeSectionPlaylistsBinding.bind(playlists);

            id = R.id.concerts;
            View concerts = ViewBindings.findChildViewById(rootView, id);
            if (concerts == null) {
                break missingId;
            }
            HomeSectionConcertsBinding binding_concerts = HomeSectionConcertsBinding.bind(concerts);

            // At this point every row has been found and bound. The cast requires the content root
            // to be a LinearLayout.
            return new HomeContentBinding((LinearLayout) rootView,
                    binding_continueListening,
                    binding_headlines,
                    binding_latestBroadcastItems,
                    binding_newsArticles,
                    binding_themeChannels,
                    binding_suggestedPodcasts,
                    binding_suggestedEpisodes,
                    binding_newEpisodes,
                    binding_programs,
                    binding_podcasts,
                    binding_playlists,
                    binding_concerts);
        }
        // Example: a layout whose rows are all present up to podcasts but lacks playlists arrives
        // here with id equal to R.id.playlists. The message then ends in package:id/playlists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
