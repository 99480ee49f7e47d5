// Stand-in for the Google library's listener told of each session copy that f.j() makes.
package com.google.android.gms.e;

public interface d {
    void a(f owner, c session);
}
