/*
 * Plain data holder for one key string and one value string.
 */
package com.cysanix.launcher.theme.model;

public class ThemePair {

    public String key;
    public String value;

}
