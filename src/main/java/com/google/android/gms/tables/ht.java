package com.google.android.gms.tables;

final class ht extends fi {

    ht(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
