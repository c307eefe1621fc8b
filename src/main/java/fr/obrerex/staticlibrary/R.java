package fr.obrerex.staticlibrary;

public final class R {
    public static final class attr {
        public static final int allCaps=0x7f01007c;
        public static final int customFont=0x7f01007d;
        public static final int textRessource=0x7f01007e;
        public static final int enablingCustomFont=0x7f01007f;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020093;
    }
    public static final class string {
        public static final int app_name=0x7f08001b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0083;
        public static final int AppTheme=0x7f0c0084;
    }
    public static final class styleable {
        public static final int[] FontTextView={
            0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f
        };
        public static final int FontTextView_allCaps=0;
        public static final int FontTextView_customFont=1;
        public static final int FontTextView_enablingCustomFont=3;
        public static final int FontTextView_textRessource=2;
    };
}
