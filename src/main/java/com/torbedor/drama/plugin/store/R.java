package com.torbedor.drama.plugin.store;

public final class R {

    public static final class attr {
        public static final int banner_auto_loop = 1895890944;
        public static final int banner_indicator_gravity = 1895890945;
        public static final int banner_indicator_height = 1895890946;
        public static final int banner_indicator_margin = 1895890947;
        public static final int banner_indicator_marginBottom = 1895890948;
        public static final int banner_indicator_marginLeft = 1895890949;
        public static final int banner_indicator_marginRight = 1895890950;
        public static final int banner_indicator_marginTop = 1895890951;
        public static final int banner_indicator_normal_color = 1895890952;
        public static final int banner_indicator_normal_width = 1895890953;
        public static final int banner_indicator_radius = 1895890954;
        public static final int banner_indicator_selected_color = 1895890955;
        public static final int banner_indicator_selected_width = 1895890956;
        public static final int banner_indicator_space = 1895890957;
        public static final int banner_infinite_loop = 1895890958;
        public static final int banner_loop_time = 1895890959;
        public static final int banner_orientation = 1895890960;
        public static final int banner_radius = 1895890961;
        public static final int banner_round_bottom_left = 1895890962;
        public static final int banner_round_bottom_right = 1895890963;
        public static final int banner_round_top_left = 1895890964;
        public static final int banner_round_top_right = 1895890965;
        public static final int border_color = 1895890966;
        public static final int border_width = 1895890967;
        public static final int bottomBorderColor = 1895890968;
        public static final int bottomBorderHeight = 1895890969;
        public static final int cover_color = 1895890970;
        public static final int dividerColor = 1895890971;
        public static final int dividerHeight = 1895890972;
        public static final int dividerWidth = 1895890973;
        public static final int indicatorArcDiameter = 1895890974;
        public static final int indicatorBottomOffset = 1895890975;
        public static final int indicatorColor = 1895890976;
        public static final int indicatorDrawable = 1895890977;
        public static final int indicatorDrawableBottomMargin = 1895890978;
        public static final int indicatorDrawableGravity = 1895890979;
        public static final int indicatorDrawableHeight = 1895890980;
        public static final int indicatorDrawableWidth = 1895890981;
        public static final int indicatorHeight = 1895890982;
        public static final int indicatorWidth = 1895890983;
        public static final int middleDrawable = 1895890984;
        public static final int middleDrawableHeight = 1895890985;
        public static final int middleDrawableWidth = 1895890986;
        public static final int normal_drawable = 1895890987;
        public static final int redPointSize = 1895890988;
        public static final int round_radius = 1895890989;
        public static final int selected_drawable = 1895890990;
        public static final int shape = 1895890991;
        public static final int shouldExpand = 1895890992;
        public static final int tabPaddingBottom = 1895890993;
        public static final int tabPaddingLR = 1895890994;
        public static final int tabPaddingLeft = 1895890995;
        public static final int tabPaddingRight = 1895890996;
        public static final int tabPaddingTop = 1895890997;
        public static final int textTabColor = 1895890998;
        public static final int textTabSelectedColor = 1895890999;
        public static final int textTabSelectedSize = 1895891000;
        public static final int textTabSelectedStyle = 1895891001;
        public static final int textTabSize = 1895891002;
        public static final int textTabStyle = 1895891003;
    }

    public static final class color {
        public static final int base_window_color = 1895956480;
        public static final int color_0D222222 = 1895956481;
        public static final int color_222 = 1895956482;
        public static final int color_333 = 1895956483;
        public static final int color_59222222 = 1895956484;
        public static final int color_59FFFFFF = 1895956485;
        public static final int color_88333333 = 1895956486;
        public static final int color_A6222222 = 1895956487;
        public static final int color_A7742A = 1895956488;
        public static final int color_E4E4E4 = 1895956489;
        public static final int color_E8544D = 1895956490;
        public static final int color_e35f37 = 1895956491;
        public static final int color_fcfcfc = 1895956492;
        public static final int white = 1895956493;
    }

    public static final class dimen {
        public static final int dp_3 = 1896022016;
        public static final int tab_strip_indicator_height = 1896022017;
        public static final int tab_strip_text_size = 1896022018;
    }

    public static final class drawable {
        public static final int bg_splash = 1896087552;
        public static final int shape_default_img = 1896087553;
        public static final int shape_error_btn = 1896087554;
        public static final int shape_item_banner_bg = 1896087555;
        public static final int shape_item_text_bg = 1896087556;
        public static final int shape_tag_gold = 1896087557;
        public static final int shape_tag_rank = 1896087558;
        public static final int shape_top_search_nor = 1896087559;
        public static final int shape_top_search_sel = 1896087560;
        public static final int shape_white_10 = 1896087561;
    }

    public static final class id {
        public static final int banner = 1896153088;
        public static final int banner_data_key = 1896153089;
        public static final int banner_pos_key = 1896153090;
        public static final int bold = 1896153091;
        public static final int bold_italic = 1896153092;
        public static final int btn_renet = 1896153093;
        public static final int center = 1896153094;
        public static final int circle = 1896153095;
        public static final int container = 1896153096;
        public static final int horizontal = 1896153097;
        public static final int id_recyleview_end_text = 1896153098;
        public static final int italic = 1896153099;
        public static final int iv_back = 1896153100;
        public static final int iv_bg_top_nor = 1896153101;
        public static final int iv_bg_top_sel = 1896153102;
        public static final int iv_img = 1896153103;
        public static final int iv_search = 1896153104;
        public static final int iv_tag_history = 1896153105;
        public static final int layout = 1896153106;
        public static final int layout_refresh = 1896153107;
        public static final int layout_teim1 = 1896153108;
        public static final int layout_title = 1896153109;
        public static final int left = 1896153110;
        public static final int ll_empty = 1896153111;
        public static final int ll_search = 1896153112;
        public static final int ll_title = 1896153113;
        public static final int loading_progressBar = 1896153114;
        public static final int match_parent = 1896153115;
        public static final int normal = 1896153116;
        public static final int rect = 1896153117;
        public static final int right = 1896153118;
        public static final int root = 1896153119;
        public static final int rv_list = 1896153120;
        public static final int search_bg = 1896153121;
        public static final int tablayout2 = 1896153122;
        public static final int titleLayout = 1896153123;
        public static final int tv_desc = 1896153124;
        public static final int tv_more = 1896153125;
        public static final int tv_rank = 1896153126;
        public static final int tv_tag_gold = 1896153127;
        public static final int tv_title = 1896153128;
        public static final int tv_total_count = 1896153129;
        public static final int v_shape = 1896153130;
        public static final int vertical = 1896153131;
        public static final int viewpager = 1896153132;
        public static final int wrap_content = 1896153133;
    }

    public static final class layout {
        public static final int fragment_home = 1896218624;
        public static final int fragment_home_item = 1896218625;
        public static final int fragment_mine = 1896218626;
        public static final int layout_empty = 1896218627;
        public static final int layout_list = 1896218628;
    }

    public static final class mipmap {
        public static final int bg_premium_top_nor = 1896284160;
        public static final int bg_premium_top_sel = 1896284161;
        public static final int icon = 1896284162;
        public static final int icon_back = 1896284163;
        public static final int icon_error = 1896284164;
        public static final int icon_glod = 1896284165;
        public static final int icon_mine_agreement = 1896284166;
        public static final int icon_mine_feedback = 1896284167;
        public static final int icon_mine_history = 1896284168;
        public static final int icon_mine_like = 1896284169;
        public static final int icon_right_gray = 1896284170;
        public static final int icon_right_rank = 1896284171;
        public static final int icon_search_nor = 1896284172;
        public static final int icon_search_sel = 1896284173;
        public static final int icon_tag_history = 1896284174;
    }

    public static final class string {
        public static final int app_name = 1896349696;
        public static final int banner_adapter_null_error = 1896349697;
        public static final int indicator_color_error = 1896349698;
        public static final int view_more = 1896349699;
    }

    public static final class styleable {
        public static final int Banner_banner_auto_loop = 0;
        public static final int Banner_banner_indicator_gravity = 1;
        public static final int Banner_banner_indicator_height = 2;
        public static final int Banner_banner_indicator_margin = 3;
        public static final int Banner_banner_indicator_marginBottom = 4;
        public static final int Banner_banner_indicator_marginLeft = 5;
        public static final int Banner_banner_indicator_marginRight = 6;
        public static final int Banner_banner_indicator_marginTop = 7;
        public static final int Banner_banner_indicator_normal_color = 8;
        public static final int Banner_banner_indicator_normal_width = 9;
        public static final int Banner_banner_indicator_radius = 10;
        public static final int Banner_banner_indicator_selected_color = 11;
        public static final int Banner_banner_indicator_selected_width = 12;
        public static final int Banner_banner_indicator_space = 13;
        public static final int Banner_banner_infinite_loop = 14;
        public static final int Banner_banner_loop_time = 15;
        public static final int Banner_banner_orientation = 16;
        public static final int Banner_banner_radius = 17;
        public static final int Banner_banner_round_bottom_left = 18;
        public static final int Banner_banner_round_bottom_right = 19;
        public static final int Banner_banner_round_top_left = 20;
        public static final int Banner_banner_round_top_right = 21;
        public static final int DrawableIndicator_normal_drawable = 0;
        public static final int DrawableIndicator_selected_drawable = 1;
        public static final int MultiShapeView_border_color = 0;
        public static final int MultiShapeView_border_width = 1;
        public static final int MultiShapeView_cover_color = 2;
        public static final int MultiShapeView_round_radius = 3;
        public static final int MultiShapeView_shape = 4;
        public static final int TabStripView_bottomBorderColor = 0;
        public static final int TabStripView_bottomBorderHeight = 1;
        public static final int TabStripView_dividerColor = 2;
        public static final int TabStripView_dividerHeight = 3;
        public static final int TabStripView_dividerWidth = 4;
        public static final int TabStripView_indicatorArcDiameter = 5;
        public static final int TabStripView_indicatorBottomOffset = 6;
        public static final int TabStripView_indicatorColor = 7;
        public static final int TabStripView_indicatorDrawable = 8;
        public static final int TabStripView_indicatorDrawableBottomMargin = 9;
        public static final int TabStripView_indicatorDrawableGravity = 10;
        public static final int TabStripView_indicatorDrawableHeight = 11;
        public static final int TabStripView_indicatorDrawableWidth = 12;
        public static final int TabStripView_indicatorHeight = 13;
        public static final int TabStripView_indicatorWidth = 14;
        public static final int TabStripView_middleDrawable = 15;
        public static final int TabStripView_middleDrawableHeight = 16;
        public static final int TabStripView_middleDrawableWidth = 17;
        public static final int TabStripView_redPointSize = 18;
        public static final int TabStripView_shouldExpand = 19;
        public static final int TabStripView_tabPaddingBottom = 20;
        public static final int TabStripView_tabPaddingLR = 21;
        public static final int TabStripView_tabPaddingLeft = 22;
        public static final int TabStripView_tabPaddingRight = 23;
        public static final int TabStripView_tabPaddingTop = 24;
        public static final int TabStripView_textTabColor = 25;
        public static final int TabStripView_textTabSelectedColor = 26;
        public static final int TabStripView_textTabSelectedSize = 27;
        public static final int TabStripView_textTabSelectedStyle = 28;
        public static final int TabStripView_textTabSize = 29;
        public static final int TabStripView_textTabStyle = 30;
        public static final int[] Banner = {R.attr.banner_auto_loop, R.attr.banner_indicator_gravity, R.attr.banner_indicator_height, R.attr.banner_indicator_margin, R.attr.banner_indicator_marginBottom, R.attr.banner_indicator_marginLeft, R.attr.banner_indicator_marginRight, R.attr.banner_indicator_marginTop, R.attr.banner_indicator_normal_color, R.attr.banner_indicator_normal_width, R.attr.banner_indicator_radius, R.attr.banner_indicator_selected_color, R.attr.banner_indicator_selected_width, R.attr.banner_indicator_space, R.attr.banner_infinite_loop, R.attr.banner_loop_time, R.attr.banner_orientation, R.attr.banner_radius, R.attr.banner_round_bottom_left, R.attr.banner_round_bottom_right, R.attr.banner_round_top_left, R.attr.banner_round_top_right};
        public static final int[] DrawableIndicator = {R.attr.normal_drawable, R.attr.selected_drawable};
        public static final int[] MultiShapeView = {R.attr.border_color, R.attr.border_width, R.attr.cover_color, R.attr.round_radius, R.attr.shape};
        public static final int[] TabStripView = {R.attr.bottomBorderColor, R.attr.bottomBorderHeight, R.attr.dividerColor, R.attr.dividerHeight, R.attr.dividerWidth, R.attr.indicatorArcDiameter, R.attr.indicatorBottomOffset, R.attr.indicatorColor, R.attr.indicatorDrawable, R.attr.indicatorDrawableBottomMargin, R.attr.indicatorDrawableGravity, R.attr.indicatorDrawableHeight, R.attr.indicatorDrawableWidth, R.attr.indicatorHeight, R.attr.indicatorWidth, R.attr.middleDrawable, R.attr.middleDrawableHeight, R.attr.middleDrawableWidth, R.attr.redPointSize, R.attr.shouldExpand, R.attr.tabPaddingBottom, R.attr.tabPaddingLR, R.attr.tabPaddingLeft, R.attr.tabPaddingRight, R.attr.tabPaddingTop, R.attr.textTabColor, R.attr.textTabSelectedColor, R.attr.textTabSelectedSize, R.attr.textTabSelectedStyle, R.attr.textTabSize, R.attr.textTabStyle};
    }
}
