package com.google.android.gms.tables;

final class hs extends fi {

    hs(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
