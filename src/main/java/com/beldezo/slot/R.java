package com.beldezo.slot;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int icon1=0x7f020002;
        public static final int icon2=0x7f020003;
    }
    public static final class id {
        public static final int Exit=0x7f070002;
        public static final int Options=0x7f070000;
        public static final int Statistics=0x7f070001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int button=0x7f040000;
        public static final int coinsoe2=0x7f040001;
        public static final int music_1=0x7f040002;
        public static final int music_2=0x7f040003;
        public static final int spin=0x7f040004;
        public static final int tuck=0x7f040005;
        public static final int win_1=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
