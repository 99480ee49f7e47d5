/*
 * Plain data row shared by the list fragments, the adapters and the detail screen. fromJson fills
 * the theme fields, while ad entries are built by hand with an empty imagePath. Counts and flags
 * stay as the strings the server sent and are parsed only where they are changed.
 */
package com.cysanix.launcher.theme.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a list reply, under the JSON keys of the server; ad entries have no imagePath and
 * carry adInfo (list cells) or ad (detail pager) instead.
 */
public class ImageItem {

    public int imageIdx;
    public String imagePath;
    public String title;
    public String newYn;
    public String likeYn;
    /**
     * Kept as a string; Top100Fragment parses it as an int when a like reply arrives.
     */
    public String likeCount;
    public String wallpaperDownloadCount;
    public String viewCount;
    public String httpUrl;
    public AdInfo adInfo;
    public ThemeDetail ad;

    /**
     * Reads one row of a list reply.
     */
    public static ImageItem fromJson(JSONObject jobj) throws JSONException {
        // adInfo and ad are left null for rows read here, which is how Top100Fragment tells a
        // theme row from an ad slot.
        ImageItem item = new ImageItem();
        // org.json getInt and getString throw JSONException when a key is missing, so one
        // incomplete row fails the whole parse of its page.
        item.imageIdx = jobj.getInt("imageIdx");
        item.imagePath = jobj.getString("imagePath");
        item.title = jobj.getString("title");
        item.newYn = jobj.getString("newYn");
        item.likeYn = jobj.getString("likeYn");
        item.likeCount = jobj.getString("likeCount");
        item.wallpaperDownloadCount = jobj.getString("wallpaperDownloadCount");
        item.httpUrl = jobj.getString("httpUrl");
        item.viewCount = jobj.getString("viewCount");
        return item;
    }

}
