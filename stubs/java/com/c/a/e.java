// Stand-in for the second analytics agent's builder: settings are taken and ignored, a(Context, key) starts nothing.
package com.c.a;

public class e {
    public e a(boolean b) {
        return this;
    }

    public e a(long millis) {
        return this;
    }

    public e b(boolean b) {
        return this;
    }

    public e c(boolean b) {
        return this;
    }

    public void a(android.content.Context context, String apiKey) {
    }
}
