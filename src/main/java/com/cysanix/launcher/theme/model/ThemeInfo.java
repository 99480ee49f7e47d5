package com.cysanix.launcher.theme.model;

/**
 * Plain holder with public mutable fields and no validation.
 */
public class ThemeInfo {

    public int id;
    public String author;
    public String title;
    public int order;

}
