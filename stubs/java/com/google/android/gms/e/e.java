// Stand-in for the Google library's session data type; a(e) writes this data into the given instance.
package com.google.android.gms.e;

public abstract class e {
    public abstract void a(e target);
}
