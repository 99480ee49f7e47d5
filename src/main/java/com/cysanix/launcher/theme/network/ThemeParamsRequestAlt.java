package com.cysanix.launcher.theme.network;

import com.a.a.a.p;
import com.a.a.u;
import com.a.a.v;

import java.util.Map;

class ThemeParamsRequestAlt extends p {
    final ThemeRequest owner;

    ThemeParamsRequestAlt(ThemeRequest owner1, int method, String url, v listener, u errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner1;
    }

    @Override
    protected Map l() {
        // Returns the caller's map itself, not a copy, for the GET path.
        return owner.params;
    }
}
