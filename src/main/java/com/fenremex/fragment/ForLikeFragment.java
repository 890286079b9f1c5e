/*
 * Lets the user submit a video for likes: a URL field and a submit button, where a valid
 * submission opens ForSubmitActivity with type "2" and the video id in the extras. The click
 * handler turns the entered text into an id with getYoutubeVideoId, falling back to stripping a
 * youtu.be prefix. getDetailsVideo offers a second route that first fetches the video's title and
 * thumbnail through the Retrofit DataService, then opens the same activity with them filled in.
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

public class ForLikeFragment extends Fragment {


    /**
     * Keeps the host activity as the context of the failure toast in getDetailsVideo; the
     * no-argument constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public ForLikeFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    private AppCompatActivity activity;

    public ForLikeFragment() {

    }


    long coins;
    EditText search_frnd;
    TextView submit_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same layout serves ForSubscribeFragment, which sets its own hint and button text.
        View view = inflater.inflate(R.layout.for_like_fragment, null);
        search_frnd = view.findViewById(R.id.search_frnd);
        submit_id = view.findViewById(R.id.submit_id);
        submit_id.setText("Submit for Like");

        clickevents();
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


        // Set in onStart, so it is set again each time the fragment starts; a view holds one click
        // listener, so each call replaces the last.
        submit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (search_frnd.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Add Your Video Url ", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("videoId", getYoutubeVideoId("" + search_frnd.getText()));
                    String id = getYoutubeVideoId("" + search_frnd.getText());
                    if (id.equalsIgnoreCase("")) {
                        id = "" + search_frnd.getText().toString().replace("https://youtu.be/", "");
                    }
                    Intent mIntent = new Intent(getActivity(), ForSubmitActivity.class);

                    // Name and image URL go empty here; getDetailsVideo fills them from the API
                    // response instead.
                    mIntent.putExtra("type", "2");
                    mIntent.putExtra("video_id", id);
                    mIntent.putExtra("video_name", "");
                    mIntent.putExtra("image_Url", "");
                    getActivity().startActivity(mIntent);
                }
            }
        });

    }

    int count = 0;
    boolean userScrolled = false;

    String after = "";
    String requestTag = "EasyLikesFragment";


    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String group = matcher.group(7);
                // A candidate of any other length, such as 10 characters, leaves the result "".
                if (group != null && group.length() == 11)
                    video_id = group;
            }
        }
        return video_id;
    }


    String cookies;

    void clickevents() {
    }


    void getDetailsVideo(final String id) {
        // Asks for the snippet, contentDetails and statistics parts of the video with this id;
        // enqueue runs the call asynchronously and one of the callbacks below fires later.
        final Call<DetailChannelModel> call = YoutubeInstance.getYouClient().create(DataService.class).getVideoDetails("snippet,contentDetails,statistics", "" + id, "YOUR_YOUTUBE_API_KEY");
        Log.e("send ", "" + call.request().body());
        call.enqueue(new Callback<DetailChannelModel>() {
            @Override
            public void onResponse(Call<DetailChannelModel> call, Response<DetailChannelModel> response) {

                // body() is null for an unsuccessful HTTP response; that case, like an empty Items
                // list, throws inside the try and is only printed, so no screen opens.
                DetailChannelModel model = response.body();

                try {


                    Intent mIntent = new Intent(getActivity(), ForSubmitActivity.class);

                    mIntent.putExtra("type", "2");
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
