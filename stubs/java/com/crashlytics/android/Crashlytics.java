// Stand-in for the crash reporter kit handed to Fabric.with; does nothing.
package com.crashlytics.android;

/**
 * Empty here, while the real Crashlytics kit extends Fabric's Kit.
 */
public class Crashlytics {
}
