/*
 * Extends fi: passes its bytes to fi; b() returns bytes produced by h.a.
 */
package com.google.android.gms.tables;

final class iq extends fi {

    iq(byte[] data) {

        super(data);
    }

    @Override
    protected byte[] b() {

        return h.a("");
    }
}
