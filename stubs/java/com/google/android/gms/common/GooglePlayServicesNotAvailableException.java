// Stand-in for the exception that says the Google services are not available.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
