package com.minovex.push.fcm;

public final class R {
    private R() {
    }
    public static final class string {
        private string() {
        }
        public static int minovex_push_channel_id = 2131952309;
        public static int minovex_push_channel_name = 2131952310;
    }
}
