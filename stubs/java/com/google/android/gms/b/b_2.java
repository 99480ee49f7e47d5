// Stand-in for the exception that says the Google services are not available (GooglePlayServicesNotAvailableException).
package com.google.android.gms.b;

public class b_2 extends Exception {
}
