/*
 * Runs a word-lookup screen with a dictionary tab and a thesaurus tab; selectedTab holds "2" or
 * "4" to record which is active. Pressing search on the keyboard calls showDefinitions or
 * showSynonyms for that tab. Each lookup writes the word into the static BASEURL, builds the API
 * interface and queues a Retrofit call that carries only a key and options, not the word. The
 * callbacks fill the same RecyclerView with definition rows or synonym words. Tapping a synonym
 * comes back through onWordClick, which puts the word in the search box and runs a definitions
 * lookup for it.
 */
package com.mellemex.Fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.ModelDic;
import com.Model.ModelforDictionary;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.mellemex.APIs.ApiClient;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.AdapterDictionary;
import com.mellemex.Adapter.DictionaryAdapter;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIdeasDictionaryFragment extends Fragment implements DictionaryAdapter.Listnersa {

/**
 * Shown while a request is out and hidden again on each response and failure path.
 */
ProgressBar progress;

    TextView thesaurusLabel,dictionaryLabel;
    RecyclerView rvdictionary;
    RelativeLayout dictionaryTab,thesaurusTab;
    ApiInterface apiInterface;
    DictionaryAdapter dictionaryAdapter;
    /**
     * Holds the word list from the latest thesaurus response; onWordClick indexes into it, and it
     * stays null until the first such response.
     */
    ArrayList<String> synonyms;
    /**
     * Rows handed to the definitions adapter; cleared at the start of each definitions lookup.
     */
    List<ModelforDictionary>definitions = new ArrayList<>();
    List<ModelforDictionary>receivedDefinitions = new ArrayList<>();
    /**
     * Running row number, written as text into each definition's id; reset to 1 per definitions
     * lookup, so rows read 1, 2, 3 and so on.
     */
    Integer count=1;
AdapterDictionary adapterDictionary;
/**
 * Starts as "2" to match the dictionary tab styled as selected in onCreateView.
 */
String selectedTab="2";
/**
 * Last text submitted; switching to the thesaurus tab reuses it.
 */
String searchText;

    /**
     * Inclusive index of the last received definition to show; recomputed for every response.
     */
    int lastIndex = 5;

    private TextView wordView;

    private TextView mainEntityView;
    private TextView relationView;
    private ImageView wordnikLogo;
    private ImageView wordnik_logo2;
EditText searchView;
    /**
     * Static, so every instance of this fragment shares the value last written by any lookup.
     */
    public static String BASEURL;

    private FirebaseAnalytics mFirebaseAnalytics;
    public GetIdeasDictionaryFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_get_ideas_dictionary, container, false);



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        FirebaseApp.initializeApp(getContext());

        progress = view.findViewById(R.id.progressmaven);
        rvdictionary = view.findViewById(R.id.rvdictionary);
        dictionaryTab = view.findViewById(R.id.rl_data);
        thesaurusTab = view.findViewById(R.id.rl_data2);
        searchView = view.findViewById(R.id.dict_search_view);

        wordView = view.findViewById(R.id.textView);
        mainEntityView = view.findViewById(R.id.textView2);
        relationView = view.findViewById(R.id.textViewtitle);
        wordnik_logo2 = view.findViewById(R.id.wordnik_logo2);
        progress = view.findViewById(R.id.progressmaven);
        thesaurusLabel = view.findViewById(R.id.tv_storyBoard);
        dictionaryLabel = view.findViewById(R.id.tv_script);

        // Initial look: the dictionary tab is highlighted, matching selectedTab "2".
        dictionaryLabel.setTextColor(Color.WHITE);
        dictionaryTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
        dictionaryTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("lookup_pane_dictionary", null);

                mFirebaseAnalytics.logEvent("lookup_pane_dictionary", null);



                // Unlike the thesaurus tab, this tab does not rerun a lookup, so the list keeps
                // the earlier results until the next search.
                selectedTab = "2";

dictionaryLabel.setTextColor(Color.WHITE);
        thesaurusLabel.setTextColor(Color.GRAY);
                dictionaryTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
                thesaurusTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));
            }
        });



        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. It returns true, consuming the action even
                // when the box is empty, while any other action returns false and falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchText = searchView.getText().toString();
                    // Empty text starts no request.
                    if (!TextUtils.isEmpty(searchText)) {
                        // The two checks are independent, but selectedTab holds one value at a
                        // time, so at most one lookup runs.
                        if (selectedTab.equals("2")) {
                            hideSoftKeyboard(getActivity());
                            showDefinitions(searchText);
                        }
                        if (selectedTab.equals("4")) {
                            hideSoftKeyboard(getActivity());
                            showSynonyms(searchText);
                        }
                    }
                    return true;

                }
                return false;
            }
        });



        thesaurusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("lookup_pane_thesaurus", null);

                mFirebaseAnalytics.logEvent("lookup_pane_thesaurus", null);



                selectedTab = "4";

                // Switching to the thesaurus tab immediately looks up synonyms for the last
                // searched text, if there was one.
                if (!TextUtils.isEmpty(searchText))
                {
                    showSynonyms(searchText);
                }

                dictionaryLabel.setTextColor(Color.GRAY);
                thesaurusLabel.setTextColor(Color.WHITE);
                dictionaryTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));
                thesaurusTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
            }
        });


        return view;
    }
    public static void hideSoftKeyboard ( Activity activity ) {
        InputMethodManager inputMethodManager = ( InputMethodManager ) activity.getSystemService (
                Activity.INPUT_METHOD_SERVICE );
        // The hide call is made only while the input method is accepting text, using the token of
        // the currently focused view's window.
        if ( inputMethodManager.isAcceptingText () )
            inputMethodManager.hideSoftInputFromWindow (
                    activity.getCurrentFocus ().getWindowToken (), 0 );
    }

    private void showDefinitions(String searchText) {


        // Clearing both lists and resetting count makes each search start a fresh list numbered
        // from 1.
        definitions.clear();
        receivedDefinitions.clear();

        count=1;

        progress.setVisibility(View.VISIBLE);
        // The system property "swp.wordnik.url" overrides the base, with the built-in default used
        // when it is unset. For the word "run", the result is the base followed by
        // "v4/word.json/run/".
        BASEURL = System.getProperty("swp.wordnik.url", "http://127.0.0.1:8080/wordnik/") + "v4/word.json/"+ searchText + "/";
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The request is asynchronous: this method returns at once, and Retrofit on Android
        // delivers onResponse or onFailure on the main thread, where the views below can be
        // touched.
        apiInterface.getDefinitions("YOUR_WORDNIK_API_KEY").enqueue(new Callback<List<ModelforDictionary>>() {
            @Override
            public void onResponse(Call<List<ModelforDictionary>> call, Response<List<ModelforDictionary>> response) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;
                Log.e("Login url", call.request().toString());
                if (response.isSuccessful()) {



                    Gson gson = new Gson();
                    Log.w("Login response", gson.toJson(response.body()));
                    // A successful response without a body hides the spinner and shows the
                    // response message instead of the list.
                    if (response.body() == null) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        wordView.setText("[" + searchText + "]");
                        wordView.setVisibility(View.VISIBLE);
                        mainEntityView.setVisibility(View.GONE);

                        relationView.setVisibility(View.GONE);
                        wordnik_logo2.setVisibility(View.VISIBLE);

                        receivedDefinitions=response.body();

                        // Shows at most six rows. With 8 definitions, lastIndex is 5 and indices 0
                        // to 5 are used; with 3, it is 2 and all three are shown; with 0, it is -1
                        // and the loop adds nothing, leaving an empty list.
                        if (receivedDefinitions.size()>5)
                        {
                            lastIndex=5;
                        }
                        else
                            {
                                lastIndex=receivedDefinitions.size()-1;
                        }

                        for (int i=0;i<=lastIndex;i++){

                            String attributionText="";
                            String text="";
                            String id="";

                            attributionText=response.body().get(i).getAttributionText();
                            text=response.body().get(i).getText();
                            id=count.toString();
                            count++;
                            // A definition without text also loses its attribution, so its row
                            // shows neither.
                            if (text==null)
                            {
                                attributionText="";
                                text="";
                            }
                            ModelforDictionary dictionary =new ModelforDictionary(attributionText,text,id);

                            definitions.add(dictionary);




                        }
                        // A new adapter is set on every response, replacing whatever list was
                        // showing, including a synonym list.
                        adapterDictionary= new AdapterDictionary(definitions);
                         rvdictionary.setAdapter(adapterDictionary);
                        progress.setVisibility(View.GONE);

                    }
                }
                else
                {
                    // Non-success status codes hide the spinner and show the status message.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<List<ModelforDictionary>> call, Throwable t) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                // Network or parsing failures end in the same hidden spinner plus a fixed toast;
                // the error goes only to the log.
                progress.setVisibility(View.GONE);

                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                Log.e("erroe", t.toString());

            }
        });
    }




    private void showSynonyms(String searchText) {


        progress.setVisibility(View.VISIBLE);
        // Builds the same per-word path as showDefinitions; the definitions lists are left
        // untouched here.
        BASEURL = System.getProperty("swp.wordnik.url", "http://127.0.0.1:8080/wordnik/") + "v4/word.json/"+ searchText + "/";
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getRelatedWords("synonym","YOUR_WORDNIK_API_KEY","100").enqueue(new Callback<List<ModelDic>>() {
            @Override
            public void onResponse(Call<List<ModelDic>> call, Response<List<ModelDic>> response) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                Log.e("Login url", call.request().toString());
                if (response.isSuccessful()) {


                    Gson gson = new Gson();
                    Log.w("Login response", gson.toJson(response.body()));
                    if (response.body() == null) {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    else
                        {
                        wordView.setText("[" + searchText + "]");
                        mainEntityView.setText("Main Entity:" + searchText);
                        wordView.setVisibility(View.VISIBLE);
                        mainEntityView.setVisibility(View.VISIBLE);
                        wordnik_logo2.setVisibility(View.VISIBLE);
                        // A word with no synonyms gets an empty list.
                        synonyms=response.body().isEmpty() ? new ArrayList<>() : (ArrayList<String>)response.body().get(0).getWords();

                        // The relation label comes from the first entry's type plus a colon, and
                        // is blank when no entries came back.
                        relationView.setText(response.body().isEmpty() ? "" : response.body().get(0).getRelationshipType()+":");
                        relationView.setVisibility(View.VISIBLE);

                        // Passing this fragment as the listener is what routes taps on a word to
                        // onWordClick.
                        dictionaryAdapter=new DictionaryAdapter(synonyms, GetIdeasDictionaryFragment.this);
                        rvdictionary.setAdapter(dictionaryAdapter);
                        progress.setVisibility(View.GONE);

                    }

                }
                else
                {
                    // Non-success status codes hide the spinner and show the status message.
                    progress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<List<ModelDic>> call, Throwable t) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                // A failed request leaves the previous list on screen and only hides the spinner
                // and shows a toast.
                progress.setVisibility(View.GONE);


                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                Log.e("erroe", t.toString());
            }
        });


    }

    @Override
    public void onWordClick(int position) {


    // Position refers to the synonyms list from the latest thesaurus response, which the adapter
    // was built from.
    String text=synonyms.get(position).toString();
    searchText=text;
    searchView.setText(text);
        // Runs the definitions lookup directly instead of waiting for a search action.
        if (!TextUtils.isEmpty(searchText))
    {
        showDefinitions(text);
    }


        // Marks the dictionary tab as active, so the next search action looks up definitions
        // rather than synonyms.
        selectedTab = "2";
        dictionaryTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
        thesaurusTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));





    }
}
