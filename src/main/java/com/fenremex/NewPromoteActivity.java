/*
 * Lets the user look up a YouTube channel or video, save it to a local list, and open a submit
 * screen for a saved item, while showing three coin balances fetched from the app's server. In
 * channel mode, typing in the search box queries the YouTube search call and fills a spinner.
 * Picking a result, or pressing Submit with a pasted URL, requests channel or video details, which
 * fill the detail panel and the shared listmode object. Done inserts listmode through DBHelper and
 * reloads the list shown by the RecyclerView, and each row opens ForSubmitActivity with a type
 * code. findView must run first, since clickevents, the spinner setup and getCoin use the views
 * and dialog it creates.
 */
package com.fenremex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenremex.adapter.CustomAdapter;
import com.fenremex.database.DBHelper;
import com.fenremex.models.DetailChannelModel;
import com.fenremex.models.FriendListModel;
import com.fenremex.models.MultipleCoinModel;
import com.fenremex.models.MyListDataModel;
import com.fenremex.models.YouTubeReturnMdel;
import com.fenremex.services.DataService;
import com.fenremex.services.RetrofitInstance;
import com.fenremex.services.YoutubeInstance;
import com.fenremex.utils.MyImage;
import com.fenremex.utils.SharedPref;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Callbacks share state through fields: type picks the mode, listmode holds the last looked-up
 * item, and list backs the RecyclerView adapter.
 */
public class NewPromoteActivity extends AppCompatActivity{

    RecyclerView recyclerView;
    DBHelper db;
    /**
     * A single instance is reused. Each successful detail lookup overwrites its fields, and Done
     * inserts whatever it holds at that moment.
     */
    MyListDataModel listmode = new MyListDataModel();
    /**
     * The adapter keeps this same list reference, so Done can clear and refill it in place and
     * then call notifyDataSetChanged. The my_list handler replaces both list and adapter together.
     */
    ArrayList<MyListDataModel> list = new ArrayList<>();
    MyListAdapter adapter;
    EditText search_frnd;
    TextView submit_id,title;
    TextView for_channel, for_video;
    private TextView coin,toolbar_sub_coin,toolbar_like_coin;

    /**
     * 1 is channel mode and 2 is video mode. It is stored into listmode as the string "1" or "2",
     * which onBindViewHolder uses to pick the buttons for a row.
     */
    int type = 1 ;
    LinearLayout for_new_ad,get_detail_li,detail_li;
    TextView add_new, my_list, cancel, done;
    View view_cir;
    ImageView images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView calls setContentView, so it has to run before any findViewById below and before
        // clickevents.
        findView();
        clickevents();


        frnd_list_spin = findViewById(R.id.frnd_list_spin);
        // Array list for spinner adapter
        channelAdapter = new CustomAdapter(this, R.layout.friend_list_item, CustomListViewValuesArr);
        frnd_list_spin.setAdapter(channelAdapter);


        search_frnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches run only in channel mode and only from four characters. Each later edit
                // sends another request, so typing "abcdef" sends three: "abcd", "abcde" and
                // "abcdef". setText("") from a mode switch reaches here with length 0 and sends
                // none.
                if(type==1){
                    if(editable.length()>=4){
                        searchChannel(editable.toString());
                    }
                }

            }
        });

        frnd_list_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "Pick a channel" row. It is never looked up, and the spinner
                // selects it by itself when results arrive, so it leaves the spinner open.
                if (position != 0) {
                   // The picked row's getMedia_id value is looked up as a channel id with no user
                   // name. The list is then cleared and the spinner hidden, so the next search
                   // starts from an empty spinner.
                   getDetailsChennel(CustomListViewValuesArr.get(position).getMedia_id(), null);
                    CustomListViewValuesArr.clear();
                    channelAdapter.notifyDataSetChanged();
                    frnd_list_spin.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the spinner is hidden, but its rows stay until the next
                // search replaces them.
                frnd_list_spin.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coins are fetched again every time the activity comes back to the foreground, for
        // example on returning from BuyCoinActivity.
        getCoin();
    }

    /**
     * Shows the saved items. As an inner class, its click handlers start activities from the outer
     * activity.
     */
    public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.MyViewHolder> {

        private ArrayList<MyListDataModel> plist = new ArrayList<>();
        Activity ctx;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView chnl_name;
            ImageView chanl_img;
            TextView sub,view1,like1;

            public MyViewHolder(View view) {
                super(view);
                chnl_name = view.findViewById(R.id.chnl_name);
                chanl_img = view.findViewById(R.id.chanl_img);
                sub = view.findViewById(R.id.sub);
                like1= view.findViewById(R.id.like);
                view1= view.findViewById(R.id.view);
            }
        }

        public MyListAdapter(Activity ctx, ArrayList<MyListDataModel> plist) {
            this.plist = plist;
            this.ctx = ctx;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.subcrib_list_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final MyListDataModel data = plist.get(position);
            holder.chnl_name.setText(data.getTitle());
            Glide.with(ctx).load(data.getUrlImg()).into(holder.chanl_img);

            // Type "1" shows only the subscribe button and "2" shows like and view. Any other
            // value leaves the visibility that the recycled holder kept from its previous binding.
            if(data.getType().equalsIgnoreCase("1")){
                holder.like1.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                holder.sub.setVisibility(View.VISIBLE);
            }else if(data.getType().equalsIgnoreCase("2")){
                holder.like1.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
                holder.sub.setVisibility(View.GONE);
            }

            // Each button opens ForSubmitActivity with the saved id and a type code: subscribe
            // sends "1", view sends "3" and like sends "2". video_name and image_Url are always
            // sent empty.
            holder.sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(NewPromoteActivity.this, ForSubmitActivity.class);
                    i.putExtra("type","1");
                    i.putExtra("video_id",data.getId());
                    i.putExtra("video_name","");
                    i.putExtra("image_Url","");
                    startActivity(i);
                }
            });
            holder.view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(NewPromoteActivity.this, ForSubmitActivity.class);
                    i.putExtra("type","3");
                    i.putExtra("video_id",data.getId());
                    i.putExtra("video_name","");
                    i.putExtra("image_Url","");
                    startActivity(i);
                }
            });
            holder.like1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(NewPromoteActivity.this, ForSubmitActivity.class);
                    i.putExtra("type","2");
                    i.putExtra("video_id",data.getId());
                    i.putExtra("video_name","");
                    i.putExtra("image_Url","");
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            return plist.size();
        }

    }

    private void findView() {
        setContentView(R.layout.new_promote_activity);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        getSharedPreferences("DATA", MODE_PRIVATE).getString("username", "");

        detail_li=findViewById(R.id.detail_li);
        title=findViewById(R.id.title);

        get_detail_li=findViewById(R.id.get_detail_li);
        for_channel = findViewById(R.id.for_channel);
        for_video = findViewById(R.id.for_video);
        for_new_ad = findViewById(R.id.for_new_ad);
        add_new = findViewById(R.id.add_new);
        my_list = findViewById(R.id.my_list);
        cancel = findViewById(R.id.cancel);
        done = findViewById(R.id.done);
        view_cir = findViewById(R.id.view_cir);
        // The dialog must exist before getCoin runs at the end of this method and in onResume. It
        // is not cancelable, so only getCoin's callbacks close it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("please Wait...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        //for bg
        ImageView image=findViewById(R.id.bgIMage);
        image.setImageBitmap(MyImage.decodeSampledBitmapFromResource(getResources(), R.drawable.bg_img, 300, 300));

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The toolbar title shows view coins, and the two other views show subscribe and like
        // coins. Each one opens BuyCoinActivity with its own type code: 3 for view, 1 for
        // subscribe and 2 for like.
        coin = toolbar.findViewById(R.id.toolbar_title);
        toolbar_sub_coin = toolbar.findViewById(R.id.toolbar_sub_coin);
        toolbar_like_coin = toolbar.findViewById(R.id.toolbar_like_coin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        images = findViewById(R.id.images);
        search_frnd = findViewById(R.id.search_frnd);
        search_frnd.setHint("Please Add Your Channel Url");
        submit_id = findViewById(R.id.submit_id);
        submit_id.setText("Submit");

        db = new DBHelper(this);
        // The saved items are read from the database once here. Later reloads happen in the Done
        // and my_list handlers.
        list = db.getAllLis();
            Log.e("size",""+list.size());

        recyclerView = findViewById(R.id.viewlist);
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyListAdapter(this, list);
        recyclerView.setAdapter(adapter);

        view_cir.setVisibility(View.GONE);


        toolbar_sub_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewPromoteActivity.this, BuyCoinActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        toolbar_like_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewPromoteActivity.this, BuyCoinActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewPromoteActivity.this, BuyCoinActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        // Only exceptions thrown while the request is being built and queued are caught here.
        // Network errors arrive later in onFailure.
        try {
            getCoin();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public CustomAdapter channelAdapter;

    Spinner frnd_list_spin;
    /**
     * Rows for the search spinner. After a search, index 0 is the placeholder row and the results
     * follow from index 1.
     */
    public ArrayList<FriendListModel> CustomListViewValuesArr = new ArrayList<FriendListModel>();

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /****************search For Channel Add***************************/


    void searchChannel(String query) {
        // The call is asynchronous, and each response replaces the spinner rows. When several
        // searches overlap, the response that arrives last is the one shown, whichever query it
        // was for.
        Call<YouTubeReturnMdel> call=
                YoutubeInstance.getYouClient().create(DataService.class).getYoutubeSerach("snippet", "channel", "15", query+"", "YOUR_YOUTUBE_API_KEY");
        call.enqueue(new retrofit2.Callback<YouTubeReturnMdel>() {
            @Override
            public void onResponse(Call<YouTubeReturnMdel> call, Response<YouTubeReturnMdel> response) {
               YouTubeReturnMdel searchResult = response.body();
                // Each result set replaces the previous one, after a "Pick a channel" row. If
                // parsing throws partway, the items added so far stay and the spinner still opens.
                // With a null body it opens with only that row.
                CustomListViewValuesArr.clear();
                CustomListViewValuesArr.add(new FriendListModel("", "Pick a channel", "", null));
                try {
                    for(int i =0;i<searchResult.Items.size();i++){
                        CustomListViewValuesArr.add(new FriendListModel(searchResult.Items.get(i).id.channelId+"",searchResult.Items.get(i).snippet.title+"",
                                searchResult.Items.get(i).snippet.description+"",
                                searchResult.Items.get(i).snippet.thumbnails.medium.url));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // The keyboard is hidden before the spinner is shown and opened. performClick on a
                // Spinner opens its dropdown without the user tapping it.
                hideKeyboard();
                frnd_list_spin.setVisibility(View.VISIBLE);
                channelAdapter.notifyDataSetChanged();
                frnd_list_spin.performClick();



            }

            @Override
            public void onFailure(Call<YouTubeReturnMdel> call, Throwable t) {

                Log.e("response",""+t.getMessage());
                // A failed search only shows a toast. The spinner keeps its previous rows and
                // visibility.
                Toast.makeText(NewPromoteActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Uses the focused view's window token. If no view has focus, nothing happens.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    void clickevents() {

        submit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input never sends a request. The toast text matches the
                // current mode.
                if(search_frnd.getText().toString().trim().length()==0){
                    if(type==1)
                    Toast.makeText(NewPromoteActivity.this, "Please Add Your Channel Url ", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(NewPromoteActivity.this, "Please Add Your Video Url ", Toast.LENGTH_SHORT).show();
                }else{

                    if(type==1){
                        String videoId=getYoutubeVideoId(search_frnd.getText()+"");
                        Log.e("videoId",videoId);
                        String user=null;
                        String channelId=null;
                        if(search_frnd.getText().toString().contains("/user/")){
                            user=search_frnd.getText().toString().replace("https://www.youtube.com/user/","")+"";
                        }else{
                            channelId=search_frnd.getText().toString().replace("https://www.youtube.com/channel/","")+"";
                        }
                        // Exactly one of channelId and user is non-null here.
                        getDetailsChennel(channelId,user);
                    }else{
                       // If no 11-character id can be extracted, the text is used after the
                       // channel prefix is removed. A bare id such as "AAAAAAAAAAA" does not start
                       // with "http", so it gives "", and the whole text is then sent as the id.
                       String videoId=getYoutubeVideoId(search_frnd.getText()+"");
                       if(videoId.equalsIgnoreCase(""))
                           videoId=search_frnd.getText().toString().replace("https://www.youtube.com/channel/","")+"";
                         getDetailsVideo(videoId);
                    }

                }
            }
        });

        // Switching mode clears the input, but the detail panel and listmode stay as they were.
        for_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=1;
                for_channel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                for_video.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                search_frnd.setHint("Please Add Your Channel Url");
                search_frnd.setText("");

            }
        });
        for_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=2;
                for_channel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                for_video.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                search_frnd.setHint("Please Add Your Video Url");
                search_frnd.setText("");


            }
        });
        // Shows the entry form in place of the saved list.
        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for_new_ad.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
        // A new DBHelper, a new list and a new adapter replace the fields, so later Done presses
        // refresh this new list.
        my_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db = new DBHelper(NewPromoteActivity.this);
                list = db.getAllLis();

                adapter = new MyListAdapter(NewPromoteActivity.this, list);
                recyclerView.setAdapter(adapter);
                for_new_ad.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                view_cir.setVisibility(View.GONE);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Done stores the last looked-up item. When insertList returns false it is
                // reported as a duplicate, and the list is reloaded from the database either way.
                view_cir.setVisibility(View.VISIBLE);
                if (!db.insertList(listmode)) {
                    Toast.makeText(NewPromoteActivity.this, "Already added this", Toast.LENGTH_SHORT).show();
                }
                list.clear();
                list.addAll(db.getAllLis());
                adapter.notifyDataSetChanged();
                // Clears the input and returns to the entry form, hiding the detail panel until
                // the next lookup.
                search_frnd.setText("");
                get_detail_li.setVisibility(View.VISIBLE);
                detail_li.setVisibility(View.GONE);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_frnd.setText("");
                get_detail_li.setVisibility(View.VISIBLE);
                detail_li.setVisibility(View.GONE);            }
        });
    }


    public static String getYoutubeVideoId(String youtubeUrl)
    {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
        {
            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(youtubeUrl);
            if (matcher.matches())
            {
                String group = matcher.group(7);
                if(group!=null && group.length()==11)
                    video_id = group;
            }
        }
        return video_id;
    }


    /**
     * Called either with a channel id and a null user name, or with a null id and a user name.
     */
    void getDetailsChennel(String id,String userName){
        Call<DetailChannelModel> call=
                YoutubeInstance.getYouClient().create(DataService.class).getChannelDetails("snippet,contentDetails,statistics", id, userName, "YOUR_YOUTUBE_API_KEY");
       Log.e("send ",call.request().body()+"");
        call.enqueue(new retrofit2.Callback<DetailChannelModel>() {
            @Override
            public void onResponse(Call<DetailChannelModel> call, Response<DetailChannelModel> response) {
                DetailChannelModel detailChannelModel = response.body();
                try {
                    // A null body skips the update. An empty Items list throws inside the try,
                    // leaves the views as they were and tells the user.
                    if(detailChannelModel!=null){
                        // Only the first returned item is used. The panel shows its thumbnail and
                        // title, and listmode takes the current type along with the item's own id
                        // from the response.
                        Glide.with(NewPromoteActivity.this).load(detailChannelModel.Items.get(0).snippet.thumbnails.medium.url).into(images);
                        title.setText(detailChannelModel.Items.get(0).snippet.title);
                        get_detail_li.setVisibility(View.GONE);
                        detail_li.setVisibility(View.VISIBLE);
                        // When this lookup comes from the spinner, type is always 1, because
                        // searches only run in channel mode.
                        listmode.setType(type+"");
                        listmode.setUrlImg(detailChannelModel.Items.get(0).snippet.thumbnails.medium.url);
                        listmode.setTitle(detailChannelModel.Items.get(0).snippet.title);
                        listmode.setId(detailChannelModel.Items.get(0).id);
                        Log.e("size",""+list.size());

                    }
                    adapter.notifyDataSetChanged();

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(NewPromoteActivity.this, "Nothing found for this Url", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<DetailChannelModel> call, Throwable t) {

                // A network failure here is only logged. The user sees no message, and the entry
                // form stays as it was.
                Log.e("response",""+t.getMessage());

            }
        });

    }
    /**
     * The requested id, not an id from the response, is what gets stored in listmode.
     */
    void getDetailsVideo(String id){
        Call<DetailChannelModel> call=
                YoutubeInstance.getYouClient().create(DataService.class).getVideoDetails("snippet,contentDetails,statistics", id+"", "YOUR_YOUTUBE_API_KEY");
        Log.e("send ",call.request().body()+"");
        call.enqueue(new retrofit2.Callback<DetailChannelModel>() {
            @Override
            public void onResponse(Call<DetailChannelModel> call, Response<DetailChannelModel> response) {
                DetailChannelModel detailChannelModel = response.body();
                try {
                    // No null check here. A null body or empty Items ends in the catch, which
                    // tells the user, and the detail panel is not shown.
                    Glide.with(NewPromoteActivity.this).load(detailChannelModel.Items.get(0).snippet.thumbnails.medium.url).into(images);
                    title.setText(detailChannelModel.Items.get(0).snippet.title);
                    get_detail_li.setVisibility(View.GONE);
                    detail_li.setVisibility(View.VISIBLE);
                    listmode.setType(type+"");
                    listmode.setUrlImg(detailChannelModel.Items.get(0).snippet.thumbnails.medium.url);
                    listmode.setTitle(detailChannelModel.Items.get(0).snippet.title);
                    listmode.setId(id);



                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(NewPromoteActivity.this, "Nothing found for this Url", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<DetailChannelModel> call, Throwable t) {

                // As with channel lookups, a network failure is only logged.
                Log.e("response",""+t.getMessage());

            }
        });

    }


    ProgressDialog dialog;
    /**
     * Shows the blocking dialog, then sends four values read from SharedPref: random_key, imei,
     * app_key and User_id. The three balances are updated from the response.
     */
    void getCoin(){
        dialog.show();

        RetrofitInstance.getClient().create(DataService.class).
                getCoin(new SharedPref().getSPData(this,"random_key")+"",new SharedPref().getSPData(this,"imei")+"",
                        new SharedPref().getSPData(this,"app_key")+"",new SharedPref().getSPData(this,"User_id")).enqueue
                (new retrofit2.Callback<MultipleCoinModel>() {
                    @Override
                    public void onResponse(Call<MultipleCoinModel> call, Response<MultipleCoinModel> response) {
                        MultipleCoinModel model = response.body();

                        // Coins update only when status_code contains "200". The dialog is
                        // dismissed whatever the answer.
                        if(model!=null && model.status_code.contains("200")){
                            // Stores the string form of model.data under "Coins", whatever that
                            // object's toString produces.
                            new SharedPref().AddSPData(NewPromoteActivity.this,"Coins",""+model.data);
                            coin.setText("$ "+model.data.view_coins);
                            toolbar_like_coin.setText("$ "+model.data.like_coins);
                            toolbar_sub_coin.setText("$ "+model.data.subscribe_coins);
                            // One Animation instance is loaded and started on all three coin
                            // views.
                            Animation animation = AnimationUtils.loadAnimation(NewPromoteActivity.this, R.anim.scale);
                            coin.startAnimation(animation);
                            toolbar_like_coin.startAnimation(animation);
                            toolbar_sub_coin.startAnimation(animation);
                        }
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<MultipleCoinModel> call, Throwable t) {
                       Log.e("error",""+t.getMessage());
                        // the dialog is not cancelable, so it must be closed here
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        Toast.makeText(NewPromoteActivity.this, "Something went wrong...Error message: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
