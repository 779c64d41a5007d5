/*
 * Edits one song on one screen: its title, its ordered lyric blocks, and voice takes recorded over
 * an optional beat. Blocks live in a local database matched by song title and are mirrored to a
 * server; a block made offline carries "local" as its id until uploadLocalBlocks swaps in the
 * server's id. A take runs from the record button through a countdown into startRecording, and
 * stopRecording saves it locally and uploads it when online; its take number comes from the server
 * list held in recordings. Playback of a new take, a downloaded take or a take passed in as bytes
 * shares mediaPlayer, outputFile, currentPlaybackPosition and one polling loop on playHandler. The
 * launching intent's extras decide whether the screen opens on the block list or in AI mode.
 */
package com.mellemex.sspai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.BlockModel;
import com.Model.GetRecording;
import com.Model.ShowStoryBoard_Datum;
import com.Model.SongBlock;
import com.Model.UpdateSong;
import com.Model.UploadRecordingModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.StoryBoard_Adapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.RecorderAudio;
import com.mellemex.Dao.RecordingDatabase;
import com.mellemex.Dao.SongBlockk;
import com.mellemex.Fragment.AIFragment;
import com.mellemex.Fragment.ProgressFragment;
import com.mellemex.Interface.OnItemClickListener;
import com.mellemex.Utils.Printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Through the adapter's DuplicateBlock interface, the list asks this screen to copy a block or to
 * reload all blocks. The bottom navigation bar routes its taps to onNavigationItemSelected, and
 * onItemClick does nothing.
 */
public class ScriptScreen extends AppCompatActivity implements OnItemClickListener, StoryBoard_Adapter.DuplicateBlock, BottomNavigationView.OnNavigationItemSelectedListener {

    ProgressBar progressBar;
    /**
     * Recordings of this song as last fetched from the server. Their count plus one becomes the
     * take number in the recording label.
     */
    ArrayList<GetRecording.Recording> recordings = new ArrayList<>();
    /**
     * songRowId is the song's local row id, used by updateTitleLocally and passed on to other
     * screens. apiposition is forwarded unchanged to AIFragment.
     */
    int songRowId, apiposition;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * idforupdate2 is the song's server id. It goes into the title update, block creation, block
     * upload and block move requests, while songId is what the recording requests and the beat
     * picker use.
     */
    String date, special, idforupdate2, apiposition2;
    /**
     * These start as empty strings, but onCreate replaces each with its intent extra, which is
     * null when the extra is absent. That is why the export and preview builders test for both
     * null and "".
     */
    String author = "", coauhor = "", completedate = "", publisher = "", key = "", tempo = "", bpm = "", style = "", notes = "", songId = "";
    TextView tv_aiLyrics, tv_script, beatName;
    SharedPreferences sh;
    File textFile;
    RelativeLayout rl_preview;
    RecyclerView.SmoothScroller smoothScroller;
    public ImageView play, pause;
    ImageView addBeat, removeBeat;
    ConstraintLayout beatPicker;
    CardView audioCard;
    /**
     * mediaPlayer is replaced on each fresh playback. beatPlayer is created once in onCreate,
     * reused for every take through stop and reset in stopRecording, and released only in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer, beatPlayer;
    public ImageView stop_record;
    public ImageView start_record;
    /**
     * File the next take is recorded into and the first file startPlaying reads. Downloaded and
     * byte-array playbacks repoint it to their cache copy, so a later take writes there.
     */
    private String outputFile;
    private SeekBar playSeekBar;
    private SeekBar recordSeekBar;
    private TextView timingTextView;
    EditText recordingLabel;
    /**
     * Last seek bar position the user dragged to during a downloaded playback. It is reapplied
     * when the drag ends.
     */
    int currentPosition = 0;
    /**
     * Position saved by stopPlaying. Zero means the next startPlaying builds a new player from
     * outputFile, and any other value means it resumes the current player from there.
     */
    private int currentPlaybackPosition = 0;
    BottomNavigationView bottomNavigationView;

    Dialog countdownDialog;
    private MediaRecorder mediaRecorder;
    /**
     * Wall-clock start of the current take. Both the running timer and the take's duration in
     * stopRecording are measured from it.
     */
    private long startTimeMillis;
    private long endTime;
    /**
     * Drives the once-a-second elapsed-time loop during recording. Its callbacks are cleared in
     * stopRecording and onDestroy.
     */
    private Handler durationHandler = new Handler();
    // Runs the loop that moves the seek bar and the time label while a recording plays.
    private Handler playHandler = new Handler();
    String AudioSavePathInDevice = null;
    private static final int PERMISSION_RECORD_AUDIO = 1;
    RelativeLayout rl_titile, rl_frame;
    String token, recordingName = "";

    RecordingDatabase recordingDatabase;
    EditText tv_title;
    TextView tv_addblock;
    RelativeLayout aiLyricsTab, scriptTab, rl_backk, rl_addstory, tabs;
    RecyclerView rv_storyboard;
    StoryBoard_Adapter storyBoard_adapter;
    Dialog show;
    BottomSheetDialog bottomSheetDialog;
    File file, dir, filepath, root;
    /**
     * title is the song name and also the key that ties local blocks to this song. BeatUrl is the
     * source loaded into beatPlayer at each take.
     */
    String desc, title = "", recordingid = "", aisong = "", script = "", BeatUrl = "";
    int Position = 0;
    /**
     * Take number last shown in the recording label.
     */
    int count;
    /**
     * Blocks as shown, in on-screen order. Dragging reorders this list.
     */
    ArrayList<ShowStoryBoard_Datum> showStoryBoard_data = new ArrayList<>();
    /**
     * Blocks in load order. The drag handler reads row ids from it, and it is not reordered.
     */
    ArrayList<ShowStoryBoard_Datum> loadedBlocks = new ArrayList<>();
    Intent intent;
    ArrayList<RecorderAudio> recordlist = new ArrayList<>();
    FrameLayout frame;
    LinearLayout storyboardActions, btm_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_screen);
        FirebaseApp.initializeApp(this);
        // Keeps the display on, so the screen doesn't sleep during a take or playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A single beat player is set up here so every take can reuse it without building a new
        // one.
        beatPlayer = new MediaPlayer();

        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // An absent token gives "", and every request still sends the header "Bearer " + token.
        token = sh.getString("accesstoken", "");

        recordingDatabase = RecordingDatabase.getInstance(ScriptScreen.this);
        intent = getIntent();
        // Missing int extras fall back to 0, both here and for apiposition.
        songRowId = getIntent().getIntExtra("idforupdate", 0);
        Position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("song");
        aisong = getIntent().getStringExtra("aisong");
        script = getIntent().getStringExtra("script");
        special = getIntent().getStringExtra("special");
        idforupdate2 = getIntent().getStringExtra("idforupdate2");
        apiposition2 = getIntent().getStringExtra("apiposition2");
        apiposition = getIntent().getIntExtra("apiposition", 0);
        author = getIntent().getStringExtra("author");
        coauhor = getIntent().getStringExtra("coauhor");
        completedate = getIntent().getStringExtra("completedate");
        publisher = getIntent().getStringExtra("publisher");
        key = getIntent().getStringExtra("key");
        tempo = getIntent().getStringExtra("tempo");
        bpm = getIntent().getStringExtra("bpm");
        style = getIntent().getStringExtra("style");
        notes = getIntent().getStringExtra("notes");
        date = getIntent().getStringExtra("date");
        aisong = getIntent().getStringExtra("aisong");
        script = getIntent().getStringExtra("script");
        songId = getIntent().getStringExtra("songid");


        pause = findViewById(R.id.pause);
        play = findViewById(R.id.play);

        addBeat = findViewById(R.id.img11);
        removeBeat = findViewById(R.id.img22);

        beatPicker = findViewById(R.id.clickConstraint);
        stop_record = findViewById(R.id.stop_record);
        start_record = findViewById(R.id.start_record);

        playSeekBar = findViewById(R.id.playSeekBar);
        recordSeekBar = findViewById(R.id.recordSeekBar);
        timingTextView = findViewById(R.id.timingTextView);


        recordingLabel = findViewById(R.id.songname);
        beatName = findViewById(R.id.songname2);
        audioCard = findViewById(R.id.card_view);
        tv_aiLyrics = findViewById(R.id.tv_storyBoard);
        tv_script = findViewById(R.id.tv_script);
        progressBar = findViewById(R.id.progressBar9);
        rl_preview = findViewById(R.id.rl_preview);
        // The server list is fetched at creation so the first take can be numbered. The call is
        // asynchronous, so recordings may still be empty for a moment.
        getRecordingList(songId);
        BeatUrl = getIntent().getStringExtra("track2");
        String trackName = getIntent().getStringExtra("track4");



        // When a beat arrives with the intent, the audio card opens showing the beat's name, and
        // the remove control replaces the add control.
        if (BeatUrl != null && (!BeatUrl.equals("") || !BeatUrl.equals(null))) {
            audioCard.setVisibility(View.VISIBLE);
            beatName.setText(trackName);
            removeBeat.setVisibility(View.VISIBLE);
            addBeat.setVisibility(View.GONE);
        }


        removeBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing BeatUrl removes the beat. startRecording reads this field at each take,
                // and any exception from loading the beat is caught there without stopping the
                // recording.
                BeatUrl = "";
                beatName.setText("Beats");
                addBeat.setVisibility(View.VISIBLE);
                removeBeat.setVisibility(View.GONE);
            }
        });
        audioCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the audio card only asks the window to keep the soft keyboard hidden.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            }
        });

        aiLyricsTab = findViewById(R.id.rl_data2);
        scriptTab = findViewById(R.id.rl_data);
        rl_frame = findViewById(R.id.rl_frame);
        tv_title = findViewById(R.id.tv_title);
        rl_backk = findViewById(R.id.rl_backk);
        rv_storyboard = findViewById(R.id.rv_storyboard);
        rl_addstory = findViewById(R.id.rl_addstory);
        tv_addblock = findViewById(R.id.tvaddblock);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        tabs = findViewById(R.id.rl_dataa);
        storyboardActions = findViewById(R.id.rl_value);
        frame = findViewById(R.id.frame);
        btm_layout = findViewById(R.id.btm_layout);



        tv_title.setText(title);

        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_END;
            }
        };


        rl_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Preview hides the list and shows the spinner, reloads blocks, and opens the
                // preview one second later. showBottomSheetDialog reads showStoryBoard_data, so
                // the delay gives the asynchronous load time to fill it. A load slower than the
                // delay leaves the preview with the list as it stood.
                rv_storyboard.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                GetSongBlock();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBottomSheetDialog();
                    }
                }, 1000);
            }
        });
        // During a drag on the list, the parent is told not to take over the gesture, so vertical
        // moves stay with the list and its drag helper.
        RecyclerView.OnItemTouchListener disableScroller = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false lets the list go on handling the touch itself. The listener only
                // changes what the parent may intercept.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {


            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        rv_storyboard.addOnItemTouchListener(disableScroller);


        // The screen opens with the script tab looking selected, which matches the block list
        // being visible.
        aiLyricsTab.setBackground(getDrawable(R.drawable.script_button2));
        scriptTab.setBackground(getDrawable(R.drawable.script_button));

        String timeStamp_date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names the take file recorded_audio_ plus a yyyyMMdd_HHmmss stamp and .m4a, in the
        // external cache. The stamp is taken once per screen, so later takes overwrite the same
        // file unless a playback has repointed outputFile.
        outputFile = getExternalCacheDir().getAbsolutePath() + "/recorded_audio_" + timeStamp_date + ".m4a";

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        // A non-null aisong switches the screen into AI mode: the title becomes read-only, the
        // block list and its controls are hidden, and AIFragment receives the song, its script and
        // the two positions.
        if (aisong != null) {
            tv_title.setText(aisong);
            tv_title.setClickable(false);
            tv_title.setFocusable(false);
            tabs.setVisibility(View.GONE);
            storyboardActions.setVisibility(View.GONE);

            rl_frame.setVisibility(View.VISIBLE);
            rl_addstory.setVisibility(View.GONE);
            tv_addblock.setVisibility(View.GONE);
            rv_storyboard.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            // setMargins takes pixels, so the frame gets 8 px at the sides and 44 px below.
            layoutParams.setMargins(8, 0, 8, 44);
            frame.setLayoutParams(layoutParams);
            btm_layout.setVisibility(View.GONE);
            AIFragment aiFragment = new AIFragment();
            Bundle args = new Bundle();
            args.putString("song", aisong);
            args.putString("script", script);
            args.putString("open", "2");
            args.putString("apiposition2", apiposition2);
            args.putInt("apiposition", apiposition);
            FragmentManager manager = getSupportFragmentManager();
            aiFragment.setArguments(args);
            manager.beginTransaction().replace(R.id.frame, aiFragment).commit();
        }
        // special opens AI mode for new lyrics with empty arguments. If aisong is also set, this
        // block runs second, so its title text and fragment win.
        if (special != null) {
            tv_title.setText("Generate new lyrics with AI");
            tv_title.setClickable(false);
            tv_title.setFocusable(false);
            tabs.setVisibility(View.GONE);
            storyboardActions.setVisibility(View.GONE);

            rl_frame.setVisibility(View.VISIBLE);
            rl_addstory.setVisibility(View.GONE);
            tv_addblock.setVisibility(View.GONE);
            rv_storyboard.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();
            layoutParams.setMargins(8, 0, 8, 44);
            frame.setLayoutParams(layoutParams);
            btm_layout.setVisibility(View.GONE);
            AIFragment aiFragment = new AIFragment();
            Bundle args = new Bundle();
            FragmentManager manager = getSupportFragmentManager();
            aiFragment.setArguments(args);
            manager.beginTransaction().replace(R.id.frame, aiFragment).commit();
        }

        tv_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Pressing Done on the keyboard saves the title in two places: locally for row
                // songRowId and on the server for idforupdate2.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // The local rename runs first and is asynchronous. It finds blocks by the old
                    // title, which stays in the field until its onPostExecute, and the server
                    // request goes out at once with the same text.
                    updateTitleLocally(songRowId, tv_title.getText().toString());
                    updateTitleOnServer(idforupdate2, tv_title.getText().toString());
                    tv_title.setCursorVisible(false);
                    hideSoftKeyboard(ScriptScreen.this);
                    handled = true;
                }
                return handled;
            }
        });

        GetAllRecord();
        init();
    }

    public void CallApi(String getnew) {
        tv_title.setText(getnew);
    }

    private void getRecordingList(String id) {

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        // Loads the recordings already on the server for this song into recordings.
        Call<GetRecording> call = apiInterface.getRecordings(id, "Bearer " + token);


        call.enqueue(new Callback<GetRecording>() {
            @Override
            public void onResponse(Call<GetRecording> call, retrofit2.Response<GetRecording> response) {

                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {

                    Log.e("response", String.valueOf(response.body().getData().getRecordingList().size()));

                    recordings.clear();
                    recordings.addAll(response.body().getData().getRecordingList());
                    Collections.sort(recordings, new RecordActivity.CustomNameComparator());

                } else {
                    Toast.makeText(ScriptScreen.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GetRecording> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));

            }
        });

    }


    private void updateTitleLocally(final int id, final String newTitle) {
        class UpdateTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .updateNightMode(id, newTitle);
                // The song's blocks are found by its title, so they move to the new one.
                for (SongBlockk block : DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getSongblock()) {
                    if (title.equals(block.getSongName())) {
                        block.setSongName(newTitle);
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().updateBlock(block);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                title = newTitle;
            }

        }

        UpdateTask ut = new UpdateTask();
        ut.execute();

    }

    private void updateTitleOnServer(String songServerId, String heading) {

        MediaType media_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsnobject = new JSONObject();
        try {
            jsnobject.put("songHeading", heading);
            jsnobject.put("songDescription", script);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestbody = RequestBody.create(media_TYPE, String.valueOf(jsnobject));

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Call<UpdateSong> call = apiInterface.updatesong(songServerId, "Bearer " + token, requestbody);

        call.enqueue(new Callback<UpdateSong>() {
            @Override
            public void onResponse(Call<UpdateSong> call, retrofit2.Response<UpdateSong> response) {

                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {

                    Toast.makeText(ScriptScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(ScriptScreen.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UpdateSong> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(ScriptScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sets up all controls after onCreate has read the extras and found the views. It loads the
     * blocks and checks the record permission first.
     */
    public void init() {

        // Once the first load is in, blocks made offline are sent to the server.
        GetSongBlock();

        rl_addstory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    // Online, the block is created on the server and stored locally with the
                    // returned id. Offline, it is stored only locally with "local" for
                    // uploadLocalBlocks to send later, and both paths use the same placeholder
                    // heading and text.
                    createSongBlock(idforupdate2, "Enter Block Name", "Type here");
                } else {
                    insertSongBlock(title, "local", "Type here", "Enter Block Name");
                }
            }
        });


        // setupRecorderAndPlayer runs here when the permission was already granted, and after the
        // grant otherwise.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
        } else {
            setupRecorderAndPlayer();
        }
        start_record.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Bundle params = new Bundle();
                params.putString("audio_record", null);
                mFirebaseAnalytics.logEvent("audio_record", null);

                // Rereads the local recordings on each press of the record button.
                GetAllRecord();


                if (ContextCompat.checkSelfPermission(ScriptScreen.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ScriptScreen.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
                    Toast.makeText(ScriptScreen.this, "You need to give permission of Recording", Toast.LENGTH_SHORT).show();
                } else {
                    countdownDialog = new Dialog(ScriptScreen.this);
                    countdownDialog.setContentView(R.layout.ndialog);
                    countdownDialog.setCanceledOnTouchOutside(false);
                    countdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView textView = countdownDialog.findViewById(R.id.ndialog);
                    final Handler handler = new Handler();
                    // Trace: the counter starts at 3. Ticks at one, two and three seconds show 3,
                    // 2 and 1 and keep posting. The fourth tick shows 0, getAndDecrement returns
                    // 0, and the else branch dismisses the dialog and starts recording, so
                    // recording begins about four seconds after the tap.
                    final AtomicInteger i = new AtomicInteger(3);

                    // Count down from 3 before recording starts
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(Integer.toString(i.get()));

                            if (i.getAndDecrement() >= 1) {
                                handler.postDelayed(this, 1000);
                            } else {
                                textView.setVisibility(View.GONE);
                                countdownDialog.dismiss();
                                stop_record.setVisibility(View.VISIBLE);
                                start_record.setVisibility(View.GONE);

                                pause.setVisibility(View.VISIBLE);
                                play.setVisibility(View.GONE);
                                // Playback stays off while recording. stopRecording enables this
                                // control again.
                                pause.setEnabled(false);

                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                // Any earlier playback is discarded and the seek bar reset before
                                // the new take starts.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.seekTo(0);
                                playSeekBar.setProgress(0);

                                startRecording();
                            }


                        }


                    }, 1000);
                    countdownDialog.show();
                }
            }
        });


        stop_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopRecording();
            }
        });
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A label of "Audio Files" means no take is chosen, so there is nothing to play.
                if (!recordingLabel.getText().toString().equals("Audio Files")) {
                    stop_record.setVisibility(View.GONE);
                    start_record.setVisibility(View.VISIBLE);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    // Recording is disabled while a take plays. The play control's click or the
                    // end of playback enables it again.
                    start_record.setEnabled(false);
                    startPlaying();
                } else {
                    Toast.makeText(ScriptScreen.this, "Please select audio file", Toast.LENGTH_SHORT).show();
                }
            }


        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stop_record.setVisibility(View.GONE);
                start_record.setVisibility(View.VISIBLE);

                pause.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                start_record.setEnabled(true);
                // This pauses rather than stops: stopPlaying keeps the position so the next start
                // resumes there.
                stopPlaying();
            }
        });
        rl_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressAndFinish();
            }
        });
        // The script tab brings back the block list, its add and preview controls and the bottom
        // bar, and hides the fragment frame.
        scriptTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btm_layout.setVisibility(View.VISIBLE);

                rl_frame.setVisibility(View.GONE);
                rl_addstory.setVisibility(View.VISIBLE);
                tv_addblock.setVisibility(View.VISIBLE);
                rv_storyboard.setVisibility(View.VISIBLE);
                rl_preview.setVisibility(View.VISIBLE);
                bottomNavigationView.setVisibility(View.VISIBLE);
                rl_frame.setVisibility(View.GONE);
                tv_aiLyrics.setTextColor(Color.GRAY);
                tv_script.setTextColor(Color.WHITE);
                aiLyricsTab.setBackground(getDrawable(R.drawable.script_button2));
                scriptTab.setBackground(getDrawable(R.drawable.script_button));


            }
        });
        // Each tap builds a fresh AIFragment with empty arguments and hides the list, the audio
        // card and the bottom bar.
        aiLyricsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_frame.setVisibility(View.VISIBLE);

                rl_addstory.setVisibility(View.GONE);
                tv_addblock.setVisibility(View.GONE);
                rv_storyboard.setVisibility(View.GONE);
                rl_preview.setVisibility(View.GONE);
                audioCard.setVisibility(View.GONE);

                tv_aiLyrics.setTextColor(Color.WHITE);
                tv_script.setTextColor(Color.GRAY);
                aiLyricsTab.setBackground(getDrawable(R.drawable.script_button));
                scriptTab.setBackground(getDrawable(R.drawable.script_button2));
                btm_layout.setVisibility(View.GONE);
                AIFragment aiFragment = new AIFragment();
                Bundle args = new Bundle();
                FragmentManager manager = getSupportFragmentManager();
                bottomNavigationView.setVisibility(View.GONE);
                aiFragment.setArguments(args);
                manager.beginTransaction().replace(R.id.frame, aiFragment).commit();


            }
        });

        beatPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // HomeScreen receives "frombeat" and songId for picking a beat. This screen passes
                // nothing else.
                Intent intent = new Intent(ScriptScreen.this, HomeScreen.class);
                // HomeScreen receives "frombeat" and this song's server id, to reopen this song.
                intent.putExtra("frombeat", "true");
                intent.putExtra("songid", songId);
                startActivity(intent);


            }
        });


        recordingLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(ScriptScreen.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ScriptScreen.this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
                    Toast.makeText(ScriptScreen.this, "You need to give permission of Recording", Toast.LENGTH_SHORT).show();
                } else {


                    // The recordings screen receives every song field this screen holds, so it can
                    // reopen this song with the same extras.
                    Intent intent = new Intent(ScriptScreen.this, RecordActivity.class);
                    intent.putExtra("songid", songId);
                    intent.putExtra("title", title);
                    intent.putExtra("date", date);
                    intent.putExtra("script", script);
                    intent.putExtra("idforupdate", songRowId);
                    intent.putExtra("idforupdate2", idforupdate2);
                    intent.putExtra("author", author);
                    intent.putExtra("coauhor", coauhor);
                    intent.putExtra("completedate", completedate);
                    intent.putExtra("publisher", publisher);
                    intent.putExtra("key", key);
                    intent.putExtra("tempo", tempo);
                    intent.putExtra("bpm", bpm);
                    intent.putExtra("style", style);
                    intent.putExtra("notes", notes);
                    startActivity(intent);
                }
            }
        });

    }

    private void GetAllRecord() {

        class GetTasks extends AsyncTask<Void, Void, List<RecorderAudio>> {
            @Override
            protected List<RecorderAudio> doInBackground(Void... voids) {
                return RecordingDatabase.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .recordedAudioDao().getAllRecordedAudio();
            }

            @Override
            protected void onPostExecute(List<RecorderAudio> tasks) {
                super.onPostExecute(tasks);
                recordlist.clear();
                for (int i = 0; i < tasks.size(); i++) {
                    recordlist.add(new RecorderAudio("", ""));
                }
            }
        }

        GetTasks gt = new GetTasks();
        gt.execute();
    }

    /**
     * Uploads one take as multipart: the file part plus text parts for the name and the duration
     * in seconds, with songId in the path.
     */
    private void uploadaudio(String songId, String recordingName, long songDuration, MultipartBody.Part fbody) {

        MediaType media_TYPE = MediaType.parse("media/type");
        RequestBody id = RequestBody.create(media_TYPE, songId);
        RequestBody namePart = RequestBody.create(media_TYPE, recordingName);
        RequestBody durationPart = RequestBody.create(media_TYPE, String.valueOf(songDuration));

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Log.e("id", songId);
        Log.e("songDuration", String.valueOf(durationPart));
        Log.e("fbody", String.valueOf(fbody));
        Call<UploadRecordingModel> call = apiInterface.upload_audio(songId, "Bearer " + token, namePart,
                durationPart, fbody);
        call.enqueue(new Callback<UploadRecordingModel>() {
            @Override
            public void onResponse(Call<UploadRecordingModel> call, retrofit2.Response<UploadRecordingModel> response) {
                if (response.isSuccessful()) {

                    try {
                        // Refreshes recordings so the next take number counts this upload.
                        getRecordingList(ScriptScreen.this.songId);
                        // If the body's message can't be read, the catch logs the raw response
                        // instead. The list refresh above has already been sent by then.
                        Log.e("uploadVideo Response", response.body().getMessage());

                    } catch (Exception e) {
                        Log.e("uploadVideo Response", response.toString());

                    }

                } else {

                    Log.e("uploadVideo Response", response.toString());
                }

            }

            @Override
            public void onFailure(Call<UploadRecordingModel> call, Throwable t) {
                Log.e("errror", String.valueOf(t));
            }
        });

    }

    private void stopPlaying() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The position is saved before pausing, and only while playing. Pausing an idle or
                // already paused player leaves the saved position as it was.
                currentPlaybackPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the current position, formatted by formatTime, in the shared timing label.
     */
    private void updateTimingTextView(int currentPosition, int duration) {
        String currentTime = formatTime(currentPosition);
        String totalTime = formatTime(duration);
        timingTextView.setText(currentTime);
    }

    /**
     * Trace: 3723000 ms gives 3723 s, so 3 seconds, 62 minutes mod 60 = 2, and 1 hour: "01:02:03".
     * Hours are not wrapped here.
     */
    private String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours = (milliseconds / (1000 * 60 * 60));
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Plays outputFile from the start when the saved position is 0, or resumes the current player
     * from the saved position otherwise.
     */
    private void startPlaying() {
        try {
            if (currentPlaybackPosition == 0) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                // The take is copied to a new temp file in the app cache, and the player reads the
                // copy. A failed copy returns before anything plays.
                byte[] audioData = convertAudioToByteArray(outputFile);

                File tempAudioFile = null;
                try {
                    tempAudioFile = File.createTempFile("temp_audio", ".m4a", getCacheDir());
                    FileOutputStream fos = new FileOutputStream(tempAudioFile);
                    fos.write(audioData);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                // Set the temporary file as the data source for the media player
                mediaPlayer.setDataSource(tempAudioFile.getAbsolutePath());

                mediaPlayer.prepare();
            }

            // After a fresh prepare, the position is 0, so this seek matters only when resuming.
            mediaPlayer.seekTo(currentPlaybackPosition);
            mediaPlayer.start();
            playSeekBar.setMax(mediaPlayer.getDuration());

            // Dragging the bar pauses the player, each user-driven change seeks, and releasing the
            // bar resumes. Changes made by the polling loop have fromUser false and don't seek.
            playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mediaPlayer.pause();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mediaPlayer.start();
                }
            });

            final Handler handler = playHandler;
            // The loop of an earlier start ends here, so one loop at a time runs.
            handler.removeCallbacksAndMessages(null);

            // Called from the UI thread, so the loop starts at once. Every 100 ms it moves the bar
            // and label while playing, and it keeps polling while paused. A released player throws
            // IllegalStateException, which ends the loop.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            playSeekBar.setProgress(currentPosition);
                            updateTimingTextView(currentPosition, mediaPlayer.getDuration());
                        }
                    } catch (IllegalStateException e) {
                        handler.removeCallbacks(this);
                        return;
                    }
                    handler.postDelayed(this, 100);
                }
            });

            // At the end of a take the saved position returns to 0, so the next start rebuilds the
            // player from the file, and recording is allowed again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    currentPlaybackPosition = 0;

                    pause.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                    start_record.setEnabled(true);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh recorder for each take, starts the beat, then starts capture and the timer,
     * in that order.
     */
    private void startRecording() {

        // This refreshes recordings for the next take. The refresh finishes asynchronously, so
        // getRowCount below reads recordings as it stands now.
        getRecordingList(songId);
        currentPlaybackPosition = 0;

        // Permission can be revoked between the countdown and here. Then the request is made again
        // and nothing is recorded.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_RECORD_AUDIO);
        } else {
            RecordingDatabase.getInstance(ScriptScreen.this);

            // Any earlier recorder, including the unprepared one from setupRecorderAndPlayer, is
            // released before a new one is configured.
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(outputFile);
            // AAC in an MPEG-4 container at 44100 Hz and 128 kbit/s, which matches the .m4a name
            // given to outputFile.
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(128000);

            // Sets the take label, such as "Song - Take 3.m4a", asynchronously. stopRecording
            // later reads that label as the upload name.
            getRowCount();

            // Play the selected beat while recording
            try {
                beatPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // A failure here, such as an empty or unreachable BeatUrl, is caught and ignored,
                // so the take still records, just without a beat.
                beatPlayer.setDataSource(BeatUrl);
                beatPlayer.prepare();
                beatPlayer.start();

            } catch (Exception e) {

            }
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
                // The start time is taken only after start succeeds. If prepare throws, no timer
                // runs and stopRecording later works on an unstarted recorder.
                startTimeMillis = System.currentTimeMillis();
                startTimer();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reposts itself every second, so the timer runs until durationHandler's callbacks are removed
     * in stopRecording or onDestroy.
     */
    private void startTimer() {
        durationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedTimeMillis = currentTimeMillis - startTimeMillis;
                updateTimerText(elapsedTimeMillis);
                startTimer();
            }
        }, 1000);
    }

    /**
     * Trace: 3723000 ms shows "01:02:03". Hours wrap at 24 here, so 25 hours shows as 01.
     */
    private void updateTimerText(long elapsedTimeMillis) {
        long seconds = (elapsedTimeMillis / 1000) % 60;
        long minutes = (elapsedTimeMillis / (1000 * 60)) % 60;
        long hours = (elapsedTimeMillis / (1000 * 60 * 60)) % 24;

        String timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        timingTextView.setText(timeText);
    }


    /**
     * Reads every local block, keeps those whose song name equals title, and rebuilds the list and
     * its adapter.
     */
    private void GetSongBlock() {

        // With no title, nothing loads and the list keeps its current contents.
        if (title != null) {
            class GetBlocks extends AsyncTask<Void, Void, List<SongBlockk>> {
                @Override
                protected List<SongBlockk> doInBackground(Void... voids) {
                    return DatabaseClient.getInstance(getApplicationContext())
                            .getAppDatabase()
                            .taskDao().getSongblock();
                }

                @Override
                protected void onPostExecute(List<SongBlockk> tasks) {
                    super.onPostExecute(tasks);

                    showStoryBoard_data.clear();
                    loadedBlocks.clear();
                    for (int i = 0; i < tasks.size(); i++) {
                        // Matching is exact and case-sensitive on the song name. Blocks of a
                        // renamed song appear only after updateTitleLocally has moved them to the
                        // new name.
                        if (title.equals(tasks.get(i).getSongName())) {

                            showStoryBoard_data.add(new ShowStoryBoard_Datum(tasks.get(i).getId(), tasks.get(i).getCreatedAt(),
                                    tasks.get(i).getSongId(), title, tasks.get(i).getSongBlockHeading(), tasks.get(i).getSongBlockDescription()));
                            loadedBlocks.add(new ShowStoryBoard_Datum(tasks.get(i).getId(), tasks.get(i).getCreatedAt(),
                                    tasks.get(i).getSongId(), title, tasks.get(i).getSongBlockHeading(), tasks.get(i).getSongBlockDescription()));

                        }
                    }

                    // A new adapter is built on each load, bound to showStoryBoard_data, which the
                    // drag callback below also edits.
                    storyBoard_adapter = new StoryBoard_Adapter(ScriptScreen.this, ScriptScreen.this, showStoryBoard_data);
                    rv_storyboard.setAdapter(storyBoard_adapter);


                    // The divider and the drag helper are attached on the first load only; later
                    // loads keep them.
                    boolean attached = rv_storyboard.getItemDecorationCount() > 0;
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ScriptScreen.this, DividerItemDecoration.VERTICAL);
                    if (!attached) {
                        rv_storyboard.addItemDecoration(dividerItemDecoration);
                    }
                    // Blocks can be dragged in any of the four directions. A swipe flag of 0 turns
                    // swiping off, so onSwiped is never reached.
                    ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0) {
                        @Override
                        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                            // Get the positions of the items
                            int fromPosition = viewHolder.getAdapterPosition();
                            int toPosition = target.getAdapterPosition();

                            // Swap the items in your original list
                            Collections.swap(showStoryBoard_data, fromPosition, toPosition);

                            // Notify the adapter of the item move
                            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);

                            // Trace: [A, B, C] with A dragged from 0 to 1 becomes [B, A, C], so
                            // draggableId is A's id and destinationId is B's id. The request then
                            // carries A, 1, A, B and 0.
                            String draggableId = showStoryBoard_data.get(toPosition).getSongid();
                            String destinationId = showStoryBoard_data.get(fromPosition).getSongid();
                            // Send the new order to the server
                            sendBlockMove(draggableId, toPosition, draggableId, destinationId, fromPosition);

                            // Save the new order in the local database
                            for (int i = 0; i < loadedBlocks.size(); i++) {
                                // Rows keep the ids read from loadedBlocks, which is never
                                // reordered. Their song, name, heading and text come from the
                                // reordered showStoryBoard_data at the same index, so block
                                // content moves across fixed row ids; each entry of the list takes
                                // its row's id, so the rows' edits save to the row that holds the
                                // block. The outer loop repeats this whole pass once for each entry
                                // in loadedBlocks.
                                for (int j = 0; j < showStoryBoard_data.size(); j++) {
                                    int rowId = loadedBlocks.get(j).getId();
                                    String blockId = showStoryBoard_data.get(j).getSongid();
                                    String songName = showStoryBoard_data.get(j).getSongname();
                                    String createdAt = showStoryBoard_data.get(j).getCreatedAt();
                                    String text = showStoryBoard_data.get(j).getStoryboardText();
                                    String heading = showStoryBoard_data.get(j).getStoryboardName();
                                    updateBlockRow(rowId, blockId, songName, createdAt, text, heading);
                                    showStoryBoard_data.set(j, new ShowStoryBoard_Datum(rowId, createdAt, blockId, songName, heading, text));

                                }
                            }

                            return false;
                        }

                        @Override
                        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {


                        }
                    };
                    if (!attached) {
                        new ItemTouchHelper(simpleCallback).attachToRecyclerView(rv_storyboard);
                    }
                    if (!attached && isNetworkConnected()) {
                        uploadLocalBlocks();
                    }


                }
            }

            GetBlocks gt = new GetBlocks();
            gt.execute();
        }

    }

    /**
     * Overwrites the whole local row with this id, setting every column from the arguments, on a
     * background thread.
     */
    public void updateBlockRow(final int rowId, final String blockId, final String songName, final String createdAt, final String description, final String heading) {
        class UpdateTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                SongBlockk task = new SongBlockk();
                task.setId(rowId);
                task.setSongId(blockId);
                task.setSongName(songName);
                task.setCreatedAt(createdAt);
                task.setSongBlockDescription(description);
                task.setSongBlockHeading(heading);

                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao().updateBlock(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        UpdateTask ut = new UpdateTask();
        ut.execute();
    }

    /**
     * Sends a block move to the server.
     */
    public void sendBlockMove(String blockId, int destinationIndex, String draggableId, String destinationId, int sourceIndex) {
        // The spinner shows until the server answers. Every response or failure path below hides
        // it.
        progressBar.setVisibility(View.VISIBLE);

        MediaType media_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsnobject = new JSONObject();
        try {
            jsnobject.put("_id", blockId);
            jsnobject.put("destinationIndex", destinationIndex);
            jsnobject.put("draggableId", draggableId);
            jsnobject.put("destinationId", destinationId);
            jsnobject.put("sourceIndex", sourceIndex);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestbody = RequestBody.create(media_TYPE, String.valueOf(jsnobject));

        ApiInterface apiService = Api.getClient().create(ApiInterface.class);
        // The move is sent under the song's server id, idforupdate2, with the block fields in the
        // JSON body.
        Call<BlockModel> call = apiService.swapBlock(idforupdate2, "Bearer " + token, requestbody);

        call.enqueue(new Callback<BlockModel>() {

            @Override
            public void onResponse(Call<BlockModel> call, retrofit2.Response<BlockModel> response) {


                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ScriptScreen.this, "Song block rearranged successfully", Toast.LENGTH_SHORT).show();


                } else {
                    progressBar.setVisibility(View.GONE);
                    // A refused move's error body is parsed as BlockModel so the server's message
                    // can be shown. A read error while parsing is ignored.
                    Gson gson = new GsonBuilder().create();
                    BlockModel songBlock = new BlockModel();
                    try {

                        songBlock = gson.fromJson(response.errorBody().string(), BlockModel.class);

                        Toast.makeText(ScriptScreen.this, songBlock.getMessage(), Toast.LENGTH_LONG).show();

                    } catch (IOException e) {
                        // handle failure at error parse
                    }
                }
            }

            @Override
            public void onFailure(Call<BlockModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ScriptScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Hides the keyboard only when the input method reports it is accepting text, using the
     * focused view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Creates a block on the server. On success it stores the block locally under the returned id,
     * then reloads the list.
     */
    private void createSongBlock(final String songId, final String songBlockHeading, final String songBlockDescription) {
        progressBar.setVisibility(View.VISIBLE);

        MediaType media_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsnobject = new JSONObject();
        try {

            jsnobject.put("songId", songId);
            jsnobject.put("songBlockHeading", songBlockHeading);
            jsnobject.put("songBlockDescription", songBlockDescription);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestbody = RequestBody.create(media_TYPE, String.valueOf(jsnobject));

        ApiInterface apiService = Api.getClient().create(ApiInterface.class);
        Call<SongBlock> call = apiService.songblock("Bearer " + token, requestbody);

        call.enqueue(new Callback<SongBlock>() {
            @Override
            public void onResponse(Call<SongBlock> call, retrofit2.Response<SongBlock> response) {


                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    // data9's id is the block's server id. It is kept locally in place of "local",
                    // so this block is not uploaded again.
                    String id = response.body().data9.getId().toString();
                    insertSongBlock(title, id, songBlockDescription, songBlockHeading);
                    // This reload can run before the asynchronous insert finishes. The insert's
                    // own completion reloads again, so the new block appears then.
                    GetSongBlock();

                    progressBar.setVisibility(View.GONE);

                    Toast.makeText(ScriptScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();


                } else {
                    progressBar.setVisibility(View.GONE);

                    Gson gson = new GsonBuilder().create();
                    SongBlock songBlock = new SongBlock();
                    try {

                        songBlock = gson.fromJson(response.errorBody().string(), SongBlock.class);

                        Toast.makeText(ScriptScreen.this, songBlock.getMessage(), Toast.LENGTH_LONG).show();

                    } catch (IOException e) {
                        // handle failure at error parse
                    }
                }
            }

            @Override
            public void onFailure(Call<SongBlock> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ScriptScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reports a connection only when an active network exists and says it is connected. With no
     * active network it returns false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Stores one block row in the background for songName and reloads the list when the write is
     * done.
     */
    public void insertSongBlock(final String songName, final String blockId, final String description, final String heading) {

        class CreateBlock extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                SongBlockk task = new SongBlockk();
                // The block's server id is kept as the song id, and created-at comes from the
                // date field. Offline callers pass "local" as the id.
                task.setSongId(blockId);
                task.setSongName(songName);
                task.setCreatedAt(date);
                task.setSongBlockHeading(heading);
                task.setSongBlockDescription(description);

                DatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao().insertblock(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                GetSongBlock();
            }
        }

        CreateBlock ct = new CreateBlock();
        ct.execute();

    }

    /**
     * Runs once per screen, on the first block load while online. Each "local" block is sent in
     * its own request.
     */
    private void uploadLocalBlocks() {

        for (int i = 0; i < showStoryBoard_data.size(); i++) {
            // Blocks made offline carry "local" as their song id. Each is created on the server
            // for this song, and its row then takes the server's id.
            if (showStoryBoard_data.get(i).getSongid().contains("local")) {
                // The row id is copied into a final variable so each request's callback updates
                // its own row.
                final int id = showStoryBoard_data.get(i).getId();
                JSONObject jsnobject = new JSONObject();
                try {
                    jsnobject.put("songId", idforupdate2);
                    jsnobject.put("songBlockHeading", showStoryBoard_data.get(i).getStoryboardName());
                    jsnobject.put("songBlockDescription", showStoryBoard_data.get(i).getStoryboardText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsnobject));
                Api.getClient().create(ApiInterface.class).songblock("Bearer " + token, requestbody).enqueue(new Callback<SongBlock>() {
                    @Override
                    public void onResponse(Call<SongBlock> call, retrofit2.Response<SongBlock> response) {
                        if (response.isSuccessful()) {
                            // Only a successful create gets the server id. A failed one keeps
                            // "local" and is sent again on the next first load.
                            setBlockServerId(id, response.body().data9.getId().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<SongBlock> call, Throwable t) {
                        Log.e("Filuresignup", String.valueOf(t));
                    }
                });
            }
        }
    }

    /**
     * Writes the server id into the block row with this id, then reloads the list.
     */
    private void setBlockServerId(final int id, final String song_id) {
        class UpdateBlock extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(getApplicationContext())

                        .getAppDatabase()
                        .taskDao()

                        .updatesongblock(id, song_id);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The list is read again, so edits of this block go to its server id.
                GetSongBlock();
            }
        }

        UpdateBlock ut = new UpdateBlock();
        ut.execute();
    }

    /**
     * Clears the "content2" preference as onStop and onBackPressed do. commit writes
     * synchronously.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sh = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit2 = sh.edit();
        myEdit2.putString("content2", "");
        myEdit2.commit();
        // The players, the recorder and the loops that follow them end with the screen.
        playHandler.removeCallbacksAndMessages(null);
        durationHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // beatPlayer is created in onCreate, so it is not null here.
        beatPlayer.release();
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
    }

    /**
     * Clears "content2" each time the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        sh = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit2 = sh.edit();
        myEdit2.putString("content2", "");
        myEdit2.commit();
    }

    /**
     * super already finishes the activity, and showProgressAndFinish then swaps in the progress
     * fragment and calls finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sh = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit2 = sh.edit();
        myEdit2.putString("content2", "");
        myEdit2.commit();
        showProgressAndFinish();
    }

    /**
     * Downloads a take from the server into the cache and plays it from the start in a new player.
     */
    private void getRecordingPlay(String id) {
        // A fixed file name, so each download overwrites the one before.
        File temp = new File(this.getCacheDir(), "temp_audio.m4a");
        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getRecordingFile(id, "Bearer " + token);


        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // A refused download (an expired token, a removed recording) has no body: nothing
                // is selected then.
                if (!response.isSuccessful()) {
                    recordingLabel.setText(R.string.audio_files);
                    Toast.makeText(ScriptScreen.this, "Failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                InputStream inputStream = response.body().byteStream();

                // outputFile now points at the download, so a later start from position 0 replays
                // this file.
                outputFile = temp.getAbsolutePath();
                // try-with-resources closes both the response stream and the file, even when a
                // read or write throws.
                try (InputStream in = inputStream; FileOutputStream fos = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                } catch (FileNotFoundException e) {
                    // A write error leaves this recording unplayed.
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                try {

                    // Each download plays in a new player; the one before is released.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(
                            temp.getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    // A position left from an earlier playback only moves the bar here. The player
                    // itself starts at 0.
                    if (currentPlaybackPosition != 0) {
                        playSeekBar.setProgress(currentPlaybackPosition);

                    } else {
                        playSeekBar.setProgress(0);
                    }
                    playSeekBar.setMax(mediaPlayer.getDuration());

                    playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                mediaPlayer.seekTo(progress);
                                // The dragged position is kept and reapplied on release, after the
                                // drag's pause.
                                currentPosition = progress;
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mediaPlayer.pause();
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            mediaPlayer.seekTo(currentPosition);
                            mediaPlayer.start();
                        }
                    });

                    final Handler handler = playHandler;
                    handler.removeCallbacksAndMessages(null);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    int currentPosition = mediaPlayer.getCurrentPosition();
                                    playSeekBar.setProgress(currentPosition);
                                    updateTimingTextView(currentPosition, mediaPlayer.getDuration());
                                }
                            } catch (IllegalStateException e) {
                                handler.removeCallbacks(this);
                                return;
                            }
                            handler.postDelayed(this, 100);
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            currentPlaybackPosition = 0;

                            pause.setVisibility(View.VISIBLE);
                            play.setVisibility(View.GONE);
                            start_record.setEnabled(true);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));

            }
        });
    }


    /**
     * Picks up a take passed in by the launching intent. Online it downloads by "recordingid", and
     * offline it plays the "data" bytes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (intent != null) {

            if (isNetworkConnected()) {

                // These come from getIntent, the intent that launched the screen, not from the
                // intent field, which the navigation handler reassigns.
                recordingName = getIntent().getStringExtra("name");
                recordingid = getIntent().getStringExtra("recordingid");

                if (recordingid != null && recordingid != "") {

                    audioCard.setVisibility(View.VISIBLE);

                    stop_record.setVisibility(View.GONE);
                    start_record.setVisibility(View.VISIBLE);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    // Recording is disabled while the chosen take loads and plays. The completion
                    // listener enables it again.
                    start_record.setEnabled(false);
                    recordingLabel.setText(recordingName);

                    getRecordingPlay(recordingid);

                }
            } else {

                // Offline, the take arrives as raw bytes in the "data" extra instead of a server
                // id.
                byte[] recordingData = getIntent().getByteArrayExtra("data");
                recordingName = getIntent().getStringExtra("name");

                if (recordingData != null) {

                    audioCard.setVisibility(View.VISIBLE);

                    stop_record.setVisibility(View.GONE);
                    start_record.setVisibility(View.VISIBLE);

                    pause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                    start_record.setEnabled(false);
                    // Trace: "My Song - Take 12.m4a" has 21 characters, so it shows as "My Song -
                    // Take ...". Names of 15 characters or fewer show whole.
                    if (recordingName.length() > 15) {
                        recordingLabel.setText(recordingName.substring(0, 15) + "...");

                    } else {
                        recordingLabel.setText(recordingName);

                    }

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    playRecordingData(recordingData);

                }
            }
        }

    }

    /**
     * Plays bytes of a take through a temp file in the cache. The caller has already made a fresh
     * mediaPlayer.
     */
    private void playRecordingData(byte[] recordingData) {

        // Null or empty data plays nothing and leaves the player unset.
        if (recordingData != null && recordingData.length > 0) {
            try {
                File tempAudioFile = File.createTempFile("temp_audio", ".m4a", getCacheDir());
                FileOutputStream fos = new FileOutputStream(tempAudioFile);
                fos.write(recordingData);
                fos.close();
                // As for a downloaded recording, a later play starts again from this copy.
                outputFile = tempAudioFile.getAbsolutePath();
                mediaPlayer.setDataSource(tempAudioFile.getAbsolutePath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                playSeekBar.setVisibility(View.VISIBLE);
                playSeekBar.setProgress(0);
                playSeekBar.setMax(mediaPlayer.getDuration());

                playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        mediaPlayer.pause();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mediaPlayer.start();
                    }
                });

                final Handler handler = playHandler;
                handler.removeCallbacksAndMessages(null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                int currentPosition = mediaPlayer.getCurrentPosition();
                                playSeekBar.setProgress(currentPosition);
                                updateTimingTextView(currentPosition, mediaPlayer.getDuration());
                            }
                        } catch (IllegalStateException e) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        handler.postDelayed(this, 100);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        currentPlaybackPosition = 0;

                        pause.setVisibility(View.VISIBLE);
                        play.setVisibility(View.GONE);
                        start_record.setEnabled(true);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Swaps the progress fragment into the frame, hides the editing views, then finishes the
     * activity.
     */
    private void showProgressAndFinish() {

        rl_frame.setVisibility(View.VISIBLE);

        rl_addstory.setVisibility(View.GONE);
        tv_addblock.setVisibility(View.GONE);
        rv_storyboard.setVisibility(View.GONE);
        audioCard.setVisibility(View.GONE);
        tv_aiLyrics.setTextColor(Color.WHITE);
        tv_script.setTextColor(Color.GRAY);
        btm_layout.setVisibility(View.GONE);
        ProgressFragment progressFragment = new ProgressFragment();
        Bundle args = new Bundle();
        FragmentManager manager = getSupportFragmentManager();
        bottomNavigationView.setVisibility(View.GONE);
        progressFragment.setArguments(args);
        manager.beginTransaction().replace(R.id.frame, progressFragment).commit();
        finish();
    }

    /**
     * Export dialog: share sends a plain-text app link, print builds HTML for Printer, email
     * writes a text file and attaches it, and cancel closes.
     */
    private void showexport() {
        show = new Dialog(ScriptScreen.this);
        show.setContentView(R.layout.activity_export_screen);
        show.setCanceledOnTouchOutside(false);
        show.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_print, tv_email, tv_Share, tv_cancell;
        tv_print = show.findViewById(R.id.tv_print);
        tv_email = show.findViewById(R.id.tv_email);
        tv_Share = show.findViewById(R.id.tv_share);
        tv_cancell = show.findViewById(R.id.tv_cancell);

        tv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the store link is shared, as plain text. The song itself is not attached.
                String shareBody = "https://play.google.com/store/apps/details?id=com.mellemex.sspai";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);

            }
        });
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
                printPDF(v);
            }
        });

        tv_email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The export folder is created under external storage if missing.
                    root = new File(Environment.getExternalStorageDirectory(), "Download/SonfWriter/textFile/");
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    // The file is named after the title field's text, so exporting again under the
                    // same title overwrites it.
                    String name_of_the_file = tv_title.getText().toString();

                    textFile = new File(root, name_of_the_file + ".txt");
                    FileWriter writer = new FileWriter(textFile);

                    // The title and author line are written only when an author is set.
                    if (author != null && !author.equals("")) {
                        writer.append(title + "\n\n" + "Written by: " + author + ", " + coauhor);
                    }

                    for (int i = 0; i < showStoryBoard_data.size(); i++) {

                        // Block text may hold "<br />" tags, which become newlines in the
                        // plain-text export.
                        String storyboardText = showStoryBoard_data.get(i).getStoryboardText().replaceAll("<br />", "\n");
                        writer.append("\n\n" + showStoryBoard_data.get(i).getStoryboardName() + "\n\n" + storyboardText);
                    }

                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    writer.append("\n\n" + " " + "Copyright " + getResources().getString(R.string.copyright) + year + ", " + author + ", " + coauhor);

                    writer.flush();
                    writer.close();
                    Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                // FileProvider.getUriForFile needs an authority declared for a provider in the
                // manifest and a file under one of its configured paths. Otherwise it throws
                // IllegalArgumentException.
                File exportFile = new File("" + Uri.fromFile(textFile.getAbsoluteFile()).getPath());
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.mellemex.sspai.provider", exportFile);


                // Sets the email MIME type, a blank recipient, the body text, the attached file's
                // content URI and the subject, then opens a chooser.
                emailIntent.setType("vnd.android.cursor.dir/email");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Here's the latest version of " + title + " from Songwriter's Pad!");
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("" + contentUri));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + title + ",  created with Songwriter's Pad");
                startActivity(Intent.createChooser(emailIntent, "" + title + ",  created with songwriter's Pad"));
                show.dismiss();

            }
        });

        tv_cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

        show.show();
    }

    private void showBottomSheetDialog() {
        String titleHtml = "<b>" + title + "</b> ";

        StringBuilder contentBuilder = new StringBuilder();
        if (author != null && !author.equals("")) {
            if (coauhor != null && !coauhor.equals("")) {
                contentBuilder.append(titleHtml)
                        .append("<br/><br/>Written by: ")
                        .append(author + ", " + coauhor);
            } else {
                contentBuilder.append(titleHtml)
                        .append("<br/><br/>Written by: ")
                        .append(author);
            }
        } else {
            contentBuilder.append("<b>" + title + "</b> ");
        }

        for (int i = 0; i < showStoryBoard_data.size(); i++) {
            // This title shadows the field only inside the loop. The intent below still sends the
            // song title.
            String title = "<b>" + showStoryBoard_data.get(i).getStoryboardName() + "</b> ";
            String contents = showStoryBoard_data.get(i).getStoryboardText();
            // Append content and HTML line break
            contentBuilder.append("<br/><br/>").append(title).append("<br/><br/>").append(contents);
        }

        if (publisher != null && !publisher.equals("")) {
            contentBuilder.append("<br/><br/>Publisher: ").append(publisher);

        }
        if (key != null && !key.equals("")) {
            // Trace: with publisher "X" and key "C" the output gets "Publisher: X<br/>Key: C", so
            // key joins the publisher paragraph. With no publisher it gets "<br/><br/>Key: C".
            // Tempo follows the same rule.
            if (publisher == null || publisher.equals("")) {
                contentBuilder.append("<br/><br/>Key: ").append(key);

            } else {
                contentBuilder.append("<br/>Key: ").append(key);

            }

        }
        if (tempo != null && !tempo.equals("")) {
            if (publisher == null || publisher.equals("")) {
                contentBuilder.append("<br/><br/>Tempo: ").append(tempo);
            } else {
                contentBuilder.append("<br/>Tempo: ").append(tempo);

            }
        }

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        if (coauhor != null && !coauhor.equals("")) {
            contentBuilder.append("<br/><br/>Copyright ").append(getResources().getString(R.string.copyright) + year + " " + author + ", " + coauhor);
        } else {
            contentBuilder.append("<br/><br/>Copyright ").append(getResources().getString(R.string.copyright) + year + " " + author);
        }

        String content = contentBuilder.toString();

        rv_storyboard.setVisibility(View.VISIBLE);
        // Undoes what the preview click did: the list shows again and the spinner hides.
        progressBar.setVisibility(View.GONE);

        Intent intent = new Intent(ScriptScreen.this, BottomSheet.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        startActivity(intent);


    }

    private void printPDF(View v) {
        String titleHtml = "<b>" + title + "</b> ";
        String writtenBy = "<br>Written by: ";
        String authors = author + ", " + coauhor;

        StringBuilder contentBuilder = new StringBuilder();
        if (author != null || author == "") {
            contentBuilder.append(titleHtml)
                    .append(writtenBy)
                    .append(authors);
        }


        for (int i = 0; i < showStoryBoard_data.size(); i++) {
            String title = "<b>" + showStoryBoard_data.get(i).getStoryboardName() + "</b> ";
            String contents = showStoryBoard_data.get(i).getStoryboardText();
            // Append content and HTML line break
            contentBuilder.append("<br><br>").append(title).append("<br>").append(contents);
        }
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        contentBuilder.append("<br><br>Copyright ").append(getResources().getString(R.string.copyright) + year + " " + author + ", " + coauhor);

        String content = contentBuilder.toString();
        Printer.printText(this, content);


    }

    /**
     * Sets up and starts a 3GPP/AMR recorder writing to recorded_audio.aac in the external cache.
     * It also creates the audio folder under external storage.
     */
    void voiceRecordingNavigation() {

        // From Android Q the folder sits under Download. Below Q it sits at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filepath = Environment.getExternalStorageDirectory();
            dir = new File(filepath.getAbsolutePath() + "/Download/SongWriter/audio/");
            if (!dir.exists()) {
                dir.mkdirs();
            }

        } else {
            filepath = Environment.getExternalStorageDirectory();
            dir = new File(filepath.getAbsolutePath() + "/SongWriter/audio/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        long millis = System.currentTimeMillis();
        file = new File(dir, millis + ".aac");

        // This cache path, not the millisecond-named file above, is where the recorder writes.
        AudioSavePathInDevice =
                getExternalCacheDir().getAbsolutePath() + "/recorded_audio.aac";

        mediaRecorder = new MediaRecorder();

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);

        getRowCount();

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates the take label asynchronously through CountNotesAsyncTask.
     */
    private void getRowCount() {

        new CountNotesAsyncTask().execute();

    }

    /**
     * Runs the local database query off the main thread, then sets the take label on the main
     * thread from the size of recordings.
     */
    private class CountNotesAsyncTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            return recordingDatabase.recordedAudioDao().getMaxId(songId);
        }

        @Override
        protected void onPostExecute(Integer rowCount) {
            // The take number follows the recordings already on the server
            count = recordings.size() + 1;
            // Trace: with 2 recordings on the server and title "Song", the label reads "Song -
            // Take 3.m4a".
            recordingLabel.setText(title + " - Take " + count + ".m4a");

        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        switch (item.getItemId()) {

            case R.id.audio:
                // Toggles the audio card, sliding it out when it is visible and in when it is
                // hidden.
                if (audioCard.getVisibility() == View.VISIBLE) {
                    Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
                    audioCard.startAnimation(bottomUp);
                    audioCard.setVisibility(View.GONE);
                } else {
                    Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.top_from_bottom);

                    audioCard.startAnimation(bottomUp);
                    audioCard.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.info:
                // Reassigns the intent field. It stays non-null, so onResume's check still passes.
                intent = new Intent(ScriptScreen.this, InformationScreen.class);
                intent.putExtra("position", songRowId);
                intent.putExtra("date", date);
                intent.putExtra("song", title);
                intent.putExtra("songId", songId);
                intent.putExtra("script", script);
                intent.putExtra("author", author);
                intent.putExtra("coauhor", coauhor);
                intent.putExtra("completedate", completedate);
                intent.putExtra("publisher", publisher);
                intent.putExtra("key", key);
                intent.putExtra("tempo", tempo);
                intent.putExtra("bpm", bpm);
                intent.putExtra("style", style);
                intent.putExtra("notes", notes);
                startActivity(intent);
                break;
            case R.id.ideas:
                Bundle bundle = new Bundle();
                bundle.putString("ideas_pane", null);
                mFirebaseAnalytics.logEvent("ideas_pane", null);
                intent = new Intent(this, GetIdeas.class);
                intent.putExtra("song", title);
                intent.putExtra("songid", idforupdate2);
                startActivity(intent);
                break;
            case R.id.myidea:
                intent = new Intent(ScriptScreen.this, MyIdeas.class);
                intent.putExtra("song", title);
                startActivity(intent);

                break;
            case R.id.share:

                showexport();
                break;

        }

        // Returning true marks the tapped item as selected for every case.
        return true;
    }

    @Override
    public void onDuplicateBlock(String heading, String text) {
        if (isNetworkConnected()) {
            // This duplicates a block using the same online/offline split as the add button.
            // Offline, the song name is this.title, because the parameter text holds the block
            // text.
            createSongBlock(idforupdate2, heading, text);
        } else {
            insertSongBlock(this.title, "local", text, heading);
        }

    }

    @Override
    public void reloadBlocks() {
        // Called by the adapter after it changes blocks, so the list reloads from the database.
        GetSongBlock();

    }

    @Override
    public void onItemClick(int position) {


    }

    /**
     * Stops the beat and the recorder, measures the take, then saves it: both locally and on the
     * server when online, locally only when offline.
     */
    private void stopRecording() {
        beatPlayer.stop();
        // reset returns the beat player to its idle state, so the next take can give it a new data
        // source.
        beatPlayer.reset();
        if (mediaRecorder != null) {

            mediaRecorder.stop();
            endTime = System.currentTimeMillis();
            // Trace: 65400 ms elapsed gives 65 seconds. Integer division drops the remainder.
            long durationInSeconds = (endTime - startTimeMillis) / 1000;

            mediaRecorder.release();
            // Clearing the field means a second stop does nothing past the beat calls, and the
            // next take builds a new recorder.
            mediaRecorder = null;
            durationHandler.removeCallbacksAndMessages(null);

            if (isNetworkConnected()) {

                stop_record.setVisibility(View.GONE);
                start_record.setVisibility(View.VISIBLE);

                pause.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setEnabled(true);

                // When online, the take is uploaded under its display name and also stored locally
                // with id "updated". When offline, it is stored only locally with id "local".
                // The local save rewrites the file, so it runs before the upload reads that file.
                createrecordinglocal(outputFile, durationInSeconds, "updated");
                createrecording(outputFile, durationInSeconds, recordingLabel.getText().toString());
            } else {
                stop_record.setVisibility(View.GONE);
                start_record.setVisibility(View.VISIBLE);

                pause.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                pause.setEnabled(true);
                createrecordinglocal(outputFile, durationInSeconds, "local");
            }


        }
    }

    /**
     * Reads the take's bytes, writes them back to the same path, and stores a row with the bytes,
     * duration, label, path, songId and the given id2.
     */
    private void createrecordinglocal(final String audioFilePath, long audio_duration, String id) {

        byte[] audioData = convertAudioToByteArray(audioFilePath);
        writeBytesToFile(audioData, audioFilePath);

        RecordingDatabase db = RecordingDatabase.getInstance(this);

        RecorderAudio recordedAudio = new RecorderAudio();
        recordedAudio.setAudioData(audioData);
        recordedAudio.setSynced(true);
        recordedAudio.setDuration(audio_duration);
        recordedAudio.setFolderName(recordingLabel.getText().toString());
        recordedAudio.setRecording_path(audioFilePath);
        recordedAudio.setSongId(songId);
        recordedAudio.setId2(id);
        recordedAudio.setAudioFilePath(audioFilePath);

        db = RecordingDatabase.getInstance(this);
        // Insert the object into the database
        new InsertRecordedAudioTask(db).execute(recordedAudio);

    }

    /**
     * Sends the take file as the "audioFile" multipart part, named by its last path segment, under
     * the given display name.
     */
    private void createrecording(final String audioFilePath, long audio_duration, String name) {

        byte[] audioData = convertAudioToByteArray(audioFilePath);
        File file = new File(String.valueOf(audioFilePath));
        String yourFileName = file.getName();

        try {
            // Any exception while building the part or sending the request is caught and ignored,
            // so the take then stays only local.
            MultipartBody.Part fbody = MultipartBody.Part.createFormData("audioFile", yourFileName, RequestBody.create(MediaType.parse("media/type"), file));
            Log.e("filepath", audioFilePath);
            uploadaudio(songId, name, audio_duration, fbody);
        } catch (Exception e) {

        }
    }

    /**
     * Runs once the record permission is held. The recorder made here is never prepared, and
     * startRecording releases it and builds its own.
     */
    private void setupRecorderAndPlayer() {
        // Both bars start with a maximum of 100 until a playback sets the real duration in
        // milliseconds.
        playSeekBar.setMax(100);
        recordSeekBar.setMax(100);

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(outputFile);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording();
                }

            }
        });

        // A new idle player whose completion pauses it. Fresh playbacks replace it with their own
        // player and listener.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlaying();
            }
        });
    }

    // Audio file to byte array

    private byte[] convertAudioToByteArray(String audioFilePath) {
        // Reads the whole file in 1 KB chunks. It returns null when the file can't be opened or
        // read.
        File file = new File(audioFilePath);
        byte[] audioData = null;

        try (InputStream inputStream = new FileInputStream(file);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            audioData = outputStream.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return audioData;
    }

    // Byte array to audio file

    public void writeBytesToFile(byte[] audioByteArray, String outputFilePath) {
        // Creates or truncates the file at the path and writes the whole array to it.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFilePath);
            fileOutputStream.write(audioByteArray);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the record-audio request code is handled, and a denial leaves the recorder unset.
        if (requestCode == PERMISSION_RECORD_AUDIO) {
            // A grant sets up the recorder and player as init does when the permission is already
            // held; recording starts from the record button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupRecorderAndPlayer();
            }
        }
    }

}
