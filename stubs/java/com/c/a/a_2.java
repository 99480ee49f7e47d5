// Stand-in for the second analytics agent (its logEvent): sends nothing.
package com.c.a;

public class a_2 {
    public static void a(String eventName, java.util.Map<String, String> params) {
    }
}
