/*
 * Generates song ideas on a server from a theme, genre, idea type and language, shows the result
 * under a styled header with live word and character counts, and lets the user copy, save, rename,
 * clear or browse earlier results. GetWord fetches the remaining word-token balance on create, on
 * resume, on each "CUSTOM_INTENT" broadcast and after each successful generation, and validation
 * uses that balance to block, warn or go ahead. The shown result survives leaving the screen
 * through the "MySharedPref" preferences: callChatGptApi writes "content" with the "genre",
 * "typeofidea" and "style" keys, onStop rewrites "content" without its header, and onCreateView
 * rebuilds the header from those keys. Saving runs SaveLyricsValid to propose a numbered title,
 * ConfirmTitle to let the user edit it, SaveLyrics to post it, and SaveLyricsLocally to store a
 * local row with the server id, which Rename later uses to update both copies.
 */
package com.mellemex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.GetCount;
import com.Model.GetTitleModel;
import com.Model.HistoryModel;
import com.Model.LastMonthLyric;
import com.Model.LastWeakLyric;
import com.Model.SaveLyrics;
import com.Model.Threeday;
import com.Model.TodayData;
import com.Model.UpdateSaveAITitle;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.HistoryAdapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.In_app;
import com.mellemex.sspai.R;
import com.mellemex.sspai.RefActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements HistoryAdapter.HistoryClick so that rows built in showBottomSheetDialog call back
 * into Onitem. Click handlers, Retrofit callbacks and AsyncTask onPostExecute all run on the main
 * thread and share the fields below, so a field set in one handler is what the next handler reads.
 */
public class AiiFragment extends Fragment implements HistoryAdapter.HistoryClick{

    private View v;
    private FirebaseAnalytics mFirebaseAnalytics;
    TextView genrePicker,ideaTypePicker,tvaddblock,tv_login,tvenglish,erntoken;
    TextView optionsHeader,genratedrespo;
    EditText editstyle;
    /**
     * token is read once from the "accesstoken" preference in onCreateView and sent as a Bearer
     * header by every request here. script is the optional "script" argument, shown with a header
     * when the screen opens.
     */
    String token,script;
    TextView buyMore,balance,themeCounter;
    /**
     * Points at the "MySharedPref" preferences. onStop and callChatGptApi fetch them again before
     * writing.
     */
    SharedPreferences sh;
    ProgressBar progress;
    TextView themeLabel;
    ConstraintLayout constraintcard,clearButton,genrategpt,rl_addopt;
    ClipboardManager cmm;
    Dialog dialog;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Each history period has a ...Lyrics list as returned by the server, and a ...Rows list with
     * the rows built from it for HistoryAdapter.
     */
    ArrayList<LastWeakLyric> todayRows = new ArrayList<>();
    List<TodayData>todayLyrics = new ArrayList<>();
    ArrayList<LastWeakLyric> threeDayRows = new ArrayList<>();
    List<Threeday>threeDayLyrics = new ArrayList<>();
    ArrayList<LastWeakLyric> lastWeekRows = new ArrayList<>();
    List<LastWeakLyric>lastWeekLyrics = new ArrayList<>();
    ArrayList<LastWeakLyric> lastMonthRows = new ArrayList<>();
    List<LastMonthLyric>lastMonthLyrics = new ArrayList<>();
    HistoryAdapter historyAdapter;
    /**
     * Holds "1" while the options card is shown and "2" while it is collapsed. The "open" argument
     * and clicks on optionsHeader switch it together with the arrow icon.
     */
    String store ="1";
    /**
     * The "content" preference as read in onCreateView. When it is not empty it replaces whatever
     * the "script" argument put on screen.
     */
    String savedContent = "";
    String dateai="";
    String dateai2="";
    String theme ="";
    String desc ="";
    /**
     * Holds the title that Rename matches exactly against each local row's aiquestion.
     */
    String Renametitle ="";
    String genre ="";
    /**
     * The unformatted text that the next Save sends. It can be the server's raw HTML, the "script"
     * argument, the stored preference text or a history item's content. SaveLyrics turns its
     * newlines into <br /> before posting.
     */
    String contentToSave ="";
    String typeIdea ="";
    /**
     * Remaining word tokens from the last successful GetWord. It stays 0 until the first answer
     * arrives, so validation blocks generation until then, because 0 <= 75.
     */
    int  totalword = 0;
    /**
     * Numbers the proposed title. SaveLyricsValid resets it to 1 and adds one for each local title
     * that contains "Song Ideas".
     */
    int count = 1;
    /**
     * The "genre" preference as read in onCreateView. When it is empty, the stored content is
     * shown without a header.
     */
    String savedGenre = "";



    private ClipData myClipp;
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_aii, container, false);
         // UTC timestamp taken when the view is created and passed to SaveLyricsLocally as the local
         // row's date.
         dateai = getCurrentDateTimeAccordingToUTC(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        FirebaseApp.initializeApp(getContext());

        // Loads the token and the last stored result. callChatGptApi and onStop write the same
        // keys, so the previous output reappears on the next visit.
        sh= getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        token = sh.getString("accesstoken","");
        savedContent = sh.getString("content","");
        savedGenre = sh.getString("genre","");


        optionsHeader= v.findViewById(R.id.textView39);
        constraintcard= v.findViewById(R.id.constraintcard2);
        themeLabel= v.findViewById(R.id.textView8);
        editstyle= v.findViewById(R.id.editstyle);
        genrategpt= v.findViewById(R.id.genrategpt);
        genratedrespo= v.findViewById(R.id.genratedrespo);
        rl_addopt=v.findViewById(R.id.rl_addopt);
        genrePicker= v.findViewById(R.id.textView34);
        ideaTypePicker= v.findViewById(R.id.textView35);
        tvaddblock= v.findViewById(R.id.tvaddblock);
        progress=v.findViewById(R.id.progress);
        tv_login=v.findViewById(R.id. tv_login);
        clearButton=v.findViewById(R.id.dfdff);
        tvenglish= v.findViewById(R.id.tvenglish);
        buyMore=v.findViewById(R.id.textView9);
        balance=v.findViewById(R.id.textView7);
        themeCounter=v.findViewById(R.id.textView5);
        erntoken=v.findViewById(R.id. erntoken);
        // getArguments() has to return a Bundle, so this fragment must be created with arguments.
        // A key that is absent reads as null, which is why script is null-checked below.
        script = getArguments().getString("script");
        Renametitle = getArguments().getString("song");
        typeIdea = getArguments().getString("typeIdea");
        genre = getArguments().getString("genre");
        theme = getArguments().getString("theme");
        // Only the value "2" changes anything: it starts the screen with the options card
        // collapsed.
        String open = getArguments().getString("open");


        // Makes the result selectable, so parts of it can be copied by long press as well as
        // through the Copy menu item.
        genratedrespo.setTextIsSelectable(true);

        // The earn-tokens label opens RefActivity.
        erntoken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),RefActivity.class);
                startActivity(intent);
            }
        });

        // The title of the chosen language item becomes tvenglish's text, which validation later
        // sends as "lang".
        tvenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), tvenglish);
                popupMenu.getMenuInflater().inflate(R.menu.language, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        tvenglish.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });


        // Mirrors the theme field's length into themeCounter: a 42-character theme shows "42/100".
        // The counter only displays the length and does not stop longer input.
        final TextWatcher editstyleWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //This sets a textview to the current length
               String length     = String.valueOf(s.length());
                themeCounter.setText(length+"/100");
            }

            public void afterTextChanged(Editable s) {
            }
        };

        // When the caller passes generated text, it is shown the way a fresh generation is, with a
        // header built from the "genre", "typeIdea" and "theme" arguments.
        if (script!=null){
            genratedrespo.addTextChangedListener(wordCountWatcher);
            // Html.fromHtml in legacy mode turns markup into styled text, and toString drops the
            // styling. A <br> becomes a newline, so the text shows as plain lines.
            String s = Html.fromHtml(script, Html.FROM_HTML_MODE_LEGACY).toString();
            // Save sends the shown ideas without their header, as after a generation.
            contentToSave = script;


            // With genre "Pop", typeIdea "Hooks" and theme "rain" this gives "Here are Pop
            // inspired Hooks that incorporate the theme rain:" followed by two newlines. An absent
            // argument appears in the text as the word null.
            String specialText = "Here are " + genre + " inspired " + typeIdea + " that incorporate the theme " + theme + ":\n\n";
            SpannableStringBuilder builder = new SpannableStringBuilder();

// Append the special text to the SpannableStringBuilder
            builder.append(specialText + s);

// Apply color, bold, and size changes to the special text
            int specialTextStartIndex = specialText.indexOf(specialText);
            // A string's indexOf of itself is 0, so the three spans cover positions 0 up to the
            // header length. Only the header turns gray, bold and 1.2 times larger, and the idea
            // text after it keeps the default style.
            int specialTextEndIndex = specialTextStartIndex + specialText.length();
            builder.setSpan(new ForegroundColorSpan(Color.GRAY), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.2f), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the final text to the TextView
            genratedrespo.setText(builder);

        }

        // This runs after the script branch, so stored content wins whenever the "content"
        // preference is not empty. It replaces both the shown text and contentToSave.
        if(savedContent!=null && !savedContent.equals("")){
            contentToSave = savedContent;
            // With no stored genre there is nothing to rebuild a header from, so the stored text
            // is shown as it is.
            if(savedGenre.equals("")){
                genratedrespo.setText(savedContent) ;

            }
else{
                String content = sh.getString("content","");
                String typeofidea = sh.getString("typeofidea","");
                String style = sh.getString("style","");
                genratedrespo.addTextChangedListener(wordCountWatcher);
                // The wording here must match callChatGptApi and onStop character for character.
                // onStop strips exactly this prefix before storing, and a mismatch would keep
                // header copies inside the stored content.
                String specialText = "Here are " + savedGenre + " inspired " + typeofidea + " that incorporate the theme " + style + ":\n\n";
                SpannableStringBuilder builder = new SpannableStringBuilder();

// Append the special text to the SpannableStringBuilder
                builder.append(specialText + content);

// Apply color, bold, and size changes to the special text
                int specialTextStartIndex = specialText.indexOf(specialText);
                int specialTextEndIndex = specialTextStartIndex + specialText.length();
                builder.setSpan(new ForegroundColorSpan(Color.GRAY), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.2f), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the final text to the TextView
                genratedrespo.setText(builder);

            }


        }


        // Starts collapsed with the same view changes a header click makes, and sets store to "2"
        // so the first click expands the card.
        if ("2".equals(open)){
            constraintcard.setVisibility(View.GONE);
            optionsHeader.setCompoundDrawablesWithIntrinsicBounds(0,0,  R.drawable.down_arrow, 0);
            store="2";
        }

        // From here on, every change to the result updates tvaddblock and every change to the
        // theme updates themeCounter.
        genratedrespo.addTextChangedListener(wordCountWatcher);
        editstyle.addTextChangedListener(editstyleWatcher);

        // Toggles the options card and swaps the arrow icon, using store to decide which way to
        // go.
        optionsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(store == "1"){
                    constraintcard.setVisibility(View.GONE);
                    optionsHeader.setCompoundDrawablesWithIntrinsicBounds(0,0,  R.drawable.down_arrow, 0);
                    store="2";
                }
                else if(store == "2"){
                    constraintcard.setVisibility(View.VISIBLE);
                    optionsHeader.setCompoundDrawablesWithIntrinsicBounds(0,0,  R.drawable.up_blue_arrow, 0);
                    store="1";

                }


            }
        });


        // Wires the remaining buttons and menus and starts a first balance fetch.
        init();





        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on every return to this screen, for example after the purchase
        // screen opened from Buy More or from the token dialogs.
        GetWord();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The receiver is registered only from API 26 on. onPause uses the same version test,
            // so each register is paired with one unregister.
            getContext().registerReceiver(broadcastReceiver, new IntentFilter("CUSTOM_INTENT"),Context.RECEIVER_EXPORTED);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().unregisterReceiver(broadcastReceiver);
        }

    }




    /**
     * Any "CUSTOM_INTENT" broadcast received while the fragment is resumed triggers a fresh
     * balance fetch.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GetWord();


        }
    };




    /**
     * Formats the current time with the given pattern in the UTC zone instead of the device zone.
     * In the pattern used here, the quoted T and Z are literal letters and SSS gives three digits
     * of milliseconds.
     */
    private String getCurrentDateTimeAccordingToUTC(String dateFormat) {
        // Get the current date and time according to UTC
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDateTime = sdf.format(date);

        return currentDateTime;
    }


    private void init() {


        GetWord();

        // Clears the theme and the result and puts back the first button label. contentToSave is
        // left as it was.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editstyle.setText("");
                genratedrespo.setText("");
                tv_login.setText("Generate Ideas");

            }
        });

        // The chosen item's title becomes ideaTypePicker's text, which is sent as "typeOfIdeas" on
        // generate and on save.
        ideaTypePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), ideaTypePicker);
                popupMenu.getMenuInflater().inflate(R.menu.lyrics,  popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ideaTypePicker.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });



        // The chosen item's title becomes genrePicker's text, which is sent as "genre" on generate
        // and on save.
        genrePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), genrePicker);
                popupMenu.getMenuInflater().inflate(R.menu.menupop,  popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        genrePicker.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });


        // Actions are matched by the menu item's title against fixed English strings. If a title
        // in the amenu resource differs, that action silently does nothing.
        rl_addopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), rl_addopt);
                popupMenu.getMenuInflater().inflate(R.menu.amenu,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if(item.getTitle().equals("Copy")){

                            // Copies the whole shown text, header included, as plain text.
                            desc = genratedrespo.getText().toString();
                            cmm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            myClipp = ClipData.newPlainText("text", desc);
                            cmm.setPrimaryClip(myClipp);
                            Toast.makeText(v.getContext(), "Text Copied", Toast.LENGTH_SHORT).show();


                        }
                        if (item.getTitle().equals("Rename")) {
                            // Rename is offered only when this screen knows a title, either from
                            // the "song" argument or from a save or rename made here.
                            if(Renametitle!="" && Renametitle!=null){

                                // Uses the same rename layout and the same dialog field as
                                // ConfirmTitle, with the current title filled in.
                                dialog = new Dialog(getContext());
                                dialog.setContentView(R.layout.rename);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                                TextView tv_cancel2 = dialog.findViewById(R.id.tv_cancel2);
                                EditText et_path2 = dialog.findViewById(R.id.et_path2);
                                et_path2.setText(Renametitle);

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Read when OK is pressed. An empty title is accepted as
                                        // it is.
                                        String newTitle = et_path2.getText().toString();


                                        // Loads every local saved row off the main thread, then
                                        // does the matching on the main thread in onPostExecute.
                                        class GetAll extends AsyncTask<Void, Void, ArrayList<SaveAI>> {

                                            @Override
                                            protected ArrayList<SaveAI> doInBackground(Void... voids) {
                                                ArrayList<SaveAI> taskList = (ArrayList<SaveAI>) DatabaseClient.getInstance(getContext().getApplicationContext()).getAppDatabase()
                                                        .taskDao()
                                                        .getAi();
                                                return taskList;
                                            }

                                            @Override
                                            protected void onPostExecute(ArrayList<SaveAI> tasks) {
                                                super.onPostExecute(tasks);

                                                // Every row whose aiquestion equals the old title is
                                                // renamed, locally by its AIkey and on the server by
                                                // its song id. Two rows with the same title
                                                // therefore both change, and each gets its own
                                                // server request and toast.
                                                for (int i = 0; i < tasks.size(); i++) {
                                                    if(tasks.get(i).getAiquestion().equals(Renametitle)){
                                                        int key = tasks.get(i).getAIkey();
                                                        String id = tasks.get(i).getSongid();
                                                        UpdateAiSong(key,newTitle);
                                                        UpdateAiSongOnServer(id,newTitle);

                                                    }




                                                }
                                                // A further Rename looks for the new title.
                                                Renametitle = newTitle;




                                            }
                                        }

                                        // The dialog closes at once, and the lookup and renames
                                        // finish later when the task completes.
                                        new GetAll().execute();
                                        dialog.dismiss();
                                    }
                                });

                                tv_cancel2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }else{
                                // Create an alert dialog
                                AlertDialog.Builder builder = new
                                        AlertDialog.Builder(getContext());

                                // Set the message show for the Alert time
                                builder.setMessage("No content to edit. Please generate some content to edit.");

                                // Set Alert Title
                                builder.setTitle("Songwriter's Pad");

                                // Set Cancelable false
                                builder.setCancelable(false);

                                builder
                                        .setPositiveButton(
                                                "Ok",
                                                (DialogInterface.OnClickListener)
                                                        (dialog, which) -> {
                                                            dialog.cancel();
                                                        });


                                AlertDialog alertDialog = builder.create();


                                alertDialog.show();
                            }



                        }




                        // Save uses what the pickers and theme field show now, not the values of
                        // the last generation, so changing them after generating changes what is
                        // posted.
                        if (item.getTitle().equals("Save")){
                            String theme = editstyle.getText().toString();
                            String genre = genrePicker.getText().toString();
                            String ideaType = ideaTypePicker.getText().toString();
                            String shownText = genratedrespo.getText().toString();

                            // Text made only of a header still counts as something to save.
                            if (!shownText.equals("") && !shownText.isEmpty()){

                                SaveLyricsValid(theme,genre,ideaType,shownText);

                            }else
                            {
                                Toast.makeText(getContext(), "Please Generate Lyrics", Toast.LENGTH_SHORT).show();
                            }

                        }

                        if (item.getTitle().equals("Delete")){
                            // Clears only the screen. onStop then writes the empty text to
                            // "content", so the next visit opens empty.
                            genratedrespo.setText("");
                            tv_login.setText("Generate Ideas");
                        }
                        if (item.getTitle().equals("History")){
                            // Builds and shows the history sheet, with a fresh server request each
                            // time.
                            showBottomSheetDialog();
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });



        // Logs an analytics event, hides the keyboard so the result area is visible, then runs
        // validation, which decides whether a request is sent.
        genrategpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle2 = new Bundle();
                bundle2.putString("generate_lyric",null);
                mFirebaseAnalytics.logEvent("generate_lyric", null);
                hideSoftKeyboard(getActivity());

                validation();



            }
        });

        // Logs an analytics event and opens the purchase screen. onResume then refreshes the
        // balance when the user comes back.
        buyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("buy_more",null);
                mFirebaseAnalytics.logEvent("buy_more", null);
                Intent intent = new Intent(getContext(), In_app.class);
                startActivity(intent);

            }
        });




    }

    /**
     * Proposes a title such as "Song Ideas 03" by counting local rows whose title contains "Song
     * Ideas". With no such rows count stays 1 and gives "Song Ideas 01", and with two it reaches 3
     * and gives "Song Ideas 03". The match is case-sensitive and can fall anywhere in the title,
     * so "My Song Ideas draft" counts too.
     */
    private void SaveLyricsValid(String theme, String genre, String ideaType, String aiContent) {
        count=1;
        class GetAll extends AsyncTask<Void, Void, ArrayList<SaveAI>> {

            @Override
            protected ArrayList<SaveAI> doInBackground(Void... voids) {
                ArrayList<SaveAI> taskList = (ArrayList<SaveAI>) DatabaseClient.getInstance(getContext().getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .getAi();
                return taskList;
            }

            @Override
            protected void onPostExecute(ArrayList<SaveAI> tasks) {
                super.onPostExecute(tasks);

                for (int i=0; i<tasks.size(); i++){
                    if(tasks.get(i).getAiquestion().contains("Song Ideas")){

                        count=count+1;


                    }
                }
                // Both branches put "Song Ideas 0" before the number. With count 1 the first one
                // gives "Song Ideas 01".
                if (count==1){
                    ConfirmTitle(theme,genre,ideaType,"Song Ideas 01",aiContent);
                }else{
                    ConfirmTitle(theme,genre,ideaType,"Song Ideas 0"+count,aiContent);
                }


            }
        }

        new GetAll().execute();
    }


    /**
     * Shows the proposed title for editing. OK passes the edited text to SaveLyrics together with
     * the other arguments unchanged, and Cancel drops the save entirely.
     */
    private void ConfirmTitle(String theme, String genre, String ideaType, String title, String aiContent) {
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.rename);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel2 = dialog.findViewById(R.id.tv_cancel2);
        EditText et_path2 = dialog.findViewById(R.id.et_path2);
        et_path2.setText(title);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String newTitle = et_path2.getText().toString();

                SaveLyrics(theme,genre,ideaType,newTitle,aiContent);

                dialog.dismiss();
            }
        });

        tv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Writes the new aiquestion to the local row with the given key off the main thread. Nothing
     * is reported back when it finishes.
     */
    private void UpdateAiSong(int key,String aiquestion) {
        class UpdateTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(getContext().getApplicationContext()).getAppDatabase()
                        .taskDao().updateAiQuestion(key,aiquestion);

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
     * Posts {"aiAssistantLyricsQuestion": newTitle} for the given server song id using the stored
     * token, and shows a toast for success, HTTP error or network failure.
     */
    public void UpdateAiSongOnServer(String Songid, String aiquestion) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aiAssistantLyricsQuestion", aiquestion);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Call<UpdateSaveAITitle> call = Api.getClient().create(ApiInterface.class).updatesaveaititle(Songid,"Bearer " + token,requestBody);
        call.enqueue(new Callback<UpdateSaveAITitle>() {
            @Override
            public void onResponse(Call<UpdateSaveAITitle> call, Response<UpdateSaveAITitle> response) {
                Log.e("signin url", call.request().toString());
                if(response.isSuccessful()) {
                    Toast.makeText(getContext(), "Title have been updated successfully", Toast.LENGTH_SHORT).show();

                }
                else{
                    Toast.makeText(getContext(), "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UpdateSaveAITitle> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Computes the balance as wordLimit minus usedWordLimit: 5000 and 1250 give 3750, shown as "My
     * Balance 3,750 ". A failed or unsuccessful call leaves totalword and the label as they were.
     */
    private void GetWord(){
        Call<GetCount> call= Api.getClient().create(ApiInterface.class).getcount("Bearer " + token);
        call.enqueue(new Callback<GetCount>() {
            @Override
            public void onResponse(Call<GetCount> call, Response<GetCount> response) {

                Log.e("signin url", call.request().toString());

                if(response.isSuccessful()){
                    int WORDLIMIT = response.body().mydata.getLimits().getWordLimit();
                    int USEDWORDLIMIT = response.body().mydata.getLimits().getUsedWordLimit();
                    totalword = WORDLIMIT-USEDWORDLIMIT;
                    // The "#,###" pattern groups thousands with the locale's separator and shows
                    // no decimals.
                    double charge = Double.parseDouble(String.valueOf(totalword));
                    DecimalFormat myFormatter = new DecimalFormat("#,###");
                    String output = myFormatter.format(charge);
                    balance.setText("My Balance "+output +" ");


                }


            }
            @Override
            public void onFailure(Call<GetCount> call, Throwable t) {

            }
        });

    }


    /**
     * Hides the keyboard only while the input method is taking text. If nothing has focus, a
     * throwaway View supplies the window token that the hide call needs.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            // Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Requires a theme, then chooses by balance. With totalword 75 or less generation is refused,
     * from 76 to 250 the user is warned but may continue, and above 250 the request is sent at
     * once. For example, 75 is blocked, 76 warns and 251 goes straight through.
     */
    public void validation() {
        String style = editstyle.getText().toString();
        String genre = genrePicker.getText().toString();
        String typeOfIdeas = ideaTypePicker.getText().toString();
        if(style.equals("")){
            editstyle.setError("Please enter theme");
        }
        else{

            if (totalword<=75){
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(getContext());
                alertdialog.setTitle("Songswriter's Pad");
                alertdialog.setMessage("Sorry, you don’t have enough word tokens.");
                alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                // Opens the purchase screen and closes the dialog. Generation is not started.
                alertdialog.setNeutralButton("GET MORE TOKENS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getContext(), In_app.class);
                        startActivity(intent);
                        dialogInterface.dismiss();
                    }
                });

                AlertDialog alertDialog = alertdialog.create();
                alertDialog.show() ;
            }
            else if (totalword<=250){

                AlertDialog.Builder alertdialog = new AlertDialog.Builder(getContext());
                alertdialog.setTitle("Songswriter's Pad");
                alertdialog.setMessage("You may not have enough word tokens available to complete this task.");
                alertdialog.setPositiveButton("GET MORE TOKENS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), In_app.class);
                        startActivity(intent);

                    }
                });

                // Sends the same inputs as a direct generate, with the language taken from
                // tvenglish's text at that moment.
                alertdialog.setNeutralButton("Continue Anyway", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      progress.setVisibility(View.VISIBLE);
                        String selectlan = tvenglish.getText().toString();
                        callChatGptApi(style,genre,typeOfIdeas,selectlan);

                    }
                });
                alertdialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                AlertDialog alertDialog = alertdialog.create();
                alertDialog.show() ;
            }
            else
            {

                // Shows the spinner before the request. Both the success and failure callbacks
                // hide it again.
                progress.setVisibility(View.VISIBLE);
                String selectlan = tvenglish.getText().toString();
                callChatGptApi(style,genre,typeOfIdeas,selectlan);
            }


        }

    }


    /**
     * Sends theme, genre, typeOfIdeas and lang as JSON to the generate endpoint. On success it
     * shows the result under the header and stores it for later visits.
     */
    public void callChatGptApi(String style, String genre, String typeOfIdeas,String lang) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("theme", style);
            jsonObject.put("genre", genre);
            jsonObject.put("typeOfIdeas", typeOfIdeas);
            jsonObject.put("lang", lang);
            Log.e("sign in myselection", String.valueOf(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));

        Call<GetTitleModel> call = Api.getClient().create(ApiInterface.class).generateTitle("Bearer " + token,requestBody);
        call.enqueue(new Callback<GetTitleModel>() {
            @Override
            public void onResponse(Call<GetTitleModel> call, Response<GetTitleModel> response) {
                Log.e("signin url", call.request().toString());
                // A screen left while the request was out shows and keeps nothing of the answer.
                if (getContext() == null) return;
                if(response.isSuccessful()) {
                    // Generation uses up tokens, so the balance is fetched again before the result
                    // is shown.
                    GetWord();
                    tv_login.setText("Regenerate Ideas");
                    progress.setVisibility(View.GONE);
                    // Keeps the raw server text, markup included, for Save, while the screen and
                    // preferences get the plain version.
                    contentToSave = response.body().getDataa().getContent().toString();
                    String specialText = "Here are " + genre + " inspired " + typeOfIdeas + " that incorporate the theme " + style + ":\n\n";


                    String s = Html.fromHtml(contentToSave, Html.FROM_HTML_MODE_LEGACY).toString();

                    SpannableStringBuilder builder = new SpannableStringBuilder();

// Append the special text to the SpannableStringBuilder
                    builder.append(specialText + s);

// Apply color, bold, and size changes to the special text
                    int specialTextStartIndex = specialText.indexOf(specialText);
                    int specialTextEndIndex = specialTextStartIndex + specialText.length();
                    builder.setSpan(new ForegroundColorSpan(Color.GRAY), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new RelativeSizeSpan(1.2f), specialTextStartIndex, specialTextEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// Set the final text to the TextView
                    genratedrespo.setText(builder);
                    // Stores the plain text and the three values the header is built from. commit
                    // writes before it returns, and onCreateView and onStop rely on these exact
                    // keys.
                    sh = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sh.edit();
                    myEdit.putString("content", s);
                    myEdit.putString("genre",genre );
                    myEdit.putString("typeofidea",typeOfIdeas);
                    myEdit.putString("style",style);
                    myEdit.commit();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("generate_lyric",null);
                    mFirebaseAnalytics.logEvent("generate_lyric", null);

                }
                else{
                    // The spinner is hidden and the previous result stays on screen.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "elsee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetTitleModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                // Skips showing anything after the screen is gone, while still logging the
                // failure.
                if (getContext() == null) return;
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onStop() {
        // Overwrites "content" with the displayed text, less the header that onCreateView rebuilds
        // from the genre, typeofidea and style keys. Those keys are not changed here.
        super.onStop();
        sh= getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sh.edit();
        String header = "Here are " + sh.getString("genre","") + " inspired " + sh.getString("typeofidea","") + " that incorporate the theme " + sh.getString("style","") + ":\n\n";
        String shown = genratedrespo.getText().toString();
        // If "Here are Pop inspired Hooks that incorporate the theme rain:" and two newlines,
        // followed by "Line", is shown and the stored keys are "Pop", "Hooks" and "rain", only
        // "Line" is stored. Text without that exact prefix, such as a history item shown by
        // Onitem, is stored whole.
        myEdit.putString("content", shown.startsWith(header) ? shown.substring(header.length()) : shown);
        myEdit.commit();
    }

    /**
     * Posts the title and content with the picker values and fixed section settings. On success it
     * records the title for Rename and adds a matching local row.
     */
    public void SaveLyrics(String theme, String genre, String ideaType, String title, String aiContent) {
        // The pattern is a regex newline, so "a\nb" becomes "a<br />b". The server receives line
        // breaks as HTML.
        String contentHtml = contentToSave.replaceAll("\\n", "<br />");

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            // In the Save path, theme and style both carry the first argument (the editstyle
            // text), genre carries the second (genrePicker), and typeOfIdeas carries the third
            // (ideaTypePicker).
            jsonObject.put("theme", theme);
            jsonObject.put("genre", genre);
            jsonObject.put("style", theme);
            jsonObject.put("typeOfIdeas", ideaType);
            // These section settings are the same on every save from this screen and do not depend
            // on any input.
            jsonObject.put("verses", "5");
            jsonObject.put("pre_chorus", true);
            jsonObject.put("chorus", true);
            jsonObject.put("bridge", true);
            jsonObject.put("outro", true);
            jsonObject.put("isTitle", true);
            jsonObject.put("aiAssistantLyricsQuestion", title);
            jsonObject.put("aiAssistantLyricsContent", contentHtml);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Call<SaveLyrics> call = Api.getClient().create(ApiInterface.class).savelyrics("application/json", "Bearer " + token, requestBody);
        call.enqueue(new Callback<SaveLyrics>() {
            @Override
            public void onResponse(Call<SaveLyrics> call, Response<SaveLyrics> response) {
                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    Renametitle = title;
                    // The server's id for the new record becomes the local row's song id, which
                    // Rename later sends to update the server copy.
                    String serverId = response.body().getLyricsData().getId().toString();
                    // The local row gets the on-screen text, while the server got contentToSave.
                    SaveLyricsLocally(serverId,title,aiContent,dateai);
                    Toast.makeText(getContext(), "Title ideas saved to AI generated folder", Toast.LENGTH_SHORT).show();

                } else {
                    // Reads the error body as a SaveLyrics object to show its message. An
                    // IOException while reading the body is dropped, so no toast appears.
                    Gson gson = new GsonBuilder().create();
                    SaveLyrics mError = new SaveLyrics();
                    try {
                        mError = gson.fromJson(response.errorBody().string(), SaveLyrics.class);
                        Toast.makeText(getContext(), mError.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        // handle failure at error parse
                    }

                }
            }

            @Override
            public void onFailure(Call<SaveLyrics> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inserts one local row off the main thread holding the server id, the title, the shown text
     * and the creation timestamp, with its title flag set to "true". Rename and SaveLyricsValid
     * read these rows back later.
     */
    @SuppressLint("StaticFieldLeak")
    public void SaveLyricsLocally(String ssid, String title, String aiContent, String dateai) {
        class SaveAITASK extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                SaveAI saveAI = new SaveAI();
                saveAI.setSongid(ssid);
                saveAI.setAiquestion(title);
                saveAI.setAiContent(aiContent);
                saveAI.setDate(dateai);
                saveAI.setTitle("true");
                DatabaseClient.getInstance(getContext()).getAppDatabase()
                        .taskDao()
                        .insertai(saveAI);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }
        SaveAITASK st = new SaveAITASK();
        st.execute();
    }


    private void showBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);

        RecyclerView rvhistory = bottomSheetDialog.findViewById(R.id.rvhistory);
        RecyclerView rvhistory3day = bottomSheetDialog.findViewById(R.id.rvhistory3day);
        RecyclerView rvhistorylastweek = bottomSheetDialog.findViewById(R.id.rvhistorylastweek);
        RecyclerView rvhistorylastmonth = bottomSheetDialog.findViewById(R.id.rvhistorylastmonth);
        TextView imageView5 = bottomSheetDialog.findViewById(R.id.imageView5);
        EditText searchet = bottomSheetDialog.findViewById(R.id.searchet);
        ProgressBar progrees = bottomSheetDialog.findViewById(R.id.progrees);
        // The spinner shows until the history request succeeds. On an error response or failure it
        // stays visible.
        progrees.setVisibility(View.VISIBLE);

        // Fetches the four history periods in one request using the stored token.
        Call<HistoryModel> call = Api.getClient().create(ApiInterface.class).gethistory("Bearer " + token);
        call.enqueue(new Callback<HistoryModel>() {
            @Override
            public void onResponse(Call<HistoryModel> call, Response<HistoryModel> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    progrees.setVisibility(View.GONE);

                    // These strings are used only to test whether a period has no entries.
                    String todaylyrics = response.body().getHistoryData().getTodayLyrics().toString();
                    String threedayago = response.body().getHistoryData().getThreeDaysAgoLyrics().toString();
                    String Lastweaklyrics = response.body().getHistoryData().getLastWeakLyrics().toString();
                    String LastmonthLyrics = response.body().getHistoryData().getLastMonthLyrics().toString();



                    // Keeps the raw lists so that search can rebuild today's rows from them
                    // without another request.
                    todayLyrics = response.body().getHistoryData().getTodayLyrics();
                    threeDayLyrics = response.body().getHistoryData().getThreeDaysAgoLyrics();
                    lastWeekLyrics = response.body().getHistoryData().getLastWeakLyrics();
                    lastMonthLyrics = response.body().getHistoryData().getLastMonthLyrics();


                    // A period whose list prints as [] is skipped, so its RecyclerView gets no
                    // adapter and stays empty.
                    if (!(todaylyrics.equals("[]"))){
                        todayRows.clear();

                        for (int i=0; i<todayLyrics.size(); i++){

                            // A row carries only the question as its title and the content as its
                            // body. The other fields are empty strings and 1.
                            todayRows.add(new LastWeakLyric("","",response.body().getHistoryData().getTodayLyrics().get(i).getAiAssistantLyricsQuestion().toString(),response.body().getHistoryData().getTodayLyrics().get(i).getAiAssistantLyricsContent(),"","",1));




                        }
                        // The historyAdapter field is reassigned for each period, so afterwards it
                        // refers to the last adapter built. Each adapter gets this fragment as its
                        // click handler.
                        historyAdapter = new HistoryAdapter(todayRows,AiiFragment.this);
                        rvhistory.setAdapter(historyAdapter);
                    }


                    if (!(threedayago.equals("[]"))){
                        threeDayRows.clear();

                        for (int i=0; i<threeDayLyrics.size(); i++){

                            threeDayRows.add(new LastWeakLyric("","",response.body().getHistoryData().getThreeDaysAgoLyrics().get(i).getAiAssistantLyricsQuestion().toString(),response.body().getHistoryData().getThreeDaysAgoLyrics().get(i).getAiAssistantLyricsContent(),"","",1));




                        }
                        historyAdapter = new HistoryAdapter(threeDayRows,AiiFragment.this);
                        rvhistory3day.setAdapter(historyAdapter);


                    }


                    if (!(Lastweaklyrics.equals("[]"))){
                        lastWeekRows.clear();

                        for (int i=0; i<lastWeekLyrics.size(); i++){

                            lastWeekRows.add(new LastWeakLyric("","",response.body().getHistoryData().getLastWeakLyrics().get(i).getAiAssistantLyricsQuestion().toString(),response.body().getHistoryData().getLastWeakLyrics().get(i).getAiAssistantLyricsContent(),"","",1));




                        }
                        historyAdapter = new HistoryAdapter(lastWeekRows,AiiFragment.this);
                        rvhistorylastweek.setAdapter(historyAdapter);


                    }



                    if (!(LastmonthLyrics.equals("[]"))){
                        lastMonthRows.clear();

                        for (int i=0; i<lastMonthLyrics.size(); i++){

                            lastMonthRows.add(new LastWeakLyric("","",response.body().getHistoryData().getLastMonthLyrics().get(i).getAiAssistantLyricsQuestion().toString(),response.body().getHistoryData().getLastMonthLyrics().get(i).getAiAssistantLyricsContent(),"","",1));




                        }
                        historyAdapter = new HistoryAdapter(lastMonthRows,AiiFragment.this);
                        rvhistorylastmonth.setAdapter(historyAdapter);


                    }



                } else {
                    Toast.makeText(getContext(), "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HistoryModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
            }
        });



        // The sheet opens straight away, and its lists fill in when the response arrives.
        bottomSheetDialog.show();


        // Until the history request answers, search works on the todayLyrics left from the
        // previous fetch, or on the empty starting list.
        searchet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search filters only the today section and rebuilds its rows from
                // todayLyrics on every keystroke.
                todayRows.clear();

                for (int i=0; i<todayLyrics.size(); i++){
                    // A case-insensitive substring match: "rain" matches "Rainy Day", and an empty
                    // query matches every title.
                    if (todayLyrics.get(i).getAiAssistantLyricsQuestion().toLowerCase().contains(s.toString().toLowerCase())){
                        todayRows.add(new LastWeakLyric("","",todayLyrics.get(i).getAiAssistantLyricsQuestion(),todayLyrics.get(i).getAiAssistantLyricsContent(),"","",1));
                    }else
                    {
                        if(todayRows.isEmpty()){

                        }

                    }
                }

                // A new adapter is attached on each keystroke, which replaces the previous one.
                historyAdapter = new HistoryAdapter(todayRows, AiiFragment.this);
                rvhistory.setAdapter(historyAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the sheet without changing the result on screen.
                bottomSheetDialog.cancel();
            }
        });

    }



    /**
     * Shows the live word and character count of the result in tvaddblock, for example "3 Words/19
     * Characters".
     */
    final TextWatcher wordCountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //This sets a textview to the current length
            String length     = String.valueOf(s.length());
            int wordCount = countWords(s.toString());
            tvaddblock.setText(wordCount +" Words/" + length+" Characters");
        }
        // Trims, then splits on runs of whitespace: "  hello  big world " has 3 words and 19
        // characters, since the length counts the untrimmed spaces. Empty or all-space text gives
        // 0 words.
        private int countWords(String s) {
            String trim = s.trim();
            if (trim.isEmpty())
                return 0;
            return trim.split("\\s+").length; // separate string around spaces
        }

        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void Onitem(String tit, String desc) {

      genratedrespo.addTextChangedListener(wordCountWatcher);
        String s = Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY).toString();
        contentToSave = desc;

        genratedrespo.setText(s);
        // Closes the history sheet so that the chosen text is visible.
        bottomSheetDialog.cancel();

    }


    private void OpenDialog() {


    }
}
