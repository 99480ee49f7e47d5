package com.cysanix.launcher.theme.model;

/**
 * Plain holder with public mutable fields and no validation.
 */
public class ThemeInfo {

    public int id;
    public String author;
    public String title;
    public int order;
    /** Thumbnail URL of the category. */
    public String name;
    /** Number of images in the category. */
    public int size;

}
