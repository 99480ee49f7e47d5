// Stand-in for the Google library's table entry that holds a block of bytes.
package com.google.android.gms.b;

abstract class fi extends h {
    final byte[] a;

    fi(byte[] a) {
        this.a = a;
    }

    protected abstract byte[] b();
}
