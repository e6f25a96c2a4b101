package android.support.compat;

public final class R {
    public static final class id {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165217;
        public static final int blocking = 2131165221;
        public static final int chronometer = 2131165236;
        public static final int forever = 2131165258;
        public static final int icon = 2131165264;
        public static final int icon_group = 2131165266;
        public static final int info = 2131165270;
        public static final int italic = 2131165272;
        public static final int line1 = 2131165278;
        public static final int line3 = 2131165279;
        public static final int normal = 2131165298;
        public static final int notification_background = 2131165299;
        public static final int notification_main_column = 2131165300;
        public static final int notification_main_column_container = 2131165301;
        public static final int right_icon = 2131165327;
        public static final int right_side = 2131165328;
        public static final int tag_transition_group = 2131165368;
        public static final int text = 2131165369;
        public static final int text2 = 2131165370;
        public static final int time = 2131165375;
        public static final int title = 2131165376;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130837655, 2130837656, 2130837657, 2130837658, 2130837659, 2130837660};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130837653, 2130837661, 2130837662};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
