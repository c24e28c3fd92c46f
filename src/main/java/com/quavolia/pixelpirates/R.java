package com.quavolia.pixelpirates;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static final int achievement_complete_a_trade_deal=0x7f040002;
        public static final int app_id=0x7f040000;
        public static final int app_name=0x7f040006;
        public static final int leaderboard_blitz=0x7f040003;
        public static final int leaderboard_marathon=0x7f040005;
        public static final int leaderboard_standard=0x7f040004;
        public static final int package_name=0x7f040001;
    }
    public static final class style {
        public static final int GdxTheme=0x7f050000;
    }
    public static final class xml {
        public static final int app_tracker=0x7f030000;
    }
}
