/*
 * Shows one note for editing, or hosts an AI idea fragment in place of the editor, depending on
 * which intent extras arrive. Text is saved whenever the editor loses focus. A note with no local
 * id is inserted into the local database and, when online, also created or updated on the server
 * through Retrofit. A note with an id is updated locally and, when online, on the server under
 * updateid. The fields noteid, updateid and rowFound carry state from one save to the next, so the
 * first save's insert and server create shape what later saves do. Leaving the screen blanks four
 * shared preference keys.
 */
package com.mellemex.sspai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.Model.NoteModel;
import com.Model.UpdateNote;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.NotebookDao;
import com.mellemex.Fragment.AiiFragment;
import com.mellemex.Fragment.ProgressFragment;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notebook extends AppCompatActivity {
    EditText editnote,tv_title;
    ConstraintLayout constraintLayout;
    /**
     * updateid is the server id that updateNoteOnServer sends to; it starts from the "noteiid"
     * extra and is replaced when a server create succeeds. token is read once in onCreate and sent
     * as a Bearer header.
     */
    String title,desc,date,updateid="",token;
    /**
     * noteid is the local row key; 0 means the note has no local row yet, which sends UpdateNote
     * down the insert path.
     */
    int noteid=0,apiposition=0;
    String script;
    String genre;
    String theme;
    String titlee="";
    String notee="";
    /**
     * Holds "true" once findNoteRow matches a local row, "" otherwise; saveNoteOnServer branches
     * on this string.
     */
    String rowFound="";
    /**
     * A non-null aisong makes onCreate hide the editor and show AiiFragment with the song
     * settings.
     */
    String aisong;
    String typeIdea;
    String apiposition2;
    FrameLayout rl_frame;
    /**
     * A non-null special also opens AiiFragment, but with empty arguments.
     */
    String special;

    RelativeLayout noteTab,aiTab,rl_backk;
    Intent intent;
    SharedPreferences sh;
TextView tv_storyBoard,tv_script;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same preference file is blanked by onBackPressed, onStop and onDestroy. A missing
        // token yields "", so requests then carry the header "Bearer " with nothing after it.
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        token = sh.getString("accesstoken", "");
        intent=new Intent();
        intent=getIntent();
        // Without these extras, noteid is 0 (a new note) and each string field is null.
        noteid=intent.getIntExtra("noteid",0);
        updateid=intent.getStringExtra("noteiid");
        titlee=intent.getStringExtra("titlee");
        notee=intent.getStringExtra("notee");
        aisong=intent.getStringExtra("aisong");
        typeIdea=intent.getStringExtra("typeIdea");
        genre=intent.getStringExtra("genre");
        theme=intent.getStringExtra("theme");
        script=intent.getStringExtra("script");
        apiposition2=intent.getStringExtra("apiposition2");
        apiposition=intent.getIntExtra("apiposition",0);
        special=intent.getStringExtra("special");
        aiTab=findViewById(R.id.rl_data2);
        noteTab=findViewById(R.id.rl_data);
        rl_backk=findViewById(R.id.rl_backk);
        rl_frame=findViewById(R.id.framee);
        editnote=findViewById(R.id.editnote);
        tv_storyBoard=findViewById(R.id.tv_storyBoard);
        tv_script=findViewById(R.id.tv_script);
        tv_title=findViewById(R.id.tv_title);
        constraintLayout=findViewById(R.id.constraintLayout);
        tv_title.setText(titlee);

        if (notee!=null){
            // The stored note uses <br /> for line breaks (see the focus listener), so parsing it
            // as HTML and taking plain text turns them back into newlines; any other markup is
            // dropped.
            String plainNote = Html.fromHtml(notee).toString();
            editnote.setText(plainNote);
        }
        // Starts with the note tab drawn as selected (script_button) and the AI tab as unselected;
        // the two tab listeners swap these drawables.
        aiTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button2));
        noteTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button));

        // Opening from an AI song hides the constraint layout and the editor and shows AiiFragment
        // in framee, passing the song settings plus open="2".
        if (aisong!=null){
            constraintLayout.setVisibility(View.GONE);
            tv_title.setText(aisong);
            rl_frame.setVisibility(View.VISIBLE);
            editnote.setVisibility(View.GONE);
            AiiFragment fragment = new AiiFragment();
            Bundle args = new Bundle();
            args.putString("song",aisong);
            args.putString("typeIdea",typeIdea);
            args.putString("genre",genre);
            args.putString("theme",theme);
            args.putString("script",script);
            args.putString("open","2");
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.framee, fragment).commit();

        }
        // Runs after the aisong block, so when both extras are set this fragment replaces the
        // first one and the title becomes the generic prompt.
        if (special!=null){
            tv_title.setText("Generate new ideas with AI");
            constraintLayout.setVisibility(View.GONE);
            rl_frame.setVisibility(View.VISIBLE);
            editnote.setVisibility(View.GONE);
            AiiFragment fragment = new AiiFragment();
            Bundle args = new Bundle();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.framee, fragment).commit();
        }

        // LocalDateTime needs API 26. On older devices date stays null, and new local rows are
        // inserted with a null date; otherwise the format is day/month/year, zero padded.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            date = DateTimeFormatter.ofPattern("dd/MM/yyyy").format(LocalDateTime.now()).toString();
        }

        // Saves the note when the editor loses focus; selects the placeholder text when it gains focus
        editnote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Kept with HTML line breaks, as the server copy is: onCreate reads the text back as HTML.
                    desc=editnote.getText().toString().replaceAll("\\n", "<br />");
                    // The title is read at save time, so an edited title is saved together with
                    // the text.
                    title=tv_title.getText().toString();
                    // An IndexOutOfBoundsException thrown while starting the save is ignored, so
                    // losing focus does not crash on it; other exceptions still propagate.
                    try{
UpdateNote(title,desc);
                    }catch (IndexOutOfBoundsException e){

                    }


                }else {
                    // The placeholder check compares exactly two spellings; any other text,
                    // including an empty editor, turns select-all off so the cursor lands
                    // normally.
                    if (editnote.getText().toString().equals("start writing here..")||editnote.getText().toString().equals("Start writing here..."))
                    {
                        editnote.setSelectAllOnFocus(true);
                        editnote.selectAll();
                    }else {
                        editnote.setSelectAllOnFocus(false);
                    }
                }
            }
        });
        rl_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_frame.setVisibility(View.VISIBLE);
                editnote.setVisibility(View.GONE);
                ProgressFragment fragment = new ProgressFragment();
                Bundle args = new Bundle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragment.setArguments(args);
                fragmentManager.beginTransaction().replace(R.id.framee, fragment).commit();
                // Finishes right after committing the fragment; the preference keys are blanked
                // afterwards by onStop and onDestroy.
                finish();
            }
        });

        noteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the editor, hides the fragment container and swaps label colours and
                // backgrounds so the note tab looks selected.
                editnote.setVisibility(View.VISIBLE);
                rl_frame.setVisibility(View.GONE);
                tv_storyBoard.setTextColor(Color.GRAY);
                tv_script.setTextColor(Color.WHITE);
                aiTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button2));
                noteTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button));
            }
        });
        aiTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_frame.setVisibility(View.VISIBLE);
                editnote.setVisibility(View.GONE);
                tv_storyBoard.setTextColor(Color.WHITE);
                tv_script.setTextColor(Color.GRAY);
                aiTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button));
                noteTab.setBackground(ContextCompat.getDrawable(Notebook.this,R.drawable.script_button2));
                // Each tap builds a fresh AiiFragment with empty arguments and replaces whatever
                // framee held, so settings passed to an earlier AI fragment are not carried over.
                AiiFragment fragment = new AiiFragment();
                Bundle args = new Bundle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragment.setArguments(args);
                fragmentManager.beginTransaction().replace(R.id.framee, fragment).commit();
            }
        });



    }

    /**
     * Sets the visible title only; the new title reaches storage on the next focus-loss save,
     * which reads tv_title.
     */
    public void CallApi(String getnew) {
        tv_title.setText(getnew);
    }


    /**
     * Does nothing when the title is empty, so an untitled note is neither stored locally nor sent
     * to the server.
     */
    private void UpdateNote(String title, String desc) {

        if (!title.equals("")) {

        // A note with no local id takes this path. When online, the server lookup is queued before
        // the local insert below. Under AsyncTask's default serial executor, the row search in
        // findNoteRow therefore runs before this insert and only sees rows from earlier saves.
        if (noteid==0){
            // When offline, only the local insert below runs and no server call is made for this
            // save.
            if (isNetworkConnected()){
                findNoteRow(title,desc);
            }
            class Savenote extends AsyncTask<Void, Void, Void> {
                @Override
                protected Void doInBackground(Void... voids) {
                    NotebookDao task = new NotebookDao();
                    // Every row inserted here gets noteiid "offline", even when a server create
                    // was started for the same save.
                    task.setNoteiid("offline");
                    task.setNotebooktitle(title);
                    task.setNotebook(desc);
                    task.setDate(date);
                    DatabaseClient.getInstance(getApplicationContext()) .getAppDatabase()
                            .taskDao()
                            .insert(task);
                    // A second save of this new note updates the row just made: the highest key.
                    for (NotebookDao row : DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getnotebooklist()) {
                        // Example: if the table holds keys 3, 7 and 12, noteid becomes 12 and the
                        // next save takes the update branch.
                        noteid = Math.max(noteid, row.getNoteid());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                }
            }

            Savenote st = new Savenote();
            st.execute();
        }
       else  if (noteid!=0) {

            // The server update uses updateid while the local update uses noteid, so the two
            // copies are matched by different ids.
            if (isNetworkConnected()){
                updateNoteOnServer(updateid,title,desc);
            }

            class UpdateTask extends AsyncTask<Void, Void, Void> {

                @Override
                protected Void doInBackground(Void... voids) {
                    // The row is matched by the local key noteid alone.
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .taskDao()
                            .updatenote(noteid, title, desc);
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
        }

    }

    /**
     * Sends the heading and content as JSON to the update endpoint for updateid, with the bearer
     * token, and shows the reply as a toast.
     */
    private void updateNoteOnServer(String updateid, String title, String desc) {
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        final JSONObject postData = new JSONObject();
        // Text from the focus listener already has <br /> in place of newlines, so this only
        // converts newlines in text passed in directly.
        String content=desc.replaceAll("\\n", "<br />");
        try {
            postData.put("notebookHeading", title);
            postData.put("notebookContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This OkHttp 3 overload encodes the string with the charset named in the media type, here
        // UTF-8.
        RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));
        ApiInterface api = Api.getClient().
                create(ApiInterface.class);

        Call<UpdateNote> call = api.updatenote(updateid,"Bearer "+
                token, body);

        call.enqueue(new Callback<UpdateNote>() {
            @Override
            public void onResponse(Call<UpdateNote> call, Response<UpdateNote> response) {
                // Logs the request line on every response, successful or not.
                Log.e("signin url", call.request().toString());
                // isSuccessful means a 2xx status; the toast then shows the HTTP reason phrase.
                if (response.isSuccessful()) {

                    Toast.makeText(Notebook.this,
                            ""+response.message(), Toast.LENGTH_SHORT).show();

                } else {
                    Gson gson = new GsonBuilder().create();
                    UpdateNote mError= new UpdateNote();

                    try {
                        // The error body is parsed as UpdateNote so its message can be shown. If
                        // reading the body throws IOException, nothing is shown.
                        mError = gson.fromJson(response.errorBody().string(), UpdateNote.class);
                        Toast.makeText(Notebook.this, mError.getMessage(), Toast.LENGTH_LONG).show();

                    } catch (IOException e) {
                    }
                }

            }

            @Override
            public void onFailure(Call<UpdateNote> call, Throwable t) {
                // Runs on network errors or when the reply can't be converted; the user sees only
                // "Failure".
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(Notebook.this,"Failure",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Called only from the new-note path of UpdateNote, and only when online.
     */
    private void findNoteRow(String title, String desc) {
        // Loads every locally stored note so this note's own row can be matched. The outcome decides
        // between updating this note on the server and creating it.
        class GetAll extends AsyncTask<Void, Void, ArrayList<NotebookDao>> {
            @Override
            protected ArrayList<NotebookDao> doInBackground(Void... voids) {
                return (ArrayList<NotebookDao>) DatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getnotebooklist();
            }

            @Override
            protected void onPostExecute(ArrayList<NotebookDao> list) {
                super.onPostExecute(list);
                // Look for this note's own local row; another note with the same title is not it
                for (int i = 0; i < list.size(); i++) {
                    // Example: if noteid is 12 and the list has a row with key 12, rowFound
                    // becomes "true" and the server update branch runs; with no match a server
                    // create is sent.
                    if (list.get(i).getNoteid() == noteid){
                        noteid=list.get(i).getNoteid();
                        rowFound="true";
                    }
                }
                // Runs once per lookup after the loop, whether or not a row matched.
                saveNoteOnServer(title,desc);
            }
        }
        GetAll gt = new GetAll();
        gt.execute();
    }

    private void saveNoteOnServer(String title, String desc) {
        // rowFound stays "true" after a match. It is reset to "" only when a create succeeds, so
        // every later save through this method keeps taking the update branch.
        if (rowFound.equals("true")){
            // The local row rewrite and the server update are both started asynchronously, with no
            // ordering between them.
            updateNoteRow(title,desc);

            updateNoteOnServer(updateid,title,desc);

                    }
        else {
            String content=desc.replaceAll("\\n", "<br />");
            MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
            final JSONObject postData = new JSONObject();
            try {
                postData.put("notebookHeading", title);
                postData.put("notebookContent", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postData));
            ApiInterface api = Api.getClient().
                    create(ApiInterface.class);

            // The create endpoint takes no id; the server assigns one and returns it in the
            // response body.
            Call<NoteModel> call = api.createnote( "Bearer "+token, body);

            call.enqueue(new Callback<NoteModel>() {
                @Override
                public void onResponse(Call<NoteModel> call, Response<NoteModel> response) {
                    Log.e("signin url", call.request().toString());
                    if (response.isSuccessful()) {
                        // Cleared so that the next save's lookup has to match a row again before
                        // it takes the update branch.
                        rowFound="";
                        // The server id is kept in updateid for later saves. Example: the first
                        // save creates the note here and also inserts a local row. The second save
                        // updates that row (noteid), and updateNoteOnServer then sends the edit to
                        // this id.
                        updateid=response.body().getData7().get_id().toString();
                        Toast.makeText(Notebook.this,
                                ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        // For a non-2xx reply the toast shows a fixed prefix and the HTTP reason
                        // phrase; updateid is left unchanged.
                        Toast.makeText(Notebook.this,
                                "elseeeeee"+response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<NoteModel> call, Throwable t) {
                    Log.e("Filuresignup", String.valueOf(t));
                    Toast.makeText(Notebook.this,"Failure",Toast.LENGTH_SHORT).show();

                }
            });
        }

    }

    /**
     * Same local update as UpdateTask in UpdateNote, keyed by noteid; saveNoteOnServer uses it
     * when findNoteRow has matched a row.
     */
    private void updateNoteRow(String title, String desc) {
        class UpdateTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .updatenote(noteid, title, desc);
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

    private void GetNote() {

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline
     * here.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // Blanks the four keys below. onStop and onDestroy blank them too, so they end up empty
        // however the screen is left.
        super.onBackPressed();
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        myEdit.putString("content", "");
        myEdit.putString("genre", "");
        myEdit.putString("typeofidea", "");
        myEdit.putString("style", "");
        // commit writes synchronously, so the blanked values are stored before the fragment swap
        // and finish.
        myEdit.commit();
        rl_frame.setVisibility(View.VISIBLE);
        editnote.setVisibility(View.GONE);
        ProgressFragment fragment = new ProgressFragment();
        Bundle args = new Bundle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.framee, fragment).commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Usually follows onStop, which has already blanked the same keys.
        super.onDestroy();
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        myEdit.putString("content", "");
        myEdit.putString("genre", "");
        myEdit.putString("typeofidea", "");
        myEdit.putString("style", "");
        myEdit.commit();
    }

    @Override
    protected void onStop() {
        // onStop also runs when another activity covers this one, so the keys are blanked even if
        // the user later returns here.
        super.onStop();
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        myEdit.putString("content", "");
        myEdit.putString("genre", "");
        myEdit.putString("typeofidea", "");
        myEdit.putString("style", "");
        myEdit.commit();
    }
}
