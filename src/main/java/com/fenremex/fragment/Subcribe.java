/*
 * Shows a one-column list and asks the server for entries of kind "1" when the user taps the
 * for_get label or scrolls near the end. On a success answer it opens OpenYoutubeWebViewActivity
 * for the first entry with the type "1". Each request sends the current page and the user's stored
 * id, youtube_id, random_key, imei and app_key from SharedPref. isLoading is set after a
 * scroll-triggered request or a non-success answer and stops further scroll requests. On start, a
 * tap-target prompt points at the list until a SharedPref flag records that it was shown; it needs
 * the view inflated in onCreateView, which runs before onStart.
 */
package com.fenremex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.OpenYoutubeWebViewActivity;
import com.fenremex.R;
import com.fenremex.adapter.SubscribListAdapter;
import com.fenremex.models.SubcribeModel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.utils.SharedPref;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class Subcribe extends Fragment {
    View v;

    RecyclerView recyclerView;
    SubscribListAdapter adapter;
    /**
     * Page index sent with each request. A scroll-triggered request increments it first, so the
     * first one asks for page 1, while a tap sends the current value.
     */
    int page = 0;
    int item = 0;

    /**
     * Blocks scroll-triggered requests once true; set right after each such request is enqueued
     * and on a non-success answer.
     */
    private boolean isLoading;
    private int visibleThreshold = 19;
    private int lastVisibleItem, totalItemCount;


    ArrayList<SubcribeModel.Data1> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.subcribe_fragment, null);

        recyclerView = v.findViewById(R.id.viewlist);
        adapter = new SubscribListAdapter(getActivity(), list);

        // A one-span grid lays out like a vertical list, and since GridLayoutManager extends
        // LinearLayoutManager the cast below succeeds.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Unlike the like and view lists, this label keeps the layout's own text.
        final TextView forGet = v.findViewById(R.id.for_get);
        forGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSubcribeList();

            }
        });


        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();

                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position is within 19 of the item count. Example:
                // with 30 items, position 11 gives 30 <= 30 and requests the next page, while
                // position 10 does not. An empty list reports -1, so the first scroll event
                // requests.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                    page = page + 1;
                    getSubcribeList();
                    // enqueue returns at once, so the flag is set before the answer arrives.
                    isLoading = true;
                }
            }
        });


        return v;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The prompt shows once: it stores "indicate" as soon as it shows.
        if (new SharedPref().getSPData(getActivity(), "indicate") == null) {
            setindicate();
        }
    }

    void getSubcribeList() {
        // Kind "1" selects this list's entries; a missing stored value is sent as the text "null".
        Call<SubcribeModel> call = RetrofitInstance.getClient().create(DataService.class).forSubcribeList("" + new SharedPref().getSPData(getActivity(), "User_id"), "" + page, "1", "" + new SharedPref().getSPData(getActivity(), "youtube_id"),
                "" + new SharedPref().getSPData(getActivity(), "random_key"), "" + new SharedPref().getSPData(getActivity(), "imei"), "" + new SharedPref().getSPData(getActivity(), "app_key"));
        Log.e("send ", "" + call.request().body());
        call.enqueue(new Callback<SubcribeModel>() {
            @Override
            public void onResponse(Call<SubcribeModel> call, Response<SubcribeModel> response) {
                SubcribeModel model = response.body();
                // Success means a non-null body whose status_code contains "200".
                if (model != null && model.status_code.contains("200")) {

                    // The answer can come after the user left the list.
                    if(model.data.size()>0 && getActivity() != null) {


                        Intent intent = new Intent(getActivity(), OpenYoutubeWebViewActivity.class);
                        intent.putExtra("Via", "Sub");
                        // Only the first entry is used; its video id is trimmed, the other ids
                        // pass as received.
                        intent.putExtra("id", model.data.get(0).video_id.trim());
                        intent.putExtra("to", model.data.get(0).user_id);
                        intent.putExtra("youtubeId", model.data.get(0).youtube_id);
                        intent.putExtra("mediaId", model.data.get(0).id);
                        intent.putExtra("type", "1");
                        getActivity().startActivity(intent);
                    }

                } else {
                    isLoading = true;
                }
            }

            @Override
            public void onFailure(Call<SubcribeModel> call, Throwable t) {

                // The callback can run after the fragment is detached, when getActivity() returns
                // null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    void setindicate() {
        // Anchors the prompt on the list view, which relies on v having been set in onCreateView.
        new MaterialTapTargetPrompt.Builder(getActivity())
                .setTarget(v.findViewById(R.id.viewlist))
                .setPrimaryText("To Get Coin")
                .setSecondaryText("Please Tap On Channel")
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {

                        // Runs on every state change of the prompt, including the first, so the
                        // flag is written as soon as the prompt appears; onStart tests only that
                        // the key exists, not its value.
                        new SharedPref().AddSPData(getActivity(), "indicate", "true");

                    }
                })

                .show();
    }
}
