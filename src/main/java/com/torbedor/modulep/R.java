package com.torbedor.modulep;

public final class R {

    public static final class attr {
        public static final int tabPaddingBottom = 1895890993;
        public static final int tabPaddingTop = 1895890997;
    }

    public static final class color {
        public static final int base_window_color = 1895956480;
        public static final int white = 1895956493;
    }

    public static final class dimen {
        public static final int dp_3 = 1896022016;
    }

    public static final class id {
        public static final int center = 1896153094;
        public static final int container = 1896153096;
        public static final int italic = 1896153099;
        public static final int left = 1896153110;
        public static final int loading_progressBar = 1896153114;
        public static final int normal = 1896153116;
        public static final int right = 1896153118;
        public static final int root = 1896153119;
        public static final int tv_title = 1896153128;
        public static final int wrap_content = 1896153133;
    }

    public static final class string {
        public static final int app_name = 1896349696;
    }
}
