package nl.telmelia.player.library.domain.player.model;

/**
 * What an app does when the video player view asks to enter or leave fullscreen; the view also
 * passes on its lifecycle.
 */
public interface NPOFullScreenHandler {
    boolean isFullscreen();

    void onFullscreenRequested();

    void onFullscreenExitRequested();

    void onResume();

    void onPause();

    void onDestroy();
}
