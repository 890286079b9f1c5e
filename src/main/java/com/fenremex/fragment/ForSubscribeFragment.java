/*
 * Lets the user submit a channel for subscribers, reusing the likes layout with its own hint and
 * button text. On submit, the entered text with the channel URL prefix removed is sent as the id
 * to ForSubmitActivity with type "1". The listener is installed by clickevents, which onStart
 * calls, so the views found in onCreateView exist before it runs. getDetailsVideo follows the same
 * steps as ForLikeFragment's, looking up a video's title and thumbnail, but opens the activity
 * with type "3".
 */
package com.fenremex.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenremex.ForSubmitActivity;
import com.fenremex.R;
import com.fenremex.models.DetailChannelModel;
import com.fenremex.services.DataService;
import com.fenremex.services.YoutubeInstance;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForSubscribeFragment extends Fragment {


    /**
     * Keeps the host activity as the context of the failure toast in getDetailsVideo; the
     * no-argument constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public ForSubscribeFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    private AppCompatActivity activity;

    public ForSubscribeFragment() {

    }


    long coins;
    EditText search_frnd;
    TextView submit_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The hint and button text set below are what turn the shared likes layout into the
        // subscribe screen.
        View view = inflater.inflate(R.layout.for_like_fragment, null);
        search_frnd = view.findViewById(R.id.search_frnd);
        search_frnd.setHint("Please Add Your Channel Url");// for subscribe
        submit_id = view.findViewById(R.id.submit_id);
        submit_id.setText("Submit for Subscribers"); // for subscribe
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip gives null when nothing has been copied, so that is checked before any
        // item is read.
        ClipData data = clipboard.getPrimaryClip();
        if (data != null && (data.getItemCount() > 0)) {
            ClipData.Item item = data.getItemAt(0);
            // Clips holding only a URI or intent have no text
            if (item.getText() != null) {
                String text = item.getText().toString();
            }
        }


        return view;
    }

    int myLastVisiblePos;

    @Override
    public void onStart() {
        super.onStart();
        // Installs the submit listener on each start; submit_id comes from onCreateView, which
        // runs before onStart.
        clickevents();

    }

    int count = 0;
    boolean userScrolled = false;

    String after = "";
    String requestTag = "EasyLikesFragment";


    String cookies;

    void clickevents() {
        submit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (search_frnd.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Add Your Channel Url ", Toast.LENGTH_SHORT).show();
                } else {

                    Log.e("videoId", getYoutubeVideoId("" + search_frnd.getText()));

                    String id = "" + search_frnd.getText().toString().replace("https://www.youtube.com/channel/", "");


                    Intent mIntent = new Intent(getActivity(), ForSubmitActivity.class);

                    // Type "1" goes with this subscribe flow; the video name and image URL are
                    // sent empty.
                    mIntent.putExtra("type", "1");
                    mIntent.putExtra("video_id", id);
                    mIntent.putExtra("video_name", "");
                    mIntent.putExtra("image_Url", "");
                    getActivity().startActivity(mIntent);


                }

            }
        });
    }


    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        // Any "http" prefix is accepted, "https" included.
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String group = matcher.group(7);
                if (group != null && group.length() == 11) {
                    video_id = group;
                }
            }

        }
        return video_id;
    }


    void getDetailsVideo(final String id) {
        // Requests snippet, contentDetails and statistics for the id; the result arrives later in
        // one of the two callbacks.
        final Call<DetailChannelModel> call = YoutubeInstance.getYouClient().create(DataService.class).getVideoDetails("snippet,contentDetails,statistics", "" + id, "YOUR_YOUTUBE_API_KEY");
        Log.e("send ", "" + call.request().body());
        call.enqueue(new Callback<DetailChannelModel>() {
            @Override
            public void onResponse(Call<DetailChannelModel> call, Response<DetailChannelModel> response) {

                // A failed HTTP status gives a null body, and an empty Items list has no first
                // element; either throws inside the try, is printed, and no activity starts.
                DetailChannelModel model = response.body();

                try {

                    Intent mIntent = new Intent(getActivity(), ForSubmitActivity.class);

                    // Type "3" here, unlike the "1" sent by the click handler, with the title and
                    // medium thumbnail URL taken from the first item.
                    mIntent.putExtra("type", "3");
                    mIntent.putExtra("video_id", id);
                    mIntent.putExtra("video_name", model.Items.get(0).snippet.title);
                    mIntent.putExtra("image_Url", model.Items.get(0).snippet.thumbnails.medium.url);
                    getActivity().startActivity(mIntent);

                } catch (Exception e) {

                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<DetailChannelModel> call, Throwable t) {
                Log.e("response", "" + t.getMessage());
                Toast.makeText(activity, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
