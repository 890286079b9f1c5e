/*
 * A record built from one search item: the constructor sets all four fields, and getters expose
 * three of them.
 */
package com.fenremex.models;

/**
 * One channel found by the channel search. The media id is the channel id.
 */
public class FriendListModel {
    private String media_id;
    private String title;
    /**
     * Stored, but no getter reads it.
     */
    private String description;
    private String url;

    public FriendListModel(String media_id, String title, String description, String url) {
        this.media_id = media_id;
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getMedia_id() {
        return media_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
