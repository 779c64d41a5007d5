/*
 * Runs a lyric-writing screen. The user enters a theme and a style and picks genre, verse count,
 * language and song sections, and the fragment posts these to a generation endpoint, shows the
 * returned lyrics and refreshes the word-token balance. The lyrics text persists across visits in
 * shared preferences under "content2": it is written after each generation and in onStop, and read
 * back in onCreateView. Saving first reads the local rows to derive a distinct question name, then
 * writes a local row and a server record, whose ids in apiposition and apiposition2 are what a
 * later Rename updates. A bottom sheet lists server history in four time groups, and picking an
 * entry comes back through Onitem to refill the editors.
 */
package com.mellemex.Fragment;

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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.ChatGpt;
import com.Model.GetCount;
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
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.HistoryAdapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.In_app;
import com.mellemex.sspai.R;
import com.mellemex.sspai.RefActivity;
import com.mellemex.sspai.ScriptScreen;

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
 * Implements HistoryAdapter.HistoryClick so that every history list built in showBottomSheetDialog
 * can hand a chosen entry back to Onitem on this fragment.
 */
public class AIFragment extends Fragment implements HistoryAdapter.HistoryClick {
    EditText editTextTextPersonName;
    TextView themeCounter,styleCounter,optionsHeader;
    EditText editstyle;
    TextView genrePicker,versesPicker,buyMore,balance;
    ConstraintLayout rl_addopt,clearButton,constraintLayout,genrategpt,constt,constraintcard;
    TextView tvaddblock,genratedrespo,tv_login,erntoken,tvenglish;
    Spinner spin;
    private FirebaseAnalytics mFirebaseAnalytics;
    ClipboardManager cmm;
    ProgressBar progress;
    private ClipData myClipp;
    String desc,token;
    HistoryAdapter historyAdapter;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Adapter rows for the history sheet, one list per time group. Each is cleared and rebuilt
     * from its model list (todayLyrics, threeDayLyrics, lastWeekLyrics, lastMonthLyrics) when the
     * history response arrives, and todayRows is also rebuilt on every search keystroke.
     */
    ArrayList<LastWeakLyric> todayRows =new ArrayList<>();
    List<TodayData> todayLyrics =new ArrayList<>();
    ArrayList<LastWeakLyric> threeDayRows =new ArrayList<>();
    List<Threeday> threeDayLyrics =new ArrayList<>();
    ArrayList<LastWeakLyric> lastWeekRows =new ArrayList<>();

    List<LastWeakLyric> lastWeekLyrics =new ArrayList<>();

    ArrayList<LastWeakLyric> lastMonthRows =new ArrayList<>();
    List<LastMonthLyric> lastMonthLyrics =new ArrayList<>();

    Spinner spino;

    Dialog dialog;
    /**
     * store mirrors the options card: "1" while the card is shown with the up arrow, "2" while it
     * is hidden with the down arrow. onCreateView starts it at "2" when the fragment is opened
     * with open set to "2".
     */
    String script,store="1";
    SharedPreferences sh;
    View view;

    /**
     * Section flags are copied from the check boxes only when generating or saving, so between
     * those actions they hold the state at the last action, not the live box state.
     */
    Boolean pre_chorus = false,chorus=false,bridge=false,outro=false,intro=false;
    CheckBox pre,cho,bri,out,intr;
    /**
     * Remaining word tokens, computed as the limit minus the used count in GetWord. It stays 0
     * until the first balance response, so pressing generate before then falls into the
     * not-enough-tokens branch of validation.
     */
    int totalword=0;
    /**
     * dateai is computed once in onCreateView, so every local row saved during one visit carries
     * the same UTC timestamp.
     */
    String savedContent="",Song="",apiposition2,dateai="",dateai2="";
    /**
     * count is reset and recomputed by SaveLyricsValid on every save to number repeated questions.
     */
    int apiposition,count=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_a_i, container, false);
        // This analytics instance logs the generate_lyric and buy_more events with no parameters.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        FirebaseApp.initializeApp(getContext());
        // The same preferences file supplies the bearer token sent with every request and the
        // lyrics text last stored under "content2".
        sh = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        token = sh.getString("accesstoken","");
        savedContent=sh.getString("content2","");
        // The creator of this fragment must supply arguments; the chained calls dereference
        // getArguments() directly, so a fragment created without a bundle throws here.
        script=getArguments().getString("script");
        apiposition2=getArguments().getString("apiposition2");
        apiposition=getArguments().getInt("apiposition");
        Song=getArguments().getString("song");
        String open=getArguments().getString("open");
        // The pattern yields UTC time to the millisecond, followed by a literal Z.
        dateai=getCurrentDateTimeAccordingToUTC("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        editTextTextPersonName=view.findViewById(R.id.editTextTextPersonName);
        themeCounter=view.findViewById(R.id.textView5);
        styleCounter=view.findViewById(R.id.textView8);
        editstyle=view.findViewById(R.id.editstyle);
        optionsHeader=view.findViewById(R.id.textView3);
        constraintcard=view.findViewById(R.id.constraintcard);
        genrategpt=view.findViewById(R.id.genrategpt);
        genratedrespo=view.findViewById(R.id.genratedrespo);
        erntoken=view.findViewById(R.id.erntoken);
        // The lyrics view is made selectable so that parts of the generated text can be selected
        // and copied, as well as the whole text through the Copy menu item.
        genratedrespo.setTextIsSelectable(true);
        rl_addopt=view.findViewById(R.id.rl_addopt);
        genrePicker=view.findViewById(R.id.textView34);
        versesPicker=view.findViewById(R.id.textView35);
        tvaddblock=view.findViewById(R.id.tvaddblock);
        pre=view.findViewById(R.id.prechorus);
        cho=view.findViewById(R.id.chorus);
        bri=view.findViewById(R.id.bridge);
        out=view.findViewById(R.id.outro);
        intr=view.findViewById(R.id.intro);
        progress = view.findViewById(R.id.progress);
        tv_login=view.findViewById(R.id.tv_login);
        clearButton=view.findViewById(R.id.dfdff);
        tvenglish=view.findViewById(R.id.tvenglish);
        buyMore=view.findViewById(R.id.textView9);
        balance=view.findViewById(R.id.textView7);
        // The theme field is prefilled with the song title passed in the arguments, which also
        // fires the theme counter once its watcher is attached below.
        editTextTextPersonName.setText(Song);

        // Shows the theme length against 60 on each change. The watcher only displays the count
        // and does not cut the text.
        TextWatcher themeWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String length=String.valueOf(s.length());
                themeCounter.setText(length+"/60");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        // Shows the style length against 30 on each change; like the theme counter, it only
        // reports the count.
        TextWatcher styleWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String length=String.valueOf(s.length());

                styleCounter.setText(length+"/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Updates the word and character count under the lyrics. For example, "la la la" shows "3
        // Words/8 Characters".
        TextWatcher wordCountWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String length=String.valueOf(s.length());
                int wordCount = countWords(s.toString());
                tvaddblock.setText(wordCount+" Words/"+length+" Characters");

            }

            // Trimming first keeps leading whitespace from producing an empty first token. The
            // empty check is needed because splitting an empty string still returns one element: "
            // la  la " counts 2 and "" counts 0.
            private int countWords(String text) {
                text = text.trim();
                if(text.isEmpty()) {
                    return 0;
                }
                return text.split("\\s+").length;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        // Opens RefActivity so the user can earn more tokens there.
        erntoken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), RefActivity.class);
                startActivity(intent);
            }
        });
        // The chosen menu title becomes the text of tvenglish, and callChatGptApi sends that text
        // as the lang field.
        tvenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popupMenu=new PopupMenu(getContext(),tvenglish);
                popupMenu.getMenuInflater().inflate(R.menu.language,popupMenu.getMenu());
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


        // Lyrics passed as HTML are converted to plain text before display. When saved content
        // also exists, it is set afterwards and replaces this text.
        if(script!=null) {
            genratedrespo.addTextChangedListener(wordCountWatcher);
            String htmlAsSpanned = Html.fromHtml(script,0).toString();
            genratedrespo.setText(htmlAsSpanned);
        }
        if(savedContent!=null&&!savedContent.equals("")){
            genratedrespo.addTextChangedListener(wordCountWatcher);
            genratedrespo.setText(savedContent);
        }

        // Opening with open equal to "2" starts with the options card collapsed, matching the "2"
        // state of the toggle below.
        if("2".equals(open)){
            constraintcard.setVisibility(View.GONE);
            optionsHeader.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.down_arrow, 0);
            store="2";
        }
        editTextTextPersonName.addTextChangedListener(themeWatcher);
        editstyle.addTextChangedListener(styleWatcher);
        genratedrespo.addTextChangedListener(wordCountWatcher);
        // Each tap flips the options card between the two states recorded in store and swaps the
        // arrow icon to match.
        optionsHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(store=="1"){
                    constraintcard.setVisibility(View.GONE);
                    optionsHeader.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.down_arrow, 0);
                    store="2";
                }else  if(store=="2"){
                    constraintcard.setVisibility(View.VISIBLE);
                    optionsHeader.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.up_blue_arrow, 0);
                    store="1";
                }

            }
        });
        init();
        return view;
    }

    /**
     * Each CUSTOM_INTENT broadcast received while the fragment is resumed fetches the balance
     * again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GetWord();
        }};
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and removed in onPause under the same version check, so
        // each registration has a matching unregister. Below that version, no broadcast refreshes
        // happen.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            getContext().registerReceiver(broadcastReceiver, new IntentFilter("CUSTOM_INTENT"), Context.RECEIVER_EXPORTED );
    }
    @Override
    public void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            getContext().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Formats the current instant with the given pattern in UTC, whatever the device time zone is.
     */
    private String getCurrentDateTimeAccordingToUTC(String s) {
        Date currentTime = new Date(System.currentTimeMillis());
        //SimpleDateFormat is used for displaying results in different formats
        SimpleDateFormat sdf = new SimpleDateFormat(s);

        //Here, TimeZone class is used
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String strTimeUTC = sdf.format(currentTime);
        return strTimeUTC;
    }
    /**
     * Hides the keyboard only while the input method is accepting text. When nothing has focus, a
     * new view stands in so the token lookup has an object to call on instead of null.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    (activity.getCurrentFocus() == null ? new View(activity) : activity.getCurrentFocus()).getWindowToken(),
                    0
            );
        }
    }
    /**
     * Fetches the balance, then wires the remaining buttons. It is called once from onCreateView,
     * after every view has been found.
     */
    private void init(){
        GetWord();
        // Clear empties theme, style and lyrics and resets the button label. Because onStop saves
        // the lyrics text, a cleared screen also comes back empty on the next visit.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editTextTextPersonName.setText("");
                editstyle.setText("");
                genratedrespo.setText("");
                tv_login.setText("Generate Lyrics");
            }
        });

        // The chosen verse count becomes this view's text, which validation and Save read as
        // Verses.
        versesPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu=new PopupMenu(getContext(),versesPicker);
                popupMenu.getMenuInflater().inflate(R.menu.versesmenu,popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        versesPicker.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // The chosen genre becomes this view's text, which validation and Save read as Genre.
        genrePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu=new PopupMenu(getContext(),genrePicker);
                popupMenu.getMenuInflater().inflate(R.menu.menupop,popupMenu.getMenu());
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

        // Actions menu. Each branch compares the item title as a string, so the titles in
        // R.menu.amenu must read exactly Copy, Rename, Save, Delete and History.
        rl_addopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu=new PopupMenu(getContext(),rl_addopt);
                popupMenu.getMenuInflater().inflate(R.menu.amenu,popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Copies the whole lyrics text to the clipboard as a plain-text clip
                        // labelled "text".
                        if(item.getTitle().equals("Copy")) {
                            desc = genratedrespo.getText().toString();
                            cmm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                            myClipp = ClipData.newPlainText("text", desc);
                            cmm.setPrimaryClip(myClipp);
                            Toast.makeText(v.getContext(), "Text Copied", Toast.LENGTH_SHORT).show();

                        }
                        // The rename dialog starts with the current theme, cannot be dismissed by
                        // touching outside it, and uses a transparent window background so the
                        // layout's own shape shows.
                        if(item.getTitle().equals("Rename")) {
                            dialog = new Dialog(getContext());
                            dialog.setContentView(R.layout.rename);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel2);
                            EditText et_path = dialog.findViewById(R.id.et_path2);
                            et_path.setText(editTextTextPersonName.getText().toString());
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String newTitle = et_path.getText().toString();
                                    // The theme field takes the new title first. The host activity
                                    // must be a ScriptScreen, or the cast on the next call throws.
                                    editTextTextPersonName.setText(newTitle);
                                    ((ScriptScreen) getActivity()).CallApi(newTitle);
                                    // The local row is addressed by apiposition and the server
                                    // record by apiposition2: the arguments, or the ids of the
                                    // last Save.
                                    UpdateAiSong(apiposition, newTitle);
                                    // The server rename runs asynchronously and reports its result
                                    // in a toast, while the local update runs on a background
                                    // task; the dialog closes without waiting for either.
                                    UpdateAiSongOnServer(apiposition2,newTitle);

                                    dialog.dismiss();
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        // Save uses the theme text as both the theme and the question. It refuses
                        // blank lyrics and otherwise hands off to SaveLyricsValid, which decides
                        // the final question name.
                        if(item.getTitle().equals("Save")) {
                            String Theme = editTextTextPersonName.getText().toString();
                            String voice = editstyle.getText().toString();
                            String Genre = genrePicker.getText().toString();
                            String Verses = versesPicker.getText().toString();
                            String questionai = editTextTextPersonName.getText().toString();
                            String ContentAI = genratedrespo.getText().toString();

                            if (ContentAI.equals("")||ContentAI.isEmpty()){
                                Toast.makeText(getContext(), "Please Generate Lyrics", Toast.LENGTH_SHORT).show();
                            }else {

                                // The check boxes are read again here so the saved record reflects
                                // the boxes at save time, not at the last generation.
                                pre_chorus = pre.isChecked();
                                chorus = cho.isChecked();
                                bridge = bri.isChecked();
                                outro = out.isChecked();
                                intro = intr.isChecked();

                                SaveLyricsValid(Theme,Genre, voice, Verses, pre_chorus, chorus, bridge, outro,questionai,ContentAI);

                            }


                        }
                        // Delete only empties the displayed lyrics; stored rows are untouched. The
                        // empty text is then what onStop writes to preferences.
                        if (item.getTitle().equals("Delete")) {

                            genratedrespo.setText("");
                        }
                        // History opens the bottom sheet, which loads its lists from the server
                        // each time it is shown.
                        if (item.getTitle().equals("History")) {
                           showBottomSheetDialog();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // Generate logs the analytics event, hides the keyboard, and leaves every decision about
        // calling the server to validation.
        genrategpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                String eventName = "generate_lyric";
                mFirebaseAnalytics.logEvent(eventName, null);

                hideSoftKeyboard(getActivity());

                validation();

            }
        });

        // Logs buy_more and opens the in-app purchase screen.
        buyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                String eventName = "buy_more";
                mFirebaseAnalytics.logEvent(eventName, null);
                Intent intent=new Intent(getContext(), In_app.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Writes the new question into the local row with key id. The update runs in the task's
     * background method, and nothing follows it on the main thread.
     */
    private void UpdateAiSong(int id,String aiqzn){

        class UpdateTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(getContext().getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .updateAiQuestion(id,aiqzn);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        UpdateTask updatep= new UpdateTask();
        updatep.execute();

    }

    /**
     * Sends a JSON body holding only the new question to the server record named by ids. On
     * success, the server's message is shown.
     */
    public void UpdateAiSongOnServer(String ids,String aiqzn){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("aiAssistantLyricsQuestion",aiqzn);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The JSON object's string form becomes the body, with the UTF-8 JSON media type set
        // above.
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        ApiInterface apiService =
                Api.getClient().create(ApiInterface.class);

        Call<UpdateSaveAITitle> call = apiService.updatesaveaititle(ids,"Bearer "+token,body);
        call.enqueue(new Callback<UpdateSaveAITitle>() {
            @Override
            public void onResponse(Call<UpdateSaveAITitle>call, Response<UpdateSaveAITitle> response) {
                Log.e("signin url",call.request().toString());
                if(response.isSuccessful()){

                    Toast.makeText(getContext(), ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(getContext(), "elseeeeee"+response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UpdateSaveAITitle> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(getContext(),"Failure", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Names the save so it stands apart from existing local questions, then saves locally and on
     * the server with that name. Both saves run after the background read completes.
     */
    private void SaveLyricsValid(String Theme,String Genre, String voice, String Verses, Boolean pre_chorus, Boolean chorus, Boolean bridge, Boolean outro,String questionai,String ContentAI){
        count=1;
        class GetAll extends AsyncTask<Void, Void, ArrayList<SaveAI>> {

            @Override
            protected ArrayList<SaveAI> doInBackground(Void... voids) {
                ArrayList<SaveAI> taskList = (ArrayList<SaveAI>) DatabaseClient
                        .getInstance(getContext().getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getAi();

                return taskList;
            }

            @Override
            protected void onPostExecute(ArrayList<SaveAI> tasks) {
                super.onPostExecute(tasks);
                // count rises once for every stored question that contains the theme as a
                // substring. For example, theme "Rain" with stored "Rain" and "Rain2" gives count
                // 3, and the new save is named "Rain3"; a stored "Rainy" would also be counted.
                for (int a=0;a<tasks.size();a++){

                    if(tasks.get(a).getAiquestion().contains(Theme)){
                        count++;
                    }
                }

                // count still at 1 means no stored question contains the theme, so the plain
                // question is used for both saves.
                if(count==1){

                    // The local row gets the fixed song id "local", the title "false", blank type,
                    // genre and theme, and the fragment's creation timestamp.
                    SaveLyricsLocally("local",questionai, ContentAI, dateai, "false", "", "", "");

                    SaveLyrics(Theme,Genre, voice, Verses, pre_chorus, chorus, bridge, outro,questionai,ContentAI);
                }else{

                    SaveLyricsLocally("local",questionai+count, ContentAI, dateai, "false", "", "", "");

                    SaveLyrics(Theme,Genre, voice, Verses, pre_chorus, chorus, bridge, outro,questionai+count,ContentAI);
                }

            }
        }
        GetAll gt = new GetAll();
        gt.execute();
    }
    /**
     * Requires a theme, then a style, and marks only the first empty field with an error. Once
     * both are present, the remaining token balance decides whether to block, warn or generate.
     */
    public void validation(){
        String Theme=editTextTextPersonName.getText().toString();
        String voice=editstyle.getText().toString();
        String Genre=genrePicker.getText().toString();
        String Verses=versesPicker.getText().toString();

        if (Theme.equals("")){
            editTextTextPersonName.setError("Please enter theme");

        }
        else if(voice.equals("")){
            editstyle.setError("Please enter voice");

        }

        else{
             // Each flag follows its box.
             pre_chorus=pre.isChecked();
            chorus=cho.isChecked();
            bridge=bri.isChecked();
            outro=out.isChecked();
            intro=intr.isChecked();

            // Balances of 75 or less only offer Cancel or buying tokens. For example, a limit of
            // 1000 with 960 used leaves 40, so no request is sent.
            if (this.totalword <= 75) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Songswriter's Pad");
                builder.setMessage("Sorry, you don’t have enough word tokens.");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNeutralButton("GET MORE TOKENS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(getContext(), In_app.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            else {
                // Balances from 76 to 250 warn but allow Continue Anyway, which shows the spinner
                // and generates. Above 250, generation starts without a dialog.
                if (this.totalword <= 250) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Songswriter's Pad");
                    builder.setMessage("You may not have enough word tokens available to complete this task.");
                    builder.setPositiveButton("GET MORE TOKENS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent=new Intent(getContext(), In_app.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNeutralButton("Continue Anyway", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            progress.setVisibility(View.VISIBLE);
                            callChatGptApi(Theme,voice, Genre, Verses, pre_chorus, chorus, bridge, outro,intro,tvenglish.getText().toString());

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                else {
                    progress.setVisibility(View.VISIBLE);
                    callChatGptApi(Theme,voice, Genre, Verses, pre_chorus, chorus, bridge, outro,intro,tvenglish.getText().toString());
                }
            }
        }
    }

    /**
     * Builds the history sheet, requests the server history, and fills one list per time group
     * from the response. Search filters only the today list, and picking a row reaches Onitem.
     */
    private void showBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
        RecyclerView rvhistory=bottomSheetDialog.findViewById(R.id.rvhistory);
        RecyclerView rvhistory3day=bottomSheetDialog.findViewById(R.id.rvhistory3day);
        RecyclerView rvhistorylastweek=bottomSheetDialog.findViewById(R.id.rvhistorylastweek);
        RecyclerView rvhistorylastmonth=bottomSheetDialog.findViewById(R.id.rvhistorylastmonth);
        TextView imageView5=bottomSheetDialog.findViewById(R.id.imageView5);
        EditText searchet=bottomSheetDialog.findViewById(R.id.searchet);
        ProgressBar progrees=bottomSheetDialog.findViewById(R.id.progrees);
        // The spinner shows until a successful response; the sheet itself opens right away, before
        // the data arrives.
        progrees.setVisibility(View.VISIBLE);

        ApiInterface apiService = Api.getClient().create(ApiInterface.class);
        Call<HistoryModel> call = apiService.gethistory("Bearer "+token);
        call.enqueue(new Callback<HistoryModel>() {
            @Override
            public void onResponse(Call<HistoryModel> call, Response<HistoryModel> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    progrees.setVisibility(View.GONE);
                    String todayText = response.body().getHistoryData().getTodayLyrics().toString();
                    String threeDaysText = response.body().getHistoryData().getThreeDaysAgoLyrics().toString();
                    String lastWeekText = response.body().getHistoryData().getLastWeakLyrics().toString();
                    String lastMonthText = response.body().getHistoryData().getLastMonthLyrics().toString();
                    todayLyrics=response.body().getHistoryData().getTodayLyrics();
                    threeDayLyrics=response.body().getHistoryData().getThreeDaysAgoLyrics();
                    lastWeekLyrics=response.body().getHistoryData().getLastWeakLyrics();
                    lastMonthLyrics=response.body().getHistoryData().getLastMonthLyrics();
                    // A group is treated as empty when its list prints as "[]". Its view then gets
                    // no adapter and shows nothing.
                    if (!todayText.equals("[]")){

                           todayRows.clear();
                        for (int i=0;i<todayLyrics.size();i++){
                            // Each row copies only the question and content of the history entry;
                            // the other constructor slots get blanks and 1.
                            todayRows.add(new LastWeakLyric("", "", response.body().getHistoryData().getTodayLyrics().get(i).getAiAssistantLyricsQuestion().toString(), response.body().getHistoryData().getTodayLyrics().get(i).getAiAssistantLyricsContent(), "", "", 1));
                        }
                        // Each group gets its own new adapter with this fragment as the click
                        // handler, so a tap in any of the four lists reaches Onitem.
                        historyAdapter=new HistoryAdapter(todayRows,AIFragment.this);
                        rvhistory.setAdapter(historyAdapter);

                    }
                    if (!threeDaysText.equals("[]")){

                        threeDayRows.clear();
                        for (int i=0;i<threeDayLyrics.size();i++){
                            threeDayRows.add(new LastWeakLyric("", "", response.body().getHistoryData().getThreeDaysAgoLyrics().get(i).getAiAssistantLyricsQuestion().toString(), response.body().getHistoryData().getThreeDaysAgoLyrics().get(i).getAiAssistantLyricsContent(), "", "", 1));
                        }
                        historyAdapter=new HistoryAdapter(threeDayRows,AIFragment.this);
                        rvhistory3day.setAdapter(historyAdapter);

                    }
                    if (!lastWeekText.equals("[]")){

                        lastWeekRows.clear();
                        for (int i=0;i<lastWeekLyrics.size();i++){
                            lastWeekRows.add(new LastWeakLyric("", "", response.body().getHistoryData().getLastWeakLyrics().get(i).getAiAssistantLyricsQuestion().toString(), response.body().getHistoryData().getLastWeakLyrics().get(i).getAiAssistantLyricsContent(), "", "", 1));
                        }
                        historyAdapter=new HistoryAdapter(lastWeekRows,AIFragment.this);
                        rvhistorylastweek.setAdapter(historyAdapter);

                    }
                    if (!lastMonthText.equals("[]")){

                        lastMonthRows.clear();
                        for (int i=0;i<lastMonthLyrics.size();i++){
                            lastMonthRows.add(new LastWeakLyric("", "", response.body().getHistoryData().getLastMonthLyrics().get(i).getAiAssistantLyricsQuestion().toString(), response.body().getHistoryData().getLastMonthLyrics().get(i).getAiAssistantLyricsContent(), "", "", 1));
                        }
                        historyAdapter=new HistoryAdapter(lastMonthRows,AIFragment.this);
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

        // The sheet is shown before the history response arrives, which is why the spinner was
        // made visible above.
        bottomSheetDialog.show();

        searchet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Search filters only today's entries. Before the history response arrives,
                // todayLyrics is empty and the search shows nothing. Matching is case-insensitive
                // by substring.
                todayRows.clear();
                for (int a=0;a<todayLyrics.size();a++){
                    if(todayLyrics.get(a).getAiAssistantLyricsQuestion().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        todayRows.add(new LastWeakLyric("", "", todayLyrics.get(a).getAiAssistantLyricsQuestion(), todayLyrics.get(a).getAiAssistantLyricsContent(), "", "", 1));
                    }else{
                        todayRows.isEmpty();
                    }
                }

                historyAdapter=new HistoryAdapter(todayRows,AIFragment.this);
                rvhistory.setAdapter(historyAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The close control cancels the sheet without changing anything in the editors.
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.cancel();
            }
        });
    }

    /**
     * Posts the theme, genre, style, verses, section flags and language as one JSON body. It shows
     * the plain-text answer, keeps it in preferences, and refreshes the balance.
     */
    public void callChatGptApi(String Theme,String voice, String Genre, String Verses, Boolean pre_chorus, Boolean chorus, Boolean bridge, Boolean outro,Boolean intro,String lang){
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("theme",Theme);
            jsonObject.put("genre",Genre);
            jsonObject.put("style",voice);
            jsonObject.put("verses",Verses);
            // The section flags are written as JSON booleans, not strings.
            jsonObject.put("pre_chorus",pre_chorus);
            jsonObject.put("chorus",chorus);
            jsonObject.put("bridge",bridge);
            jsonObject.put("outro",outro);
            jsonObject.put("intro",intro);
            jsonObject.put("lang",lang);

            Log.e("sign in myselection", String.valueOf(jsonObject));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        ApiInterface apiService =
                Api.getClient().create(ApiInterface.class);

        // The bearer token read in onCreateView is sent with the request; it is not re-read here.
        Call<ChatGpt> call = apiService.generate("Bearer "+token,body);
        call.enqueue(new Callback<ChatGpt>() {
            @Override
            public void onResponse(Call<ChatGpt>call, Response<ChatGpt> response) {
                Log.e("signin url",call.request().toString());
                // A screen left while the request was out shows and keeps nothing of the answer.
                if (getContext() == null) return;
                if(response.isSuccessful()){
                    // The balance is fetched again after each successful generation, so totalword
                    // reflects tokens the generation used.
                    GetWord();
                    Log.e("successfull response", new Gson().toJson(response.body()));
                    tv_login.setText("Regenerate Lyric");
                    progress.setVisibility(View.GONE);
                    // The answer's content is HTML and is reduced to plain text before display and
                    // storage.
                    String htmlAsSpanned = Html.fromHtml(response.body().getChatData().getContent(),0).toString();
                    genratedrespo.setText(htmlAsSpanned);
                    sh = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sh.edit();
                    // commit writes synchronously, so the stored text matches what is on screen
                    // before the callback returns.
                    editor.putString("content2", htmlAsSpanned);
                    editor.commit();
                    Bundle params = new Bundle();
                    String eventName = "generate_lyric";
                    mFirebaseAnalytics.logEvent(eventName, null);

                 }

                else {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "elseeeeee"+response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ChatGpt>call, Throwable t) {
                // The failure is logged even when the view is gone; only the spinner and the toast
                // need a live context.
                Log.e("Filuresignup", String.valueOf(t));
                if (getContext() == null) return;
                progress.setVisibility(View.GONE);
                Toast.makeText(getContext(),"Please Check Internet Connection", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Saves the current lyrics text each time the fragment stops, so onCreateView can restore it
     * on the next visit.
     */
    @Override
    public void onStop() {
        super.onStop();
        sh = getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("content2", genratedrespo.getText().toString());
        editor.commit();    }

    /**
     * Sends the full save record to the server and keeps the new record's id for later renames.
     */
    public void SaveLyrics(String Theme,String Genre, String voice, String Verses, Boolean pre_chorus, Boolean chorus, Boolean bridge, Boolean outro,String questionai,String ContentAI){
        // Line breaks become HTML breaks so the server copy keeps its layout; for example,
        // "verse\nchorus" is sent as "verse<br />chorus".
        String contentHtml=ContentAI.replaceAll("\\n","<br />");
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("theme",Theme);
            jsonObject.put("genre",Genre);
            jsonObject.put("style",voice);
            jsonObject.put("verses",Verses);
            jsonObject.put("typeOfIdeas","");
            jsonObject.put("pre_chorus",pre_chorus);
            jsonObject.put("chorus",chorus);
            jsonObject.put("bridge",bridge);
            jsonObject.put("outro",outro);
            // Saved lyrics are always sent with isTitle false and an empty typeOfIdeas.
            jsonObject.put("isTitle",false);
            jsonObject.put("aiAssistantLyricsQuestion",questionai);
            jsonObject.put("aiAssistantLyricsContent",contentHtml);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        ApiInterface apiService =
                Api.getClient().create(ApiInterface.class);

        Call<SaveLyrics> call = apiService.savelyrics("application/json","Bearer "+token,body);
        call.enqueue(new Callback<SaveLyrics>() {
            @Override
            public void onResponse(Call<SaveLyrics>call, Response<SaveLyrics> response) {
                Log.e("signin url",call.request().toString());
                if(response.isSuccessful()){
                    // A successful save repoints apiposition2 at the new server record, so a
                    // Rename afterwards changes this record instead of the one from the arguments.
                    apiposition2=response.body().getLyricsData().getId();
                    Toast.makeText(getContext(), ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(getContext(), "elseeeeee"+response.message(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<SaveLyrics>call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(getContext(),"Please Check Internet Connection", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Inserts one local row from the given values on a background thread, then moves apiposition
     * to the newest key.
     */
    public void SaveLyricsLocally(String songid,String question,String aiContent,String dt,String title,String typeOfIdeas,String genre,String theme){

        class SaveAITASK extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                SaveAI tasks = new SaveAI();
                tasks.setSongid(songid);
                tasks.setAiquestion(question);
                tasks.setAiContent(aiContent);
                tasks.setDate(dt);
                tasks.setTitle(title);
                tasks.setTypeOfIdeas(typeOfIdeas);
                tasks.setGenre(genre);
                tasks.setTheme(theme);
                //adding to database
                DatabaseClient.getInstance(getContext()).getAppDatabase()
                        .taskDao()
                        .insertai(tasks);
                // Rename after this Save addresses the row just made: the highest key (getAi sorts by question).
                for (SaveAI row : DatabaseClient.getInstance(getContext()).getAppDatabase().taskDao().getAi()) {
                    apiposition = Math.max(apiposition, row.getAIkey());
                }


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

    /**
     * Fetches the word limit and used count and shows the difference as the balance. Its result
     * also sets totalword, which gates generation in validation.
     */
    private void GetWord() {

        ApiInterface apiService =
                Api.getClient().create(ApiInterface.class);

        Call<GetCount> call = apiService.getcount("Bearer "+token);
        call.enqueue(new Callback<GetCount>() {
            @Override
            public void onResponse(Call<GetCount> call, Response<GetCount> response) {
                Log.e("signin url", call.request().toString());
                if(response.isSuccessful()){


                     int a=response.body().mydata.getLimits().getWordLimit();
                     int b=response.body().mydata.getLimits().getUsedWordLimit();

                    // For example, a limit of 5000 with 1200 used gives totalword 3800.
                    totalword=a-b;

                    double amount = Double.parseDouble(String.valueOf(totalword));
                    // The "#,###" pattern adds grouping separators in the default locale, so 3800
                    // shows as "3,800" in an English locale.
                    DecimalFormat formatter = new DecimalFormat("#,###");
                    String formattedAmount = formatter.format(amount);

                    balance.setText("My Balance "+formattedAmount+" ");

                }
            }

            // On failure, and on a non-success response, the balance text and totalword keep their
            // previous values.
            @Override
            public void onFailure(Call<GetCount> call, Throwable t) {

            }
        });

    }
    /**
     * Field copy of the word-count watcher that Onitem attaches to the lyrics view; it counts
     * words and characters the same way as the local one in onCreateView.
     */
    final TextWatcher wordCountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String length=String.valueOf(s.length());
            int wordCount = countWords(s.toString());
            tvaddblock.setText(wordCount+" Words/"+length+" Characters");
        }

        private int countWords(String text) {
            text = text.trim();
            if(text.isEmpty()) {
                return 0;
            }
            return text.split("\\s+").length;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Field copy of the theme-length watcher that Onitem attaches before filling the theme field.
     */
    final TextWatcher themeWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String length=String.valueOf(s.length());
            themeCounter.setText(length+"/60");
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Called from the history adapter with the chosen entry. It sets the theme to the entry's
     * question, shows its HTML content as plain text, and closes the sheet.
     */
    @Override
    public void Onitem(String question, String decription) {
        editTextTextPersonName.addTextChangedListener(themeWatcher);
        genratedrespo.addTextChangedListener(wordCountWatcher);
        editTextTextPersonName.setText(question);
        String htmlAsSpanned = Html.fromHtml(decription,0).toString();
        genratedrespo.setText(htmlAsSpanned);
        bottomSheetDialog.cancel();
    }

}
