/*
 * Gson fills these nested classes from the reply's JSON, matching field names to keys.
 */
package com.fenremex.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A YouTube Data API v3 list of channels or videos (channels and videos calls).
 */
public class DetailChannelModel {
    /**
     * The capitalised Java name needs this mapping to the lower-case items key.
     */
    @SerializedName("items")
    public List<Item> Items;

    public static class Item {
        public String id;
        public Snippet snippet;
    }

    public static class Snippet {
        public String title;
        public String description;
        public Thumbnails thumbnails;
    }

    /**
     * Only the medium size is read; the reply's other sizes are ignored.
     */
    public static class Thumbnails {
        public Thumbnail medium;
    }

    public static class Thumbnail {
        public String url;
    }
}
