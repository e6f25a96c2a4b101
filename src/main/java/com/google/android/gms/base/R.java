package com.google.android.gms.base;

/**
 * Resource ids of the Play services base library: its drawables and its strings. Within each group
 * the numbers rise in field order, with gaps, so no two fields in a group share a value.
 */
public final class R {

    public static final class drawable {

        /**
         * Declared blank and set in the static block, so this is not a compile-time constant.
         * Callers read it when the class is initialised, and it cannot be used as a switch case
         * label.
         */
        public static final int common_full_open_on_phone;

        /**
         * A field with an inline literal is a compile-time constant and is copied into the code
         * that uses it. Changing one has no effect on callers until they are recompiled.
         */
        public static final int common_google_signin_btn_icon_dark = 2131099735;

        public static final int common_google_signin_btn_icon_dark_focused = 2131099736;

        public static final int common_google_signin_btn_icon_dark_normal = 2131099737;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131099738;

        public static final int common_google_signin_btn_icon_disabled = 2131099739;

        public static final int common_google_signin_btn_icon_light = 2131099740;

        public static final int common_google_signin_btn_icon_light_focused = 2131099741;

        public static final int common_google_signin_btn_icon_light_normal = 2131099742;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131099743;

        public static final int common_google_signin_btn_text_dark = 2131099744;

        public static final int common_google_signin_btn_text_dark_focused = 2131099745;

        public static final int common_google_signin_btn_text_dark_normal = 2131099746;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131099747;

        public static final int common_google_signin_btn_text_disabled = 2131099748;

        public static final int common_google_signin_btn_text_light = 2131099749;

        public static final int common_google_signin_btn_text_light_focused = 2131099750;

        public static final int common_google_signin_btn_text_light_normal = 2131099751;

        public static final int common_google_signin_btn_text_light_normal_background = 2131099752;

        public static final int googleg_disabled_color_18 = 2131099760;

        public static final int googleg_standard_color_18 = 2131099761;

        static {
            common_full_open_on_phone = 2131099734;
        }

    }

    public static final class string {

        /**
         * These blank finals are set in the static block below, so callers read them at runtime
         * rather than having the values copied in.
         */
        public static final int common_google_play_services_enable_button;

        public static final int common_google_play_services_enable_text;

        public static final int common_google_play_services_enable_title;

        public static final int common_google_play_services_install_button;

        public static final int common_google_play_services_install_text;

        public static final int common_google_play_services_install_title;

        public static final int common_google_play_services_notification_channel_name;

        public static final int common_google_play_services_notification_ticker;

        public static final int common_google_play_services_unsupported_text;

        public static final int common_google_play_services_update_button;

        public static final int common_google_play_services_update_text;

        public static final int common_google_play_services_update_title;

        public static final int common_google_play_services_updating_text;

        public static final int common_google_play_services_wear_update_text;

        public static final int common_open_on_phone;

        public static final int common_signin_button_text = 2131492915;

        public static final int common_signin_button_text_long = 2131492916;

        static {
            common_google_play_services_enable_button = 2131492899;
            common_google_play_services_enable_text = 2131492900;
            common_google_play_services_enable_title = 2131492901;
            common_google_play_services_install_button = 2131492902;
            common_google_play_services_install_text = 2131492903;
            common_google_play_services_install_title = 2131492904;
            common_google_play_services_notification_channel_name = 2131492905;
            common_google_play_services_notification_ticker = 2131492906;
            common_google_play_services_unsupported_text = 2131492908;
            common_google_play_services_update_button = 2131492909;
            common_google_play_services_update_text = 2131492910;
            common_google_play_services_update_title = 2131492911;
            common_google_play_services_updating_text = 2131492912;
            common_google_play_services_wear_update_text = 2131492913;
            common_open_on_phone = 2131492914;
        }

    }

}
