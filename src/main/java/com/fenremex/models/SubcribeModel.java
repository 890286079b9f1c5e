/*
 * Gson fills this from subscribe_list replies; data holds one Data1 for each campaign offered and
 * is empty when none is left for the member.
 */
package com.fenremex.models;

import java.util.List;

/**
 * A page of other members' campaigns to subscribe to, like or view.
 */
public class SubcribeModel {
    public String status_code;
    public List<Data1> data;

    public static class Data1 {
        // the campaign
        public String id;
        // its owner
        public String user_id;
        // the channel or video id
        public String video_id;
        // the owner's youtube id
        public String youtube_id;
    }
}
