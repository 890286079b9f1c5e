/*
 * Adds nothing to SubscribListAdapter; the like list uses the same rows under this name.
 */
package com.fenremex.adapter;

import android.content.Context;

import com.fenremex.models.SubcribeModel;

import java.util.ArrayList;

public class LikeListAdapter extends SubscribListAdapter {

    public LikeListAdapter(Context ctx, ArrayList<SubcribeModel.Data1> list) {
        super(ctx, list);
    }
}
