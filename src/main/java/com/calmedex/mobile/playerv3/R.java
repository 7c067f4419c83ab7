package com.calmedex.mobile.playerv3;

public final class R {
    private R() {}

    public static final class drawable {
        public static int seek_backwards_10s = 2131231537;
        public static int seek_backwards_15s = 2131231538;
        public static int seek_backwards_5s = 2131231539;
        public static int seek_forwards_10s = 2131231540;
        public static int seek_forwards_15s = 2131231541;
        public static int seek_forwards_5s = 2131231542;

        private drawable() {}
    }

    public static final class id {
        public static int enclosing_layout = 2131362071;
        public static int player_view = 2131362457;
        public static int surface_player_view = 2131362576;
        public static int texture_player_view = 2131362616;

        private id() {}
    }

    public static final class layout {
        public static int fullscreen_player_activity = 2131558470;
        public static int surface_player_view = 2131558603;
        public static int texture_player_view = 2131558604;

        private layout() {}
    }

    public static final class style {
        public static int Fullscreen = 2132017501;

        private style() {}
    }
}
