/*
 * Holds R.layout ids under the names the bindings use, so code refers to a layout through these
 * fields. Each value is only an id, and a field name can differ from the layout file it points at.
 */
package app.res;

import nl.obleria.npo.R;

// Layout resource ids by the names the bindings inflate.
public abstract class LayoutIds2 {
    /**
     * title and activity_main use the imported R; the rest use the same class by its full name.
     */
    public static int title = R.layout.title;
    public static int activity_main = R.layout.activity_main;
    /**
     * Field names come in both camelCase and snake_case, so look a layout up by its resource name.
     */
    public static int activityEndOfLife = nl.obleria.npo.R.layout.activity_end_of_life;
    public static int image_caption_item = nl.obleria.npo.R.layout.image_caption_item;
    public static int item_card_media = nl.obleria.npo.R.layout.item_card_media;
    public static int item_card_simple = nl.obleria.npo.R.layout.item_card_simple;
    public static int item_article_card = nl.obleria.npo.R.layout.item_article_card;
    public static int image_card = nl.obleria.npo.R.layout.image_card;
    public static int photo_card = nl.obleria.npo.R.layout.photo_card;
    public static int card_item = nl.obleria.npo.R.layout.card_item;
    public static int favorite_card_item = nl.obleria.npo.R.layout.favorite_card_item;
    public static int player_card = nl.obleria.npo.R.layout.player_card;
    /**
     * The search screen's fragment and its row layouts.
     */
    public static int fragmentSearch = nl.obleria.npo.R.layout.fragment_search;
    public static int search_result_type = nl.obleria.npo.R.layout.search_result_type;
    public static int search_result = nl.obleria.npo.R.layout.search_result;
    public static int simple_text = nl.obleria.npo.R.layout.simple_text;
    public static int searched_query = nl.obleria.npo.R.layout.searched_query;
    public static int card_item_progress = nl.obleria.npo.R.layout.card_item_progress;
    /**
     * Player queue, speed selector and sleep timer layouts.
     */
    public static int fragmentPlayerQueue = nl.obleria.npo.R.layout.fragment_player_queue;
    public static int fragment_player_speed_selector = nl.obleria.npo.R.layout.fragment_player_speed_selector;
    public static int fragmentSleeptimerBottomsheet = nl.obleria.npo.R.layout.fragment_sleeptimer_bottomsheet;
    public static int bottom_sheet_in_app_review = nl.obleria.npo.R.layout.bottom_sheet_in_app_review;
    /**
     * Programme detail and its episode list.
     */
    public static int fragment_program_detail = nl.obleria.npo.R.layout.fragment_program_detail;
    public static int fragment_program_episodes = nl.obleria.npo.R.layout.fragment_program_episodes;
    public static int K = nl.obleria.npo.R.layout.fragment_news;
    public static int button_panel = nl.obleria.npo.R.layout.button_panel;
    public static int compose_host = nl.obleria.npo.R.layout.compose_host;
    public static int fragment_settings = nl.obleria.npo.R.layout.fragment_settings;
    public static int podcastCategoriesFilterFragment = nl.obleria.npo.R.layout.podcast_categories_filter_fragment;
    public static int N0 = nl.obleria.npo.R.layout.item_program_episode;
    // Named by bindings that nothing inflates (declared in res/values/ids_bindings.xml)
    public static int q1 = nl.obleria.npo.R.layout.q1;
    public static int headerRow = nl.obleria.npo.R.layout.headerRow;
    public static int item_image = nl.obleria.npo.R.layout.item_image;
    public static int text_card = nl.obleria.npo.R.layout.text_card;
    public static int guided_card = nl.obleria.npo.R.layout.guided_card;
    public static int avatar_item = nl.obleria.npo.R.layout.avatar_item;
    /**
     * Download list layouts: the list, the info sheet and the delete dialog.
     */
    public static int fragment_download_list = nl.obleria.npo.R.layout.fragment_download_list;
    public static int bottom_sheet_download_info = nl.obleria.npo.R.layout.bottom_sheet_download_info;
    public static int dialog_delete_offline_item = nl.obleria.npo.R.layout.dialog_delete_offline_item;
    /**
     * DOWNLOAD_LIST is the edit variant, fragment_download_list_edit; the plain
     * fragment_download_list is held by fragment_download_list above.
     */
    public static int DOWNLOAD_LIST = nl.obleria.npo.R.layout.fragment_download_list_edit;
    // Message rows (app/messages/viewholder)
    public static int L0 = nl.obleria.npo.R.layout.item_promo;
    public static int M0 = nl.obleria.npo.R.layout.item_actions;
    /**
     * Link and poll rows; poll questions and poll results each have their own option button
     * layout.
     */
    public static int link_message = nl.obleria.npo.R.layout.link_message;
    public static int poll_question = nl.obleria.npo.R.layout.poll_question;
    public static int poll_result = nl.obleria.npo.R.layout.poll_result;
    public static int view_button_poll_option = nl.obleria.npo.R.layout.view_button_poll_option;
    public static int view_button_poll_result_option = nl.obleria.npo.R.layout.view_button_poll_result_option;
    /**
     * Full-screen image, media, player and profile layouts.
     */
    public static int activity_fullscreen_image = nl.obleria.npo.R.layout.activity_fullscreen_image;
    public static int media_item = nl.obleria.npo.R.layout.media_item;
    public static int player = nl.obleria.npo.R.layout.player;
    public static int profile = nl.obleria.npo.R.layout.profile;
    /**
     * Outgoing text, photo and audio rows, then GIF messages.
     */
    public static int outgoing_text = nl.obleria.npo.R.layout.outgoing_text;
    public static int outgoing_photo = nl.obleria.npo.R.layout.outgoing_photo;
    public static int outgoing_audio = nl.obleria.npo.R.layout.outgoing_audio;
    public static int gif_message = nl.obleria.npo.R.layout.gif_message;
    /**
     * Two bottom sheets and the messenger fragment close the list.
     */
    public static int bottom_sheet_npo_id_information = nl.obleria.npo.R.layout.bottom_sheet_npo_id_information;
    public static int bottom_sheet_messenger_profile = nl.obleria.npo.R.layout.bottom_sheet_messenger_profile;
    public static int fragment_messenger = nl.obleria.npo.R.layout.fragment_messenger;
}
