package com.cysanix.launcher.theme.network;

import com.a.a.v;

class SuccessStringHandlerAlt implements v {
    final ThemeRequest owner;

    SuccessStringHandlerAlt(ThemeRequest owner) {
        this.owner = owner;
    }


    @Override
    public void a(Object aObject) {
        // Same handling as the POST path: String body in obj, what 0 for success.
        dispatchSuccess((String) aObject);
    }

    public void dispatchSuccess(String response) {
        this.owner.message.what = 0;
        this.owner.message.obj = response;
        this.owner.listener.deliver(this.owner.message);
    }

}
