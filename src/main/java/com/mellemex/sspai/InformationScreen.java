/*
 * Shows and edits a song's details. The caller passes the song's fields as intent extras, onCreate
 * copies them into text fields, and onResume then overwrites them from the local task rows whose
 * title matches. Tapping the completion date opens a date picker. Tapping done gathers every field
 * and sends it two ways at once: as an update of the local row, which then leaves the screen, and
 * as a JSON update to the server under the stored access token. Dates move both ways between the
 * server's timestamp text and day/month/year text, and ids() must bind the views before any field
 * is filled or any listener is set.
 */
package com.mellemex.sspai;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Model.UpdateSong;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.Task;
import com.mellemex.Utils.Shared_PrefrencePrompster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  InformationScreen extends AppCompatActivity{
    TextView tvsong;

     /**
      * Start date reformatted as day/month/year in onCreate; it stays empty when the date extra is
      * missing or does not parse.
      */
     String startDateText ="";
    RelativeLayout rl_backk;
    TextView done;
     Intent intent;
     SharedPreferences sh;
    String date ="";
    String  coauhor ="";
    String  completedate ="";
    String  publisher="";
    String  key ="";
    String  tempo ="";
    String  bpm ="";
    String  style ="";
    String  notes ="";
    String  songId;
    String  song;
    String  script;
    String  author;

    /**
     * Completion date in server form, built by updateServerSong; being a field, it keeps the last
     * successfully converted value across done taps.
     */
    String outputDate ="";
    /**
     * Copies of the local rows whose title equals song, rebuilt on every onResume.
     */
    public ArrayList<Task> matchingTasks = new ArrayList<>();
    /**
     * Local row id from the "position" extra, 0 when absent; updateLocalSong writes the row with
     * this id.
     */
    int taskId =0;
    EditText startdateedit;
    EditText authoredit;
    EditText coauthoredit;
    EditText completiondateedit;
    EditText publisheredit;
    EditText editkey;
    EditText edittempo;
    EditText editbpm;
    EditText styleedit;
    EditText notesdit;
    /**
     * Read from the "accesstoken" preference that LoginActivity stores on sign-in; empty if none
     * is stored, which still yields the header "Bearer ".
     */
    String token;
    private FirebaseAnalytics mFirebaseAnalytics;
    Shared_PrefrencePrompster shared_prefrencePrompster;
    /**
     * Starts at the current moment and is moved by each date pick, so the picker reopens on the
     * last chosen day.
     */
    Calendar calendar;


    /**
     * Hides the keyboard only while an input method is accepting text, using the window token of
     * the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_screen);

        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(this);

        intent = getIntent();
        calendar = Calendar.getInstance();
        taskId = getIntent().getIntExtra("position",0);
        date =intent.getStringExtra("date");
        songId =intent.getStringExtra("songId");
        song =intent.getStringExtra("song");
        script =intent.getStringExtra("script");
        author =intent.getStringExtra("author");
        coauhor =intent.getStringExtra("coauhor");
        completedate =intent.getStringExtra("completedate");
        publisher =intent.getStringExtra("publisher");
        key =intent.getStringExtra("key");
        tempo =intent.getStringExtra("tempo");
        bpm =intent.getStringExtra("bpm");
        style =intent.getStringExtra("style");
        notes =intent.getStringExtra("notes");


        shared_prefrencePrompster = Shared_PrefrencePrompster.getInstance(this);
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        token = sh.getString("accesstoken", "");

        // Must run before the date handling below, which writes into completiondateedit, and
        // before onclick(), which sets listeners on the bound views; it also fills every other
        // field from the extras.
        ids();


        // Converts the server's timestamp to day/month/year for display; the local row keeps
        // day/month/year already (updateLocalSong). Both formats use the default time zone, so the
        // shown day is the day written in the string. If parsing fails, the field stays empty.
        if (completedate != null&& !completedate.equals("")){


            String  datein = completedate;

// parse the input date string into an object
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            String outputDateStr="";
            try {
                // A value containing "/" was stored by this screen as day/month/year and comes out
                // unchanged; anything else must match the server pattern, and a timestamp text
                // then becomes just its day, month and year.
                Date date = datein.contains("/") ? outputFormat.parse(datein) : inputFormat.parse(datein);
                outputDateStr = outputFormat.format(date);

                completiondateedit.setText(outputDateStr);
                System.out.println(outputDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }



        }
        // The start date is read as UTC, since the pattern's trailing Z is only a literal and
        // would otherwise be taken in local time; a timestamp just after midnight UTC therefore
        // keeps its UTC day in startDateText.
        if (date != null&& !date.equals("")){


            String inputDateStr = date;
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                Date inputDate = inputFormat.parse(inputDateStr);
                startDateText = outputFormat.format(inputDate);

                Log.e("Input Date: ", inputDateStr);
                Log.e("Output Date: ", startDateText);
            } catch (ParseException e) {
                e.printStackTrace();
                Log.e("exception", String.valueOf(e.getMessage()));
            }


        }


        // Listeners are set last, after the views exist and the completion field holds its first
        // value.
        onclick();
    }

    /**
     * Wires the three clickable views; only the done button writes data.
     */
    private void onclick() {
        completiondateedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides any open keyboard before the picker opens.
                hideSoftKeyboard(InformationScreen.this);
                showDatePickerDialog();
            }
        });

        rl_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title and script come from the extras unchanged, while every other value is read
                // from its text field at the moment of the tap.
                String serverId = songId;
                String title = song;
                String startDate = startdateedit.getText().toString();
                String authorName = authoredit.getText().toString();
                String coAuthorName = coauthoredit.getText().toString();
                String  completionDate = completiondateedit.getText().toString();
                String  publisherName = publisheredit.getText().toString();
                String  songKey = editkey.getText().toString();
                String  songTempo = edittempo.getText().toString();
                String  songBpm = editbpm.getText().toString();
                String  songStyle = styleedit.getText().toString();
                String  songNotes = notesdit.getText().toString();
                // Both updates start from this one tap and neither waits for the other: the local
                // one leaves the screen when its write finishes, and the server reply shows as a
                // toast whenever it arrives.
                updateLocalSong(taskId,serverId,title,startDate, script, authorName,coAuthorName,completionDate,publisherName,songKey,songTempo, songBpm,songStyle,songNotes);

                updateServerSong(serverId,title,startDate, script, authorName,coAuthorName,completionDate,publisherName,songKey,songTempo, songBpm,songStyle,songNotes);
            }
        });


    }




    private void showDatePickerDialog()
    {
        // Month is zero-based in Calendar and in the picker alike, so month 2 opens on March and
        // comes back as 2 in onDateSet.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);

                // Locale.US keeps the digits ASCII so updateServerSong can parse the text back with
                // dd/MM/yyyy.
                String selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        .format(calendar.getTime());
                completiondateedit.setText(selectedDate);
            }
        }, year, month, day);

        dialog.show();
    }

    /**
     * Every column comes from these arguments, so a field cleared on screen is stored empty.
     */
    public void updateLocalSong(final int id,final String serverId,final String title,final String  startDate, final String script, final String  authorName,final String  coAuthorName, final String  completionDate,final String  publisherName, final String  songKey,final String  songTempo, final String  songBpm,final String  songStyle, final String  songNotes) {


        // Runs the database write off the main thread; onPostExecute runs back on the main thread
        // once it is done.
        class UpdateTaskk extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {


                // A fresh Task is built from the arguments alone, keyed by id and carrying
                // serverId as its second id.
                Task task = new Task();
                task.setId(id);
                task.setId2(serverId);
                task.setSong(title);
                task.setDate(startDate);
                task.setScript(script);
                task.setAuthor(authorName);
                task.setCo_author(coAuthorName);
                task.setBpm(songBpm);
                task.setKey(songKey);
                task.setTempo(songTempo);
                task.setStyle(songStyle);
                task.setNotes(songNotes);
                task.setPublisher(publisherName);
                task.setConplete_date(completionDate);

                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .update(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Leaves the screen only after the local write has finished.
                onBackPressed();

            }
        }


        UpdateTaskk ut = new UpdateTaskk();
        ut.execute();
    }

    /**
     * Same parameter order as updateLocalSong, minus the local id. The completion date is turned back
     * into the server timestamp pattern: a picked day becomes that day at local midnight, so the
     * time part reads T00:00:00.000Z.
     */
    private void updateServerSong(final String serverId,final String title,final String  startDate, final String script, final String  authorName, final String  coAuthorName, final String  completionDate, final String  publisherName, final String  songKey, final String  songTempo, final String  songBpm, final String  songStyle, final String  songNotes) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {

            // Parsed in the default time zone, as the picker writes it; an empty or unreadable
            // completion date throws here and is caught, so date_completed carries the earlier
            // outputDate value, empty on the first call.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = inputFormat.parse(completionDate);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                outputDate = outputFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keys are the server's own names for each field, e.g. the title goes out as
            // songHeading and the script as songDescription.
            jsonObject.put("songHeading", title);
            jsonObject.put("songDescription", script);
            jsonObject.put("author_names", authorName);
            jsonObject.put("co_author", coAuthorName);
            jsonObject.put("date_completed", outputDate);
            jsonObject.put("publisher", publisherName);
            jsonObject.put("key", songKey);
            jsonObject.put("tempo", songTempo);
            jsonObject.put("bpm", songBpm);
            jsonObject.put("style", songStyle);
            jsonObject.put("notes", songNotes);
            // This screen holds no file path: org.json drops a null value, so the server keeps its own.
            jsonObject.put("file_path", null);




        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is sent as the request body with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        // serverId picks the song on the server, and the stored token goes out as a Bearer
        // credential.
        Api.getClient().create(ApiInterface.class).updatesong(serverId,"Bearer " + token,body).enqueue(new Callback<UpdateSong>() {
            @Override
            public void onResponse(Call<UpdateSong> call, retrofit2.Response<UpdateSong> response) {
                Log.e("signin url", String.valueOf(call.request().toString()));
                // On success the server's message is shown; any other status shows the HTTP reason
                // text instead.
                if (response.isSuccessful()) {
                    Toast.makeText(InformationScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(InformationScreen.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateSong> call, Throwable t) {
                // Reached when no HTTP response arrives or the reply cannot be read into
                // UpdateSong.
                Log.e("Filuresignup",String.valueOf(t));
                Toast.makeText(InformationScreen.this, "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }



    /**
     * Binds every view and fills the text fields from the extras; the completion field is left to
     * onCreate, which converts its date first, and the start field shows the raw date extra.
     */
    private void ids() {
        startdateedit = findViewById(R.id.startdateedit);
        done = findViewById(R.id.done);
        authoredit = findViewById(R.id.authoredit);
        coauthoredit = findViewById(R.id.coauthoredit);
        completiondateedit = findViewById(R.id.completiondateedit);
        publisheredit = findViewById(R.id.publisheredit);
        editkey = findViewById(R.id.editkey);
        edittempo = findViewById(R.id.edittempo);
        editbpm = findViewById(R.id.editbpm);
        styleedit = findViewById(R.id.styleedit);
        notesdit = findViewById(R.id.notesdit);
        tvsong = findViewById(R.id.tvsong);
        rl_backk = findViewById(R.id.rl_backk);
        tvsong.setText(song);
        authoredit.setText(author);
        startdateedit.setText(date);
        coauthoredit.setText(coauhor);
        publisheredit.setText(publisher);
        editkey.setText(key);
        edittempo.setText(tempo);
        editbpm.setText(bpm);
        styleedit.setText(style);
        notesdit.setText(notes);


    }


    interface DateChangeListener{
        void onDateChange(int year, int month, int day, Calendar calendar);
    }

    /**
     * Reloads every task on each resume and matches by song title, not by id. Because this runs
     * after onCreate, stored values replace the extras. If several rows share the title, the last
     * one's values stay on screen. The start date keeps the intent value; the completion date is
     * refreshed when this screen stored it (day/month/year), as the editor's extra may be older.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //getting the tasks from database
        class GetTasks extends AsyncTask<Void, Void, List<Task>> {

            @Override
            protected List<Task> doInBackground(Void... voids) {
                // All rows are loaded and then filtered by title in onPostExecute.
                List<Task> taskList = DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getAll();
                return taskList;
            }

            @Override
            protected void onPostExecute(List<Task> tasks) {
                super.onPostExecute(tasks);
                // Cleared first so repeated resumes do not pile up duplicates.
                matchingTasks.clear();
                for (int i = 0; i < tasks.size(); i++) {


                    if (tasks.get(i).getSong().equals(song)) {
                        authoredit.setText(tasks.get(i).getAuthor());
                        startdateedit.setText(date);
                        coauthoredit.setText(tasks.get(i).getCo_author());
                        publisheredit.setText( tasks.get(i).getPublisher());
                        editkey.setText(tasks.get(i).getKey());
                        edittempo.setText(tasks.get(i).getTempo());
                        editbpm.setText(tasks.get(i).getBpm());
                        styleedit.setText(tasks.get(i).getStyle());
                        notesdit.setText(tasks.get(i).getNotes());
                        if (tasks.get(i).getConplete_date() != null && tasks.get(i).getConplete_date().contains("/")) {
                            completiondateedit.setText(tasks.get(i).getConplete_date());
                        }

                        // Each matching row is copied field by field into matchingTasks.
                        matchingTasks.add(new Task(tasks.get(i).getId(),tasks.get(i).getId2(),tasks.get(i).getSong(),tasks.get(i).getDate(),tasks.get(i).getConplete_date(),tasks.get(i).getPublisher(),tasks.get(i).getKey(),tasks.get(i).getTempo(),tasks.get(i).getBpm(),tasks.get(i).getScript(),tasks.get(i).getStyle(),tasks.get(i).getNotes(),tasks.get(i).getAuthor(),tasks.get(i).getCo_author()));

                    }
                }

            }

        }
        GetTasks gt = new GetTasks();
        gt.execute();

    }


}
