// Stand-in for the Google library's session store; c.e() hands a session to a(c).
package com.google.android.gms.e;

public interface g {
    void a(c session);
}
