/*
 * Plain data holder for one theme's details: package name, thumbnail, title text, two link URLs,
 * an untyped item list and a selection flag.
 */
package com.cysanix.launcher.theme.model;

import java.util.ArrayList;

public class ThemeDetail {

    public String packageName;
    public String thumbnail;
    public String title;
    public String subtitle;
    public ArrayList items = new ArrayList();
    public boolean selected = false;
    public String linkUrl;
    public String shortLinkUrl;

}
