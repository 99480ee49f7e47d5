package com.cysanix.launcher.theme.network;

import com.a.a.a.p;
import com.a.a.u;
import com.a.a.v;

import java.util.Map;

class ThemeParamsRequest extends p {
    final ThemeRequest owner;

    ThemeParamsRequest(ThemeRequest owner1, int method, String url, v listener, u errorListener) {
        super(method, url, listener, errorListener);

        this.owner = owner1;
    }

    @Override
    protected Map l() {
        // Returns the caller's map itself, not a copy, so later changes to it are seen.
        return this.owner.params;
    }
}
