// Stand-in for the second analytics agent: logEvent sends nothing; the builder takes its settings,
// ignores them, and build(Context, key) starts nothing.
package com.flurry.android;

public class FlurryAgent {
    public static void logEvent(String eventName, java.util.Map<String, String> params) {
    }

    public static class Builder {
        public Builder a(boolean flag) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder b(boolean flag) {
            return this;
        }

        public Builder c(boolean flag) {
            return this;
        }

        /**
         * Flurry's own build starts its agent with this API key.
         */
        public void build(android.content.Context context, String apiKey) {
        }
    }
}
