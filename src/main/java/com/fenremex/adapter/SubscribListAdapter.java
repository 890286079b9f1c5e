/*
 * Binds a list of campaigns to RecyclerView rows inflated from friend_list_item, showing only each
 * campaign's video_id. The list is held by reference, so changes made to it show once the adapter
 * is notified; getItemCount reads its current size.
 */
package com.fenremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.R;
import com.fenremex.models.SubcribeModel;

import java.util.ArrayList;

/**
 * The campaigns offered to earn coins on, one row each with the channel or video id.
 * LikeListAdapter and ViewListAdapter are this adapter under the names their fragments use.
 */
public class SubscribListAdapter extends RecyclerView.Adapter<SubscribListAdapter.MyViewHolder> {
    private Context ctx;
    private ArrayList<SubcribeModel.Data1> list;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView chnl_name;

        public MyViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding a reused row only sets its text.
            chnl_name = view.findViewById(R.id.chnl_name);
        }
    }

    public SubscribListAdapter(Context ctx, ArrayList<SubcribeModel.Data1> list) {
        this.ctx = ctx;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(ctx).inflate(R.layout.friend_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only video_id is shown; id, user_id and youtube_id are not used here.
        holder.chnl_name.setText(list.get(position).video_id);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
