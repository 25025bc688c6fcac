package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int cardBackgroundColor = 2130968805;

        public static int cardCornerRadius = 2130968806;

        public static int cardElevation = 2130968807;

        public static int cardMaxElevation = 2130968809;

        public static int cardPreventCornerOverlap = 2130968810;

        public static int cardUseCompatPadding = 2130968811;

        public static int cardViewStyle = 2130968812;

        public static int contentPadding = 2130968992;

        public static int contentPaddingBottom = 2130968993;

        public static int contentPaddingLeft = 2130968995;

        public static int contentPaddingRight = 2130968996;

        public static int contentPaddingTop = 2130968998;

        private attr() {
        }
    }

    public static final class color {

        public static int cardview_dark_background = 2131099835;

        public static int cardview_light_background = 2131099836;

        public static int cardview_shadow_end_color = 2131099837;

        public static int cardview_shadow_start_color = 2131099838;

        private color() {
        }
    }

    public static final class dimen {

        public static int cardview_compat_inset_shadow = 2131165375;

        public static int cardview_default_elevation = 2131165376;

        public static int cardview_default_radius = 2131165377;

        private dimen() {
        }
    }

    public static final class style {

        public static int Base_CardView = 2132017175;

        public static int CardView = 2132017452;

        public static int CardView_Dark = 2132017453;

        public static int CardView_Light = 2132017454;

        private style() {
        }
    }

    public static final class styleable {

        public static int CardView_android_minHeight = 1;

        public static int CardView_android_minWidth = 0;

        public static int CardView_cardBackgroundColor = 2;

        public static int CardView_cardCornerRadius = 3;

        public static int CardView_cardElevation = 4;

        public static int CardView_cardMaxElevation = 5;

        public static int CardView_cardPreventCornerOverlap = 6;

        public static int CardView_cardUseCompatPadding = 7;

        public static int CardView_contentPadding = 8;

        public static int CardView_contentPaddingBottom = 9;

        public static int CardView_contentPaddingLeft = 10;

        public static int CardView_contentPaddingRight = 11;

        public static int CardView_contentPaddingTop = 12;

        public static int[] CardView = {16843071, 16843072, 2130968805, 2130968806, 2130968807, 2130968809, 2130968810, 2130968811, 2130968992, 2130968993, 2130968995, 2130968996, 2130968998};

        private styleable() {
        }
    }
}
