// Stand-in for the Google library's table entry base; a(String) only turns the string into bytes.
package com.google.android.gms.b;

abstract class h {
    static byte[] a(String s) {
        return s.getBytes(java.nio.charset.Charset.forName("ISO-8859-1"));
    }
}
