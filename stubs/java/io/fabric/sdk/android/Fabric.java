// Stand-in for the crash reporter's start call (Fabric.with): starts nothing.
package io.fabric.sdk.android;

public class Fabric {
    public static Fabric with(android.content.Context context, Object... kits) {
        return new Fabric();
    }
}
