/*
 * Fills a spinner with found channels. getView and getDropDownView both build the same row, which
 * shows the channel's title and loads its thumbnail with Glide. Rows are inflated from the layout
 * id given to the constructor, which must contain chnl_name and chanl_img.
 */
package com.fenremex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenremex.R;
import com.fenremex.models.FriendListModel;

import java.util.ArrayList;

/**
 * The channel-search spinner: each channel's title and thumbnail.
 */
public class CustomAdapter extends ArrayAdapter<FriendListModel> {
    private Activity activity;
    private int layout;

    public CustomAdapter(Activity activity, int layout, ArrayList<FriendListModel> list) {
        super(activity, layout, list);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner shows the same row as the open list.
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text and image are replaced.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(layout, parent, false);
        FriendListModel channel = getItem(position);
        ((TextView) row.findViewById(R.id.chnl_name)).setText(channel.getTitle());
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(channel.getUrl()).into((ImageView) row.findViewById(R.id.chanl_img));
        return row;
    }
}
