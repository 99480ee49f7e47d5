// Stand-in for the crash reporter kit (Crashlytics) handed to a.a.a.a.f.a; does nothing.
package com.b.a;

public class a_2 {
}
