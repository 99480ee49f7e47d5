/*
 * A final class that declares no fields or methods.
 */
package com.cysanix.launcher.theme;

public final class ThemeConstants {
}
