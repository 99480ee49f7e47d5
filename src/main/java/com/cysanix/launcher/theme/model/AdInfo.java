/*
 * Plain holder filled by Top100Fragment.readAds and read by Top100Adapter; impressed starts false
 * and is set once an impression request has gone out.
 */
package com.cysanix.launcher.theme.model;

import java.util.ArrayList;

/**
 * The ad shown in a Top 100 cell: its icon, picture and click target, and its tracking pairs
 * (ThemePair, key "impression" for the impression URL).
 */
public class AdInfo {

    public String clickUrl;
    public String iconUrl;
    public String thumbUrl;
    public boolean impressed = false;
    public ArrayList pairs = new ArrayList();

}
