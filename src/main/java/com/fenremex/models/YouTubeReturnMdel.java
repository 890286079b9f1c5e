/*
 * Reuses DetailChannelModel.Snippet, so search results and detail results read titles and
 * thumbnails the same way.
 */
package com.fenremex.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A YouTube Data API v3 search result, where each item's id is an object holding the channel id.
 */
public class YouTubeReturnMdel {
    @SerializedName("items")
    public List<Item> Items;

    public static class Item {
        public Id id;
        public DetailChannelModel.Snippet snippet;
    }

    /**
     * A search item's id is this object, not the plain string that DetailChannelModel.Item holds.
     */
    public static class Id {
        public String channelId;
    }
}
