package com.cysanix.launcher.theme.network;

import com.a.a.aa;
import com.a.a.l;
import com.a.a.n;
import com.a.a.o;
import com.a.a.u;
import com.a.a.y;
import com.a.a.z;

class RequestErrorHandler implements u {
    final ThemeRequest owner;

    RequestErrorHandler(ThemeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {

        // Codes 9001–9003 replace the request type in arg1; other error types leave arg1 as it
        // was.
        if (error instanceof z) {
            this.owner.message.arg1 = 9001;
        } else if (error instanceof n) {
            this.owner.message.arg1 = 9002;
        } else if (error instanceof com.a.a.a_2 || error instanceof y) {
            // these errors keep the request's original arg1
        } else if (error instanceof l) {
            this.owner.message.arg1 = 9003;
        } else if (error instanceof o) {

        }

        // Failure is always signalled by what -1, whatever the error type.
        this.owner.message.what = -1;
        this.owner.listener.deliver(this.owner.message);
    }
}
