package net.belmelor.okvolley;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int ok_volley_app_name = 0x7f110950;
    }
}
