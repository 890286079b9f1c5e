/*
 * Takes a video link typed by the user and opens ForSubmitActivity with a video id and the type
 * "3". The submit listener, attached in onStart, rejects blank input and pulls the id out with
 * getYoutubeVideoId. If that yields nothing, it strips the short-link prefix from the raw text
 * instead. getDetailsVideo is a second route to the same screen: it asks the YouTube data client
 * for the video's snippet and passes its title and medium thumbnail with the id, where the
 * listener passes empty strings.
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

public class ForViewFragment extends Fragment {
    EditText search_frnd;
    int count = 0;
    boolean userScrolled = false;
    private AppCompatActivity activity;
    TextView submit_id;
    String after = "";
    String requestTag = "EasyLikesFragment";
    int myLastVisiblePos;
    long coins;
    String cookies;

    public ForViewFragment() {

    }

    /**
     * Keeps the host activity as the context for the failure toast in getDetailsVideo; the
     * annotation silences the lint check against fragments with non-default constructors.
     */
    @SuppressLint("ValidFragment")
    public ForViewFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the like-submission layout; the button text set below relabels it for views.
        View v = inflater.inflate(R.layout.for_like_fragment, null);
        search_frnd = v.findViewById(R.id.search_frnd);
        submit_id = v.findViewById(R.id.submit_id);
        submit_id.setText("Submit for View");
        clickevents();

        // Only the text of the first item in the primary clip is read.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();

        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            CharSequence pasteData = item.getText();
            // Clips holding only a URI or intent have no text
            if (pasteData != null) {
                String paste = pasteData.toString();
            }
        }


        return v;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Because this runs in onStart, the listener is attached again on every start; each call
        // replaces the previous listener rather than adding one.
        submit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and only shows the toast.
                if (search_frnd.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Add Your Video Url ", Toast.LENGTH_SHORT).show();
                } else {


                    Log.e("videoId", getYoutubeVideoId("" + search_frnd.getText()));
                    String videoId = getYoutubeVideoId("" + search_frnd.getText());
                    if(videoId.equalsIgnoreCase("")){

                        videoId=search_frnd.getText().toString().replace("https://youtu.be/","");

                    }

                    // Name and image are sent empty on this path.
                    Intent intent = new Intent(getActivity(), ForSubmitActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("video_id", videoId);
                    intent.putExtra("video_name", "");
                    intent.putExtra("image_Url","");
                    getActivity().startActivity(intent);

                }
            }
        });

    }


    // Returns the 11-character video id of an http or https YouTube link, or an empty string
    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id = "";
        // Input must start with "http", which also covers "https"; anything else returns ""
        // without running the pattern.
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches()) {
                String group = matcher.group(7);
                // Captures of any other length, including an empty one, leave the result "".
                if (group != null && group.length() == 11)
                    video_id = group;
            }
        }
        return video_id;
    }


    void getDetailsVideo(String video_id) {
        // Asks for the snippet, contentDetails and statistics parts of the one video.
        Call<DetailChannelModel> call = YoutubeInstance.getYouClient().create(DataService.class).getVideoDetails("snippet,contentDetails,statistics", video_id+"", "YOUR_YOUTUBE_API_KEY");
        Log.e("send ", "" + call.request().body());

        call.enqueue(new Callback<DetailChannelModel>() {
            @Override
            public void onResponse(Call<DetailChannelModel> call, Response<DetailChannelModel> response) {
                DetailChannelModel model = response.body();
                // A null body or an empty Items list throws inside this try and is only printed,
                // so no screen opens.
                try {
                    Intent intent = new Intent(getActivity(), ForSubmitActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("video_id", video_id);
                    intent.putExtra("video_name", model.Items.get(0).snippet.title);
                    intent.putExtra("image_Url", model.Items.get(0).snippet.thumbnails.medium.url);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DetailChannelModel> call, Throwable t) {
                Log.e("response", "" + t.getMessage());

                // Uses the activity given to the constructor, not getActivity().
                Toast.makeText(activity, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }




    void clickevents() {

    }

}
