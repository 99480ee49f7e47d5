// Stand-in for the crash reporter's start call (Fabric.with): starts nothing.
package a.a.a.a;

public class f {
    public static f a(android.content.Context context, Object... kits) {
        return new f();
    }
}
