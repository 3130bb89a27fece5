package com.galrolix.whatsthis;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int imageAspectRatio=0x7f010004;
        public static final int circleCrop=0x7f010005;
    }
    public static final class color {
        public static final int error_message=0x7f080000;
        public static final int gold=0x7f080001;
        public static final int green=0x7f080002;
        public static final int orange=0x7f080003;
        public static final int screen_background=0x7f080004;
    }
    public static final class drawable {
        public static final int bg_header_button=0x7f020000;
        public static final int bg_header_button_normal=0x7f020001;
        public static final int bg_header_button_pressed=0x7f020002;
        public static final int camera=0x7f020003;
        public static final int common_full_open_on_phone=0x7f020004;
        public static final int common_ic_googleplayservices=0x7f020005;
        public static final int default_background=0x7f020006;
        public static final int gray_button=0x7f020007;
        public static final int green_button=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int monkey=0x7f02000a;
        public static final int q_and_a=0x7f02000b;
        public static final int small_gray_button=0x7f02000c;
        public static final int small_green_button=0x7f02000d;
        public static final int textview_rounded_edges=0x7f02000e;
        public static final int toolbar_selector=0x7f02000f;
        public static final int whatsthis_icon=0x7f020010;
        public static final int whatsthis_icon512=0x7f020011;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f0c002c;
        public static final int adView=0x7f0c001f;
        public static final int add=0x7f0c0038;
        public static final int adjust_height=0x7f0c0000;
        public static final int adjust_width=0x7f0c0001;
        public static final int billing_supported=0x7f0c002f;
        public static final int buttonCancel=0x7f0c002b;
        public static final int buttonChoosePhoto=0x7f0c001e;
        public static final int buttonDelete=0x7f0c002a;
        public static final int buttonEdit=0x7f0c0029;
        public static final int buttonLeft=0x7f0c0005;
        public static final int buttonListen=0x7f0c0022;
        public static final int buttonRecord=0x7f0c0021;
        public static final int buttonRight=0x7f0c0007;
        public static final int buttonSave=0x7f0c0023;
        public static final int buttonTakePhoto=0x7f0c001d;
        public static final int buttonVoice1=0x7f0c0010;
        public static final int buttonVoice2=0x7f0c0016;
        public static final int buy_button=0x7f0c0030;
        public static final int checkBox=0x7f0c0026;
        public static final int description=0x7f0c0027;
        public static final int editTextTitle1=0x7f0c000d;
        public static final int editTextTitle2=0x7f0c0013;
        public static final int feedback=0x7f0c003a;
        public static final int gridView=0x7f0c0024;
        public static final int help=0x7f0c003b;
        public static final int imageView=0x7f0c0019;
        public static final int item_choices=0x7f0c0031;
        public static final int item_name=0x7f0c0035;
        public static final int item_quantity=0x7f0c0036;
        public static final int linearLayout1=0x7f0c0009;
        public static final int linearLayout2=0x7f0c0004;
        public static final int linearLayout3=0x7f0c001c;
        public static final int listView=0x7f0c0037;
        public static final int log=0x7f0c0034;
        public static final int logo=0x7f0c002e;
        public static final int none=0x7f0c0002;
        public static final int owned_items=0x7f0c0033;
        public static final int payload_edit_button=0x7f0c0032;
        public static final int payload_text=0x7f0c0028;
        public static final int relativeLayout1=0x7f0c0018;
        public static final int rootContainer=0x7f0c0003;
        public static final int scrollView1=0x7f0c0008;
        public static final int setting=0x7f0c003d;
        public static final int share=0x7f0c0039;
        public static final int switchVoice=0x7f0c003c;
        public static final int tableLayout1=0x7f0c000a;
        public static final int tableRow1=0x7f0c000b;
        public static final int tableRow2=0x7f0c000e;
        public static final int tableRow3=0x7f0c0011;
        public static final int tableRow4=0x7f0c0014;
        public static final int textView=0x7f0c0025;
        public static final int textView1=0x7f0c0017;
        public static final int textViewLanguage1=0x7f0c001b;
        public static final int textViewLanguage2=0x7f0c001a;
        public static final int textViewStatus=0x7f0c0020;
        public static final int textViewTitle=0x7f0c0006;
        public static final int textViewTitle1=0x7f0c000c;
        public static final int textViewTitle2=0x7f0c0015;
        public static final int textViewVoice1=0x7f0c000f;
        public static final int textViewVoice2=0x7f0c0012;
        public static final int webView=0x7f0c002d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int add_category=0x7f030000;
        public static final int add_item=0x7f030001;
        public static final int adviewbaner=0x7f030002;
        public static final int audio_record=0x7f030003;
        public static final int categories=0x7f030004;
        public static final int category_box=0x7f030005;
        public static final int check_box_row=0x7f030006;
        public static final int edit_payload=0x7f030007;
        public static final int general_context_menu=0x7f030008;
        public static final int help=0x7f030009;
        public static final int in_app_billing=0x7f03000a;
        public static final int item_box=0x7f03000b;
        public static final int item_row=0x7f03000c;
        public static final int items=0x7f03000d;
        public static final int logo=0x7f03000e;
        public static final int main=0x7f03000f;
        public static final int settings=0x7f030010;
    }
    public static final class menu {
        public static final int categories_menu=0x7f0b0000;
        public static final int items_menu=0x7f0b0001;
    }
    public static final class raw {
        public static final int gtm_analytics=0x7f060000;
    }
    public static final class string {
        public static final int accept=0x7f07007e;
        public static final int add_new=0x7f07001e;
        public static final int all_categories=0x7f07001f;
        public static final int animals=0x7f070020;
        public static final int app_name=0x7f070021;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f07007f;
        public static final int auth_google_play_services_client_google_display_name=0x7f070080;
        public static final int back=0x7f070022;
        public static final int background_themes=0x7f070023;
        public static final int banner_ad_unit_id=0x7f070081;
        public static final int billing_not_supported_message=0x7f070024;
        public static final int billing_not_supported_title=0x7f070025;
        public static final int buy=0x7f070026;
        public static final int can_not_delete_data=0x7f070027;
        public static final int can_not_listen_your_voice=0x7f070028;
        public static final int can_not_load_selected_image=0x7f070029;
        public static final int can_not_open_gallery_app=0x7f07002a;
        public static final int can_not_play_audio=0x7f07002b;
        public static final int can_not_record_your_voice=0x7f07002c;
        public static final int can_not_save_data=0x7f07002d;
        public static final int can_not_take_photo=0x7f07002e;
        public static final int cancel=0x7f07002f;
        public static final int cannot_connect_message=0x7f070030;
        public static final int cannot_connect_title=0x7f070031;
        public static final int change_voice=0x7f070032;
        public static final int choose_a_photo=0x7f070033;
        public static final int common_android_wear_notification_needs_update_text=0x7f070000;
        public static final int common_android_wear_update_text=0x7f070001;
        public static final int common_android_wear_update_title=0x7f070002;
        public static final int common_google_play_services_api_unavailable_text=0x7f070003;
        public static final int common_google_play_services_enable_button=0x7f070004;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f070007;
        public static final int common_google_play_services_install_button=0x7f070008;
        public static final int common_google_play_services_install_text_phone=0x7f070009;
        public static final int common_google_play_services_install_text_tablet=0x7f07000a;
        public static final int common_google_play_services_install_title=0x7f07000b;
        public static final int common_google_play_services_invalid_account_text=0x7f07000c;
        public static final int common_google_play_services_invalid_account_title=0x7f07000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f07000e;
        public static final int common_google_play_services_network_error_text=0x7f07000f;
        public static final int common_google_play_services_network_error_title=0x7f070010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f070011;
        public static final int common_google_play_services_notification_ticker=0x7f070012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f070013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f070014;
        public static final int common_google_play_services_unknown_issue=0x7f070015;
        public static final int common_google_play_services_unsupported_text=0x7f070016;
        public static final int common_google_play_services_unsupported_title=0x7f070017;
        public static final int common_google_play_services_update_button=0x7f070018;
        public static final int common_google_play_services_update_text=0x7f070019;
        public static final int common_google_play_services_update_title=0x7f07001a;
        public static final int common_google_play_services_updating_text=0x7f07001b;
        public static final int common_google_play_services_updating_title=0x7f07001c;
        public static final int common_open_on_phone=0x7f07001d;
        public static final int create_calendar_message=0x7f070082;
        public static final int create_calendar_title=0x7f070083;
        public static final int decline=0x7f070084;
        public static final int delete=0x7f070034;
        public static final int done=0x7f070035;
        public static final int dotdotdot=0x7f070036;
        public static final int edit=0x7f070037;
        public static final int edit_payload=0x7f070038;
        public static final int edit_payload_accept=0x7f070039;
        public static final int edit_payload_clear=0x7f07003a;
        public static final int edit_payload_title=0x7f07003b;
        public static final int feedback=0x7f07003c;
        public static final int ga_trackingId=0x7f07003d;
        public static final int gcm_defaultSenderId=0x7f070085;
        public static final int google_app_id=0x7f07003e;
        public static final int help=0x7f07003f;
        public static final int help_url=0x7f070040;
        public static final int image=0x7f070041;
        public static final int image_must_be_not_empty=0x7f070042;
        public static final int items_for_sale=0x7f070043;
        public static final int items_you_own=0x7f070044;
        public static final int learn_more=0x7f070045;
        public static final int listen=0x7f070046;
        public static final int listening=0x7f070047;
        public static final int listening_your_voice=0x7f070048;
        public static final int loading=0x7f070049;
        public static final int market=0x7f07004a;
        public static final int new_category=0x7f07004b;
        public static final int new_item=0x7f07004c;
        public static final int no=0x7f07004d;
        public static final int no_sdcard=0x7f07004e;
        public static final int ok=0x7f07004f;
        public static final int playing_your_voice=0x7f070050;
        public static final int potions=0x7f070051;
        public static final int press_long_on_an_item_to_edit=0x7f070052;
        public static final int product_id_all_features=0x7f070053;
        public static final int product_id_backup_restore=0x7f070054;
        public static final int product_id_export_full_data_to_pdf=0x7f070055;
        public static final int product_id_remove_adding_limitation=0x7f070056;
        public static final int product_id_remove_ads=0x7f070057;
        public static final int purchased=0x7f070058;
        public static final int question_voice1=0x7f070059;
        public static final int question_voice2=0x7f07005a;
        public static final int recent_transactions=0x7f07005b;
        public static final int record=0x7f07005c;
        public static final int recording=0x7f07005d;
        public static final int recording_your_voice=0x7f07005e;
        public static final int restoring_transactions=0x7f07005f;
        public static final int save=0x7f070060;
        public static final int select_background_theme=0x7f070061;
        public static final int select_item=0x7f070062;
        public static final int setting=0x7f070063;
        public static final int share=0x7f070064;
        public static final int share_content=0x7f070065;
        public static final int share_subject=0x7f070066;
        public static final int show_customized_items=0x7f070067;
        public static final int stop_listen=0x7f070068;
        public static final int stop_record=0x7f070069;
        public static final int store_picture_message=0x7f070086;
        public static final int store_picture_title=0x7f070087;
        public static final int switch_voice=0x7f07006a;
        public static final int take_a_photo=0x7f07006b;
        public static final int title1=0x7f07006c;
        public static final int title1_must_be_not_empty=0x7f07006d;
        public static final int title2=0x7f07006e;
        public static final int title2_must_be_not_empty=0x7f07006f;
        public static final int turn_off_answer=0x7f070070;
        public static final int turn_off_question=0x7f070071;
        public static final int two_handed_sword=0x7f070072;
        public static final int type_title=0x7f070073;
        public static final int update_item=0x7f070074;
        public static final int use_default_background_theme=0x7f070075;
        public static final int use_second_voice=0x7f070076;
        public static final int version=0x7f070077;
        public static final int voice1=0x7f070078;
        public static final int voice2=0x7f070079;
        public static final int voices=0x7f07007a;
        public static final int yes=0x7f07007b;
        public static final int you_can_not_add_more_than_s_items=0x7f07007c;
        public static final int your_voice=0x7f07007d;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f0a0000;
        public static final int Theme_IAPTheme=0x7f0a0001;
        public static final int Theme_Transparent=0x7f0a0002;
    }
    public static final class styleable {
        /** 
           <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#adSize}
           attribute's value can be found in the {@link #AdsAttrs} array.
         
           @attr ref com.galrolix.whatsthis.R.attr#adSize
         */
        public static final int AdsAttrs_adSize = 0;
        /** 
           <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#adSizes}
           attribute's value can be found in the {@link #AdsAttrs} array.
         
           @attr ref com.galrolix.whatsthis.R.attr#adSizes
         */
        public static final int AdsAttrs_adSizes = 1;
        /** 
           <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#adUnitId}
           attribute's value can be found in the {@link #AdsAttrs} array.
         
           @attr ref com.galrolix.whatsthis.R.attr#adUnitId
         */
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#circleCrop}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * 
         * @attr ref com.galrolix.whatsthis.R.attr#circleCrop
         */
        public static final int LoadingImageView_circleCrop = 2;
        /**
         * <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#imageAspectRatio}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * 
         * @attr ref com.galrolix.whatsthis.R.attr#imageAspectRatio
         */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
         * <p>This symbol is the offset where the {@link com.galrolix.whatsthis.R.attr#imageAspectRatioAdjust}
         * attribute's value can be found in the {@link #LoadingImageView} array.
         * 
         * @attr ref com.galrolix.whatsthis.R.attr#imageAspectRatioAdjust
         */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** 
           <p> Includes the following attributes:</p>
           
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link android.R.styleable#AdsAttrs_adSize com.galrolix.whatsthis:adSize}</code></td><td></td></tr>
           <tr><td><code>{@link android.R.styleable#AdsAttrs_adSizes com.galrolix.whatsthis:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link android.R.styleable#AdsAttrs_adUnitId com.galrolix.whatsthis:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /** 
           <p> Includes the following attributes:</p>
           
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link android.R.styleable#LoadingImageView_circleCrop com.galrolix.whatsthis:circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link android.R.styleable#LoadingImageView_imageAspectRatio com.galrolix.whatsthis:imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link android.R.styleable#LoadingImageView_imageAspectRatioAdjust com.galrolix.whatsthis:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
         */
        public static final int[] LoadingImageView = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
    }
    public static final class xml {
        public static final int global_tracker=0x7f050000;
    }
}
