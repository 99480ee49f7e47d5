package com.google.android.gms.tables;

final class hq extends fi {

    hq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
