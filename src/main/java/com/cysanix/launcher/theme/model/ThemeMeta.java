/*
 * Plain data holder pairing a label string with a URL string.
 */
package com.cysanix.launcher.theme.model;

public class ThemeMeta {

    public String label;
    public String url;

}
