// Stand-in for a Google library table entry missing from the first commit; its bytes stay hidden.
package com.google.android.gms.tables;

final class hh extends fi {
    hh(byte[] a) {
        super(a);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
