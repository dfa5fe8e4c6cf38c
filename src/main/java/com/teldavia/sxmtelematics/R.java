package com.teldavia.sxmtelematics;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0f003f;
    }

    public static final class raw {
        private raw() {}

        public static final int dev = 0x7f0e0000;
        public static final int dev2020 = 0x7f0e0001;
        public static final int prd2020 = 0x7f0e0003;
        public static final int production = 0x7f0e0004;
        public static final int sit = 0x7f0e0006;
        public static final int sit2020 = 0x7f0e0007;
        public static final int sta2020 = 0x7f0e0009;
        public static final int stagging = 0x7f0e000b;
    }
}
