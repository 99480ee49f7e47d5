// Stand-in for the Google library's clock: a() wall time, b() elapsed time, in milliseconds.
package com.google.android.gms.d;

public interface ie {
    long a();

    long b();
}
