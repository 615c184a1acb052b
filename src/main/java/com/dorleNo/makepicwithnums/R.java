package com.dorleNo.makepicwithnums;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int dividerWidth = 0x7f010000;
    }
    public static final class color {
        public static final int crop_outline_color = 0x7f040000;
        public static final int transparent = 0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
    public static final class drawable {
        public static final int act_back = 0x7f020000;
        public static final int back = 0x7f020001;
        public static final int camera_crop_height = 0x7f020002;
        public static final int camera_crop_width = 0x7f020003;
        public static final int done = 0x7f020004;
        public static final int ic_launcher = 0x7f020005;
        public static final int indicator_autocrop = 0x7f020006;
        public static final int rota = 0x7f020007;
        public static final int rota_p = 0x7f020008;
        public static final int s_1 = 0x7f020009;
        public static final int s_10 = 0x7f02000a;
        public static final int s_11 = 0x7f02000b;
        public static final int s_12 = 0x7f02000c;
        public static final int s_13 = 0x7f02000d;
        public static final int s_14 = 0x7f02000e;
        public static final int s_15 = 0x7f02000f;
        public static final int s_16 = 0x7f020010;
        public static final int s_2 = 0x7f020011;
        public static final int s_3 = 0x7f020012;
        public static final int s_4 = 0x7f020013;
        public static final int s_5 = 0x7f020014;
        public static final int s_6 = 0x7f020015;
        public static final int s_7 = 0x7f020016;
        public static final int s_8 = 0x7f020017;
        public static final int s_9 = 0x7f020018;
        public static final int xmlib_btn_rota = 0x7f020019;
    }
    public static final class id {
        public static final int act_back = 0x7f080001;
        public static final int bottomlay = 0x7f08000c;
        public static final int btn_back = 0x7f08000a;
        public static final int btn_next = 0x7f08000b;
        public static final int choose_pic = 0x7f080008;
        public static final int grid_pic = 0x7f080007;
        public static final int image = 0x7f08000e;
        public static final int listview = 0x7f080005;
        public static final int msg = 0x7f080004;
        public static final int preview = 0x7f080003;
        public static final int set_ok = 0x7f080006;
        public static final int shot = 0x7f080002;
        public static final int title = 0x7f080000;
        public static final int top_layout = 0x7f080009;
        public static final int rotate = 0x7f08000d;
    }
    public static final class layout {
        public static final int activity_generate_pic = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int xmlib_cropimage = 0x7f030002;
    }
    public static final class string {
        public static final int action_settings = 0x7f060001;
        public static final int app_name = 0x7f060000;
        public static final int xmlib_saving_image = 0x7f060002;
        public static final int xmlib_preparing_card = 0x7f060003;
        public static final int xmlib_no_storage_card = 0x7f060004;
        public static final int xmlib_not_enough_space = 0x7f060005;
        public static final int back_to = 0x7f060007;
        public static final int send_to = 0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a HorizontalListView.
         */
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f010000
        };
        /**
          * Offset of android:divider in the {@link #HorizontalListView} array.
          */
        public static final int HorizontalListView_android_divider = 1;
        /**
          * Offset of android:fadingEdgeLength in the {@link #HorizontalListView} array.
          */
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        /**
          * Offset of android:requiresFadingEdge in the {@link #HorizontalListView} array.
          */
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        /**
          * Offset of {@link com.dorleNo.makepicwithnums.R.attr#dividerWidth}
          * in the {@link #HorizontalListView} array.
          */
        public static final int HorizontalListView_dividerWidth = 3;
    };
}
