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

ProgressBar progressmaven;

    TextView tv_storyBoard,tv_script;
    RecyclerView rvdictionary;
    RelativeLayout rl_data,rl_data2;
    ApiInterface apiInterface;
    DictionaryAdapter dictionaryAdapter;
    ArrayList<String> modelDicslist;
    List<ModelforDictionary>modelDicslist2 = new ArrayList<>();
    List<ModelforDictionary>modelDicslist4 = new ArrayList<>();
    Integer count=1;
AdapterDictionary adapterDictionary;
String Valve="2";
String searchText;

    int list = 5;

    private TextView textView;

    private TextView textView2;
    private TextView textViewtitle;
    private ImageView wordnikLogo;
    private ImageView wordnik_logo2;
EditText searchView;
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

        progressmaven = view.findViewById(R.id.progressmaven);
        rvdictionary = view.findViewById(R.id.rvdictionary);
        rl_data = view.findViewById(R.id.rl_data);
        rl_data2 = view.findViewById(R.id.rl_data2);
        searchView = view.findViewById(R.id.dict_search_view);

        textView = view.findViewById(R.id.textView);
        textView2 = view.findViewById(R.id.textView2);
        textViewtitle = view.findViewById(R.id.textViewtitle);
        wordnik_logo2 = view.findViewById(R.id.wordnik_logo2);
        progressmaven = view.findViewById(R.id.progressmaven);
        tv_storyBoard = view.findViewById(R.id.tv_storyBoard);
        tv_script = view.findViewById(R.id.tv_script);

        tv_script.setTextColor(Color.WHITE);
        rl_data.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
        rl_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("lookup_pane_dictionary", null);

                mFirebaseAnalytics.logEvent("lookup_pane_dictionary", null);



                Valve = "2";

tv_script.setTextColor(Color.WHITE);
        tv_storyBoard.setTextColor(Color.GRAY);
                rl_data.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
                rl_data2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));
            }
        });



        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchText = searchView.getText().toString();
                    if (!TextUtils.isEmpty(searchText)) {
                        if (Valve.equals("2")) {
                            hideSoftKeyboard(getActivity());
                            showDictionary2(searchText);
                        }
                        if (Valve.equals("4")) {
                            hideSoftKeyboard(getActivity());
                            showDictionary(searchText);
                        }
                    }
                    return true;

                }
                return false;
            }
        });



        rl_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("lookup_pane_thesaurus", null);

                mFirebaseAnalytics.logEvent("lookup_pane_thesaurus", null);



                Valve = "4";

                if (!TextUtils.isEmpty(searchText))
                {
                    showDictionary(searchText);
                }

                tv_script.setTextColor(Color.GRAY);
                tv_storyBoard.setTextColor(Color.WHITE);
                rl_data.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));
                rl_data2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
            }
        });


        return view;
    }
    public static void hideSoftKeyboard ( Activity activity ) {
        InputMethodManager inputMethodManager = ( InputMethodManager ) activity.getSystemService (
                Activity.INPUT_METHOD_SERVICE );
        if ( inputMethodManager.isAcceptingText () )
            inputMethodManager.hideSoftInputFromWindow (
                    activity.getCurrentFocus ().getWindowToken (), 0 );
    }

    private void showDictionary2(String searchText) {


        modelDicslist2.clear();
        modelDicslist4.clear();

        count=1;

        progressmaven.setVisibility(View.VISIBLE);
        BASEURL = System.getProperty("swp.wordnik.url", "http://127.0.0.1:8080/wordnik/") + "v4/word.json/"+ searchText + "/";
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.Getlist2("YOUR_WORDNIK_API_KEY").enqueue(new Callback<List<ModelforDictionary>>() {
            @Override
            public void onResponse(Call<List<ModelforDictionary>> call, Response<List<ModelforDictionary>> response) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;
                Log.e("Login url", call.request().toString());
                if (response.isSuccessful()) {



                    Gson gson = new Gson();
                    Log.w("Login response", gson.toJson(response.body()));
                    if (response.body() == null) {
                        progressmaven.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        textView.setText("[" + searchText + "]");
                        textView.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.GONE);

                        textViewtitle.setVisibility(View.GONE);
                        wordnik_logo2.setVisibility(View.VISIBLE);

                        modelDicslist4=response.body();

                        if (modelDicslist4.size()>5)
                        {
                            list=5;
                        }
                        else
                            {
                                list=modelDicslist4.size()-1;
                        }

                        for (int i=0;i<=list;i++){

                            String attributionText="";
                            String text="";
                            String id="";

                            attributionText=response.body().get(i).getAttributionText();
                            text=response.body().get(i).getText();
                            id=count.toString();
                            count++;
                            if (text==null)
                            {
                                attributionText="";
                                text="";
                            }
                            ModelforDictionary dictionary =new ModelforDictionary(attributionText,text,id);

                            modelDicslist2.add(dictionary);




                        }
                        adapterDictionary= new AdapterDictionary(modelDicslist2);
                         rvdictionary.setAdapter(adapterDictionary);
                        progressmaven.setVisibility(View.GONE);

                    }
                }
                else
                {
                    progressmaven.setVisibility(View.GONE);
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void onFailure(Call<List<ModelforDictionary>> call, Throwable t) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                progressmaven.setVisibility(View.GONE);

                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                Log.e("erroe", t.toString());

            }
        });
    }




    private void showDictionary(String searchText) {


        progressmaven.setVisibility(View.VISIBLE);
        BASEURL = System.getProperty("swp.wordnik.url", "http://127.0.0.1:8080/wordnik/") + "v4/word.json/"+ searchText + "/";
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.Getlist("synonym","YOUR_WORDNIK_API_KEY","100").enqueue(new Callback<List<ModelDic>>() {
            @Override
            public void onResponse(Call<List<ModelDic>> call, Response<List<ModelDic>> response) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                Log.e("Login url", call.request().toString());
                if (response.isSuccessful()) {


                    Gson gson = new Gson();
                    Log.w("Login response", gson.toJson(response.body()));
                    if (response.body() == null) {
                        progressmaven.setVisibility(View.GONE);
                        Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                    else
                        {
                        textView.setText("[" + searchText + "]");
                        textView2.setText("Main Entity:" + searchText);
                        textView.setVisibility(View.VISIBLE);
                        textView2.setVisibility(View.VISIBLE);
                        wordnik_logo2.setVisibility(View.VISIBLE);
                        // A word with no synonyms gets an empty list.
                        modelDicslist=response.body().isEmpty() ? new ArrayList<>() : (ArrayList<String>)response.body().get(0).getWords();

                        textViewtitle.setText(response.body().isEmpty() ? "" : response.body().get(0).getRelationshipType()+":");
                        textViewtitle.setVisibility(View.VISIBLE);

                        dictionaryAdapter=new DictionaryAdapter(modelDicslist, GetIdeasDictionaryFragment.this);
                        rvdictionary.setAdapter(dictionaryAdapter);
                        progressmaven.setVisibility(View.GONE);

                    }

                }
                else
                {
                    progressmaven.setVisibility(View.GONE);
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Call<List<ModelDic>> call, Throwable t) {
                // A tab left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                progressmaven.setVisibility(View.GONE);


                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                Log.e("erroe", t.toString());
            }
        });


    }

    @Override
    public void onWordClick(int position) {


    String text=modelDicslist.get(position).toString();
    searchText=text;
    searchView.setText(text);
        if (!TextUtils.isEmpty(searchText))
    {
        showDictionary2(text);
    }


        Valve = "2";
        rl_data.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button));
        rl_data2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.script_button2));





    }
}
