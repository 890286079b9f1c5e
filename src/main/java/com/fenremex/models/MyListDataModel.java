/*
 * A mutable bean with a getter and a setter for each field; every field stays null until it is
 * set, so readers get null for anything the code that fills it skipped.
 */
package com.fenremex.models;

/**
 * A channel ("1") or video ("2") saved to My List in notes_db.
 */
public class MyListDataModel {
    private String id;
    private String title;
    /**
     * The image address, kept as text.
     */
    private String urlImg;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
