package com.cysanix.launcher.theme.network;

import com.a.a.aa;
import com.a.a.l;
import com.a.a.n;
import com.a.a.o;
import com.a.a.u;
import com.a.a.y;
import com.a.a.z;

class RequestErrorFallback implements u {
    final ThemeRequest owner;

    RequestErrorFallback(ThemeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(aa error) {

        // Same mapping as the POST error handler: 9001–9003 replace the request type in arg1, and
        // other errors keep it.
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

        // Failure is always signalled by what -1.
        this.owner.message.what = -1;
        this.owner.listener.deliver(this.owner.message);
    }

}
