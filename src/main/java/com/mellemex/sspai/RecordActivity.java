/*
 * Shows the recordings of one song and lets the user rename, delete, share and upload them. It
 * merges a list fetched from a server with recordings kept in a local database. onCreate reads the
 * song's fields from the launching intent, wires the adapter and swipe buttons, requests the
 * server list when online and always runs the local query. A swipe button's position indexes
 * serverRecordings when online with that list loaded, and localRecordings otherwise, so both lists
 * and connectivity must agree at tap time. Pull-to-refresh uploads rows whose id2 contains
 * "local", marks each uploaded row "updated" in the database, then reloads both lists; every
 * server call carries the stored access token as a bearer header.
 */
package com.mellemex.sspai;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Model.DelSong;
import com.Model.GetRecording;
import com.Model.UpdateSong;
import com.Model.UploadRecordingModel;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.RecordingAdapter;
import com.mellemex.Dao.RecordViewModel;
import com.mellemex.Dao.RecorderAudio;
import com.mellemex.Dao.RecorderAudioRepository;
import com.mellemex.Dao.RecordingDatabase;
import com.mellemex.Utils.SwipeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls onItemClick back as its click listener, and the swipe container calls
 * onRefresh back as its refresh listener.
 */
public class RecordActivity extends AppCompatActivity implements RecordingAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RecordingAdapter recordingAdapter;
    TextView iv_back;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecordingDatabase recordingDatabase;

    /**
     * Set to true when an online upload pass starts; only an upload failure sets it back to false.
     */
    boolean isRefreshed = false;
    String token;
    /**
     * Rename dialog; on the online path it stays open until updateRecoding's success callback
     * dismisses it.
     */
    Dialog mDialog;
    File gpxfile;
    /**
     * Delete confirmation dialog, dismissed by deleteRecoding only when the server answers with
     * success.
     */
    Dialog dialog;
    SharedPreferences sh;
    Intent intent;
    private RecordViewModel viewModel;
    String date;
    String special;
    /**
     * Local database rows for this song; loadLocalRecordings swaps in a fresh list, and its task
     * fills that list and hands it to the adapter.
     */
    private List<RecorderAudio> localRecordings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyclerView = findViewById(R.id.recyclerview_dropbox);
        intent = new Intent();
        intent = getIntent();
        // getStringExtra gives null for a missing key, which replaces the field's "" default;
        // songId keys both the server request and the local query.
        songId = intent.getStringExtra("songid");
        title = intent.getStringExtra("title");
        aisong = intent.getStringExtra("aisong");
        script = intent.getStringExtra("script");
        special = intent.getStringExtra("special");


        // songUpdate
        idforupdate2 = intent.getStringExtra("idforupdate2");
        author = intent.getStringExtra("author");
        coauhor = intent.getStringExtra("coauhor");
        completedate = intent.getStringExtra("completedate");
        publisher = intent.getStringExtra("publisher");
        key = intent.getStringExtra("key");
        tempo = intent.getStringExtra("tempo");
        bpm = intent.getStringExtra("bpm");
        style = intent.getStringExtra("style");
        songNotes = intent.getStringExtra("notes");
        date = intent.getStringExtra("date");
        aisong = intent.getStringExtra("aisong");
        script = intent.getStringExtra("script");


        iv_back = findViewById(R.id.iv_back);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // Set layout manager of RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Instantiate and set adapter to RecyclerView
        recordingAdapter = new RecordingAdapter(this, title, songId);
        recordingAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recordingAdapter);

        // Set SwipeRefreshLayout listener
        swipeRefreshLayout.setOnRefreshListener(this);

        // Instantiate database
        recordingDatabase = RecordingDatabase.getInstance(this);


        // A missing token reads as "", so requests then carry the header "Bearer " with nothing
        // after it.
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        token = sh.getString("accesstoken", "");
        // The server list is requested only when connected, while the local query below runs in
        // every case.
        if (isNetworkConnected()) {
            getRecordingList(songId);
        }

        // Load recordings from database
        loadLocalRecordings();

        // The offline rename path writes the new name to the database through this repository.
        recorderAudioRepository = new RecorderAudioRepository(RecordingDatabase.getInstance(RecordActivity.this).recordedAudioDao());

        // Each row gets three underlay buttons, and pos passed to their listeners is the swiped
        // row's position.
        SwipeHelper swipeHelper = new SwipeHelper(this) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton("Rename", 0, Color.parseColor("#C7C7CB"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        mDialog = new Dialog(RecordActivity.this);
                        mDialog.setContentView(R.layout.add_folder);
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        TextView tv_okay = mDialog.findViewById(R.id.tv_okay);
                        TextView tv_title1 = mDialog.findViewById(R.id.tv_title1);
                        TextView tv_title2 = mDialog.findViewById(R.id.tv_title2);
                        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
                        EditText et_name = mDialog.findViewById(R.id.et_folder_name);

                        if (isNetworkConnected() && serverRecordings.size() > 0) {
                            // pos indexes serverRecordings when online with the server list
                            // loaded, and localRecordings otherwise: rows listed offline stay
                            // local ones until that list loads.
                            et_name.setText(serverRecordings.get(pos).getRecording_name());

                        } else {

                            et_name.setText(localRecordings.get(pos).getFolderName());
                        }

                        tv_title1.setText("Songwriter's Pad!");
                        tv_title2.setVisibility(View.VISIBLE);
                        tv_title2.setText("Please enter the new name of the Recording");

                        // Cancelling redraws the list so the swiped row is bound again.
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                recordingAdapter.notifyDataSetChanged();
                            }
                        });

                        tv_okay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The name is read when OK is tapped, and an empty string is
                                // passed on as is.
                                String newName = et_name.getText().toString();
                                if (isNetworkConnected() && serverRecordings.size() > 0) {

                                    if (serverRecordings.size() > 0) {
                                        updateRecoding(serverRecordings.get(pos).get_id(), et_name.getText().toString());

                                    }
                                } else {
                                    // Retrieve the ID of the audio to update
                                    int audioIdToUpdate = localRecordings.get(pos).getId();

                                    // Update the folder name in the database
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            recorderAudioRepository.updateFolderName(audioIdToUpdate, newName);

                                            // Update the UI on the main thread
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadLocalRecordings();
                                                    mDialog.dismiss();

                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                        mDialog.show();
                    }


                }));

                underlayButtons.add(new UnderlayButton("Delete", 0, Color.parseColor("#FF3A30"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        dialog = new Dialog(RecordActivity.this);
                        // Only the two buttons close this dialog.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(R.layout.delete_or_not);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView tv_scriptDelete = dialog.findViewById(R.id.tv_scriptDelete);


                        TextView tv_okay = dialog.findViewById(R.id.tv_okay);
                        TextView tv_cancel = dialog.findViewById(R.id.tv_cancell);

                        tv_scriptDelete.setText("Are you sure you want to delete this Recording permanently?");
                        tv_okay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isNetworkConnected() && serverRecordings.size() > 0) {
                                    Log.d("DeleteRecording", "pos: " + String.valueOf(pos));
                                    Log.d("DeleteRecording", "notes size: " + String.valueOf(localRecordings.size()));
                                    // For a key "k1" and id "r1", the body reads
                                    // {"recordingFileData": [{"fileName": "k1", "recordingId":
                                    // "r1"}]}.
                                    String content = "{\"recordingFileData\": [{\"fileName\": \"" + serverRecordings.get(pos).getKeyName()
                                            + "\", \"recordingId\": \"" + serverRecordings.get(pos).get_id() + "\"}]}";
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                                    // The row's song id goes in the path, while the recording's
                                    // key and id go in the body.
                                    deleteRecoding(serverRecordings.get(pos).getSongId(), body);

                                } else {
                                    // Offline, or before the server list loads, no delete is made
                                    // and the dialog stays open after this message.
                                    Toast.makeText(RecordActivity.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();


                                }
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                recordingAdapter.notifyDataSetChanged();
                            }
                        });
                        dialog.show();
                    }
                }));
                underlayButtons.add(new UnderlayButton("Share", 0, Color.parseColor("#C7C7CB"), new UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        // Sharing downloads the server copy, so offline taps only show a message.
                        if (isNetworkConnected() && serverRecordings.size() > 0) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/SongWriter/audio/";
                            String recordingName = serverRecordings.get(pos).getRecording_name();
                            // The recording's own _id is passed, and sendRecordingViaEmail uses it
                            // to download the file.
                            sendRecordingViaEmail(serverRecordings.get(pos).get_id(), recordingName);
                        } else {
                            Toast.makeText(RecordActivity.this, "Please connect with internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            }
        };
        swipeHelper.attachToRecyclerView(recyclerView);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Upload local recordings when online, otherwise reload them from the database

        if (isNetworkConnected()) {

            // An upload pass starts at most once while isRefreshed is false. Only a failed upload
            // resets it, so after a successful or non-success response, later online refreshes in
            // this activity start no uploads and only end the spinner.
            if (!isRefreshed) {
                isRefreshed = true;
                uploadLocalRecordings();
            } else {
                // A pass already started in this activity, so the spinner is stopped at once.
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // LoadNotesAsyncTask stops the spinner when this offline reload finishes.
            loadLocalRecordings();

        }
    }

    /**
     * Sends each row marked "local" as its own upload. The requests run side by side, and each
     * callback marks its row and reloads on its own. The audio bytes come from the database row
     * itself, not from a file on disk.
     */
    private void uploadLocalRecordings() {
        // With no row sent, no upload's answer ends the spinner, so it ends here.
        boolean sent = false;
        for (int i = 0; i < localRecordings.size(); i++) {
            // Rows whose id2 contains "local" have not been sent to the server. After a successful
            // upload, markUploaded passes "updated" for that row.
            if (localRecordings.get(i).getId2().contains("local")) {
                String remotfileUrl = localRecordings.get(i).getRecording_path();
                long songDuration = localRecordings.get(i).getDuration();
                String name = localRecordings.get(i).getFolderName();
                String id = localRecordings.get(i).getSongId();
                int idlocal = localRecordings.get(i).getId();
                byte[] bytesToUpload = localRecordings.get(i).getAudioData();
                try {
                    // The part is named "audioFile", carries the row's name as its file name and
                    // is typed audio/m4a.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("audio/m4a"), bytesToUpload);
                    MultipartBody.Part fbody = MultipartBody.Part.createFormData("audioFile", name, requestBody);
                    uploadaudio(idlocal, id, songDuration, name, fbody);
                    sent = true;

                } catch (Exception e) {
                }
            }
        }
        if (!sent) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    String songnameint = "";
    String idforupdate2 = "";
    String author = "";
    String coauhor = "";
    String completedate = "";
    String publisher = "";
    String key = "";
    String tempo = "";
    String bpm = "";
    String style = "";
    String songNotes = "";
    /**
     * Set from the intent in onCreate; LoadNotesAsyncTask and the reloads after rename and delete
     * also read it.
     */
    String songId = "";
    String receiveddata = "";
    String title = "";
    String aisong = "";
    String script = "";
    /**
     * Filled only by getRecordingList, which clears and refills this same list object.
     */
    ArrayList<GetRecording.Recording> serverRecordings = new ArrayList<>();
    String output = "";
    private RecorderAudioRepository recorderAudioRepository;

    /**
     * Sends {"songName": newName} for one recording id. On success it reloads the server list and
     * closes the rename dialog; any other answer shows a message and leaves the dialog open.
     */
    public void updateRecoding(String _id, String songName) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject obj = new JSONObject();
        try {
            obj.put("songName", songName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(obj));
        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        // This call is queued, and notifyDataSetChanged below runs before any answer; the new
        // title shows once getRecordingList returns.
        apiInterface.updateRecordingTitle(_id, "Bearer " + token, body).enqueue(new Callback<UpdateSong>() {
            @Override
            public void onResponse(Call<UpdateSong> call, retrofit2.Response<UpdateSong> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {

                    getRecordingList(songId);
                    mDialog.dismiss();

                    Toast.makeText(RecordActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(RecordActivity.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateSong> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
        recordingAdapter.notifyDataSetChanged();

    }

    /**
     * On success it closes the delete dialog and reloads the server list; a non-success answer
     * shows nothing and leaves the dialog open.
     */
    private void deleteRecoding(String _id, RequestBody body) {


        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.deleteRecording(_id, "Bearer " + token, body).enqueue(new Callback<DelSong>() {
            @Override
            public void onResponse(Call<DelSong> call, retrofit2.Response<DelSong> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    Log.e("successfull response", response.body().getMessage());
                    dialog.dismiss();

                    getRecordingList(songId);

                    Toast.makeText(RecordActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DelSong> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests a recording's file and only shows the text of the body object in a toast.
     */
    private void getRecordingPlay(String _id) {


        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Log.e("id", _id);

        apiInterface.getRecordingFile(_id, "Bearer " + token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.e("signin url", call.request().toString());
                Toast.makeText(RecordActivity.this, "response" + response.body().toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the recordings for the given song id and hands them to the adapter; a failed or
     * refused call keeps the previous server list.
     */
    private void getRecordingList(String _id) {

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.getRecordings(_id, "Bearer " + token).enqueue(new Callback<GetRecording>() {
            @Override
            public void onResponse(Call<GetRecording> call, retrofit2.Response<GetRecording> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    Log.e("response", String.valueOf(response.body().getData().getRecordingList().size()));

                    // The server list replaces serverRecordings completely and is then sorted by
                    // CustomNameComparator before the adapter sees it.
                    serverRecordings.clear();
                    serverRecordings.addAll(response.body().getData().getRecordingList());

                    // Sort the list using custom comparator
                    Collections.sort(serverRecordings, new CustomNameComparator());

                    recordingAdapter.setRecording(serverRecordings);
                    recordingAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(RecordActivity.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetRecording> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Orders the list in place by recording name with String.compareTo, which is case-sensitive,
     * so "Zed" comes before "alpha".
     */
    public static void sort(ArrayList<GetRecording.Recording> list) {
        list.sort((o1, o2) -> o1.getRecording_name().compareTo(o2.getRecording_name()));


    }


    /**
     * Orders by recording name with String.compareTo, the same order as sort above.
     */
    static class CustomDateComparator implements Comparator<GetRecording.Recording> {
        @Override
        public int compare(GetRecording.Recording record1, GetRecording.Recording record2) {
            // Compare recording names
            return record1.getRecording_name().compareTo(record2.getRecording_name());
        }
    }

    // Custom comparator to sort names
    static class CustomNameComparator implements Comparator<GetRecording.Recording> {
        /**
         * Sorts by the number formed from all the digits in a name, then by full name on a tie.
         * "Take 2" gives 2 and "Take 10" gives 10, so Take 2 comes first, while plain compareTo
         * would put "Take 10" first. "a1" and "b1" both give 1 and fall back to "a1" before "b1".
         */
        @Override
        public int compare(GetRecording.Recording record1, GetRecording.Recording record2) {
            // Compare the numeric part of names
            int numCompare = Integer.compare(extractNumericPart(record1.getRecording_name()), extractNumericPart(record2.getRecording_name()));

            // If numeric parts are equal, compare alphanumerically
            return numCompare == 0 ? record1.getRecording_name().compareTo(record2.getRecording_name()) : numCompare;
        }

        // Utility method to extract the numeric part from a name
        private int extractNumericPart(String name) {
            // Extract only the numeric part from the name
            String numericPart = name.replaceAll("[^\\d]", "");
            // Names without a usable number count as 0
            try {
                // All digits are joined wherever they sit, so "v2 take3" becomes 23. Both "" and a
                // digit run past Integer.MAX_VALUE, such as "99999999999", throw
                // NumberFormatException.
                return Integer.parseInt(numericPart);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }


    /**
     * Starts the Gmail app's launcher activity; if the package manager has no launch intent for
     * that package, it opens the web address instead.
     */
    private void openGmailApp() {
        PackageManager packageManager = getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.gm");

        if (intent != null) {
            startActivity(intent);
        } else {
            // Gmail app is not installed, take the user to a webpage instead
            openGmailWebsite();
        }
    }


    /**
     * Downloads one recording into the app cache under its name, then offers it to any app that
     * accepts ACTION_SEND. Nothing is requested when the name resolves outside the cache
     * directory.
     */
    public void sendRecordingViaEmail(String songId, String recordingName) {


        File cacheDir = getCacheDir();
        // Each Share tap downloads into its own file, which its callback then offers.
        File tempFile = new File(cacheDir, recordingName);
        try {
            // Canonical paths resolve ".." segments, so a name like "../x" leaves the cache
            // directory and is refused before any request.
            if (!tempFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                Log.e("sendRecording", "Invalid recording name");
                return;
            }
        } catch (IOException e) {
            Log.e("sendRecording", String.valueOf(e));
            return;
        }
        ApiInterface apiService = Api.getClient().create(ApiInterface.class);

        // The download is asynchronous, and the share intent is built once the file is written.
        apiService.getRecordingFile(songId, "Bearer " + token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A refused download (an expired token, a removed recording) has no body.
                if (!response.isSuccessful()) {
                    Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both streams close when the block ends. The body is copied in 4096-byte chunks
                // until read returns -1, and an earlier file of the same name is overwritten.
                try (InputStream input = response.body().byteStream();
                     FileOutputStream output = new FileOutputStream(tempFile)) {

                    byte[] buffer = new byte[4096];
                    int bytesRead;

                    while ((bytesRead = input.read(buffer)) != -1) {
                        output.write(buffer, 0, bytesRead);
                    }
                } catch (FileNotFoundException e) {
                    // A write error ends the share with only a log line.
                    Log.e("sendRecording", String.valueOf(e));
                    return;
                } catch (IOException e) {
                    Log.e("sendRecording", String.valueOf(e));
                    return;
                }

                // The authority must match a FileProvider declared for the app whose paths include
                // the cache directory, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(RecordActivity.this, "com.mellemex.sspai.provider", tempFile);

// Create an intent to send the file
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});


                // Lets the receiving app read the content URI through this grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

// Check if there's an app available to handle the intent
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "Send Email"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(RecordActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Opens the Gmail web address in whichever app handles ACTION_VIEW for it.
     */
    private void openGmailWebsite() {
        String gmailWebsiteUrl = "https://mail.google.com";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gmailWebsiteUrl));
        startActivity(intent);
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, and that counts as
     * offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void loadLocalRecordings() {
        // localRecordings is a new empty list until the query returns and onPostExecute fills it.
        localRecordings = new ArrayList<>();
        // The query runs in LoadNotesAsyncTask, which also stops the refresh spinner.
        new LoadNotesAsyncTask().execute();

    }

    /**
     * Queries the rows for songId on a background thread and publishes them on the main thread.
     */
    private class LoadNotesAsyncTask extends AsyncTask<Void, Void, List<RecorderAudio>> {

        @Override
        protected List<RecorderAudio> doInBackground(Void... voids) {
            return recordingDatabase.recordedAudioDao().getRecordedAudioForSong(songId);
        }


        @Override
        protected void onPostExecute(List<RecorderAudio> loadedNotes) {
            // Update the data in the adapter
            localRecordings.clear();
            // localRecordings is filled in place and then handed to the adapter as the local data
            // set.
            localRecordings.addAll(loadedNotes);

            recordingAdapter.setLocalData(localRecordings);
            // Ends the spinner for offline refreshes and after the reload that markUploaded
            // starts.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The position indexes serverRecordings when connected and localRecordings otherwise.
     */
    @Override
    public void onItemClick(int position) {
        if (isNetworkConnected()) {
            GetRecording.Recording note = serverRecordings.get(position);
        } else {
            RecorderAudio note = localRecordings.get(position);

        }

    }


    private void shareDataWithOtherComponents(RecorderAudio note) {

    }

    /**
     * Only idlocal is used: on a background thread the row's mark becomes "updated", and then the
     * local list is read again.
     */
    private void markUploaded(int idlocal, String _id, long songDuration, String name, MultipartBody.Part fbody) {


        class UpdateTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // Mark the local recording as uploaded
                RecordingDatabase.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .recordedAudioDao().updateRecording(idlocal, "updated");
                Log.e("Update", "dfdfdfdgdf");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The list is read again, so a later pass sees this row as uploaded.
                loadLocalRecordings();
            }
        }

        new UpdateTask().execute();

        // These run right after the task starts, so the spinner stops before the database write
        // completes.
        recordingAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Uploads one local recording for song _id with its name, its duration and its audio part.
     * Success marks the row and reloads the server list. A non-success answer only stops the
     * spinner; a network failure also clears isRefreshed, so the next refresh tries again.
     */
    private void uploadaudio(int idlocal, String _id, long songDuration, String name, MultipartBody.Part fbody) {

        MediaType mediaType1 = MediaType.parse("audio/m4a");
        RequestBody songId = RequestBody.create(mediaType1, _id);
        RequestBody fileName = RequestBody.create(mediaType1, name);

        // The duration is sent as decimal text, so 5234 becomes "5234".
        RequestBody valueDuration = RequestBody.create(mediaType1, String.valueOf(songDuration));

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);

        Log.e("id", _id);
        Log.e("songDuration", String.valueOf(valueDuration));


        Log.e("fbody", String.valueOf(fbody));
        apiInterface.upload_audio(_id, "Bearer " + token, fileName, valueDuration, fbody).enqueue(new Callback<UploadRecordingModel>() {
            @Override
            public void onResponse(Call<UploadRecordingModel> call, Response<UploadRecordingModel> response) {
                if (response.isSuccessful()) {

                    try {
                        String videopath = response.body().data.getRecording_path();

                        // The row is marked before the server list is fetched, and both run
                        // asynchronously.
                        markUploaded(idlocal, _id, songDuration, name, fbody);
                        getRecordingList(_id);

                        Log.e("uploadVideo Response", response.body().getMessage());
                    } catch (Exception e) {
                        Log.e("uploadVideo Response", response.toString());
                    }
                } else {
                    Log.e("uploadVideo Response", response.toString());
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<UploadRecordingModel> call, Throwable t) {
                // Clearing the flag lets the next online refresh start a new pass, which resends
                // every row still marked "local".
                isRefreshed = false;
                Log.e("errror", String.valueOf(t));
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


}
