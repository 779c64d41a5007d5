/*
 * Looks up rhymes for a word the user types and turns each result into a tappable word that is
 * saved to a local database. A search action on the text field calls searchRhymes, which sends an
 * asynchronous Retrofit request. Its callback groups up to 50 results into one- to four-syllable
 * lists and writes each list as comma-separated text into its own TextView; a link method then
 * puts a ClickableSpan on every word. Tapping a word calls CreateRhyme, which inserts it with the
 * song name in a background AsyncTask and then tells the host activity through
 * OnRhymesFragmentInteractionListener.addRhyme. The four link methods share the startIndex and
 * endIndex fields, and onAttach rejects a host that does not implement the listener.
 */
package com.mellemex.Fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.Model.RhymesModel;
import com.Model.TwoStringModel;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.APIs.Apis;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.RhymeDao;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIdeasRhymesFragment extends Fragment {

    /**
     * Set from the host activity in onAttach and cleared in onDetach; CreateRhyme copies it before
     * starting its background work.
     */
    private OnRhymesFragmentInteractionListener mListener;
    ProgressBar progressBar;
    EditText rhymes_search_view;
    /**
     * Filled again by each successful response, in response order, so the joined text and the
     * spans placed on it line up word for word.
     */
    ArrayList<String> oneSyllableRhymes = new ArrayList<>();
    ArrayList<String> twoSyllableRhymes = new ArrayList<>();
    ArrayList<String> threeSyllableRhymes = new ArrayList<>();
    ArrayList<String> fourSyllableRhymes = new ArrayList<>();

    /**
     * Each of the four word views gets one comma-separated syllable group; the four header views
     * are shown only for groups that received at least one word.
     */
    TextView oneSyllableWords, twoSyllableWords, threeSyllableWords, fourSyllableWords, oneSyllableHeader, twoSyllableHeader, threeSyllableHeader, fourSyllableHeader;
    TextView heading;

    public static String URL;
    /**
     * Shared by all four link methods as the search position within the text being linked; each
     * method resets endIndex to 0 before its loop.
     */
    int startIndex = 0;
    int endIndex = 0;

    ArrayList<String> wordList;
    private SearchView searchView;
    private String searchText;

    private static final String STATE_RHYMES_LIST = "state_list";

    private LinearLayout rhymesContentView;
    private ArrayList<TwoStringModel> rhymesResultsList;
    String Song;

    public GetIdeasRhymesFragment() {

        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment GetIdeasRhymesFragment.
     */

    public static GetIdeasRhymesFragment newInstance() {
        GetIdeasRhymesFragment fragment = new GetIdeasRhymesFragment();
        Bundle args = new Bundle();

        // Arguments are set, even when empty, so getArguments() in onCreateView returns a Bundle
        // rather than null, which the getString call there needs.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_get_ideas_rhymes, container, false);

        progressBar = view.findViewById(R.id.progressss);
        rhymes_search_view = view.findViewById(R.id.rhymes_search_view);

        oneSyllableWords = view.findViewById(R.id.main_layout);
        twoSyllableWords = view.findViewById(R.id.main_layoutthree);
        threeSyllableWords = view.findViewById(R.id.main_layouttsylable2);
        fourSyllableWords = view.findViewById(R.id.main_layouttone);
        oneSyllableHeader = view.findViewById(R.id.main_layout2);
        twoSyllableHeader = view.findViewById(R.id.main_layout22);
        threeSyllableHeader = view.findViewById(R.id.main_layoutt);
        fourSyllableHeader = view.findViewById(R.id.main_sylable);
        heading = view.findViewById(R.id.heading);

        // This name is stored alongside every rhyme the user taps, in CreateRhyme.
        Song = getArguments().getString("SONG");

        rhymes_search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the search action as handled; any other action returns
                // false and goes on to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = rhymes_search_view.getText().toString();
                    // Only a completely empty field is rejected; text made only of spaces is still
                    // sent as the query.
                    if (s.equals("")) {

                        rhymes_search_view.setError("Enter Valid Text");

                    } else {
                        searchRhymes(s);
                        hideSoftKeyboard(getActivity());

                    }
                    return true;
                }
                return false;
            }
        });


        return view;

    }

    //hide keyboard after use

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method is not taking text; otherwise the soft keyboard is
        // closed for the window of the currently focused view.
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    0
            );
        }
    }


    private void searchRhymes(final String query) {
        // The spinner stays up until one of the callbacks hides it; if the fragment has no context
        // by then, both callbacks return early and leave it showing.
        progressBar.setVisibility(View.VISIBLE);
        final ApiInterface api;

        api = Apis.getClient().create(ApiInterface.class);
        Call<List<RhymesModel>> call = api.getRhymes("getRhymes",query,"100");
        // enqueue returns at once; the result arrives later in onResponse or onFailure.
        call.enqueue(new Callback<List<RhymesModel>>() {
            @Override
            public void onResponse(Call<List<RhymesModel>> call, final Response<List<RhymesModel>> response) {

                Log.e("Login url", call.request().toString());
                // A screen left while the request was out shows nothing of the answer.
                if (getContext() == null) return;

                // An error status leaves the body null.
                if (response.body() == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "ifffffff" + response, Toast.LENGTH_SHORT).show();
                } else {

                    progressBar.setVisibility(View.GONE);
                    // Lists and views are emptied first so words from an earlier search never mix
                    // with this one; all headers are hidden and then shown again only for groups
                    // that gain a word below.
                    oneSyllableRhymes.clear();
                    twoSyllableRhymes.clear();
                    threeSyllableRhymes.clear();
                    fourSyllableRhymes.clear();
                    twoSyllableWords.setText("");
                    threeSyllableWords.setText("");
                    fourSyllableWords.setText("");
                    oneSyllableWords.setText("");
                    heading.setVisibility(View.VISIBLE);
                    heading.setText("Words that rhyme with " + query);

                    oneSyllableHeader.setVisibility(View.GONE);
                    twoSyllableHeader.setVisibility(View.GONE);
                    threeSyllableHeader.setVisibility(View.GONE);
                    fourSyllableHeader.setVisibility(View.GONE);



                    // Group at most the first 50 results by syllable count
                    for (int i = 0; i < Math.min(50, response.body().size()); i++) {
                                // Syllable counts arrive as strings and are matched against "1" to
                                // "4"; a result with any other count is dropped. For hat "1",
                                // combat "2", acrobat "3" and aristocrat "4", each list gets one
                                // word and all four headers show; with only hat "1", only the
                                // first header shows.
                                String syllables = response.body().get(i).getSyllables();
                       String rhyme = response.body().get(i).getWord();
                        if (syllables.equals("1")) {
                            oneSyllableRhymes.add(rhyme);
                            oneSyllableHeader.setVisibility(View.VISIBLE);

                        }

                        if (syllables.equals("2")) {
                            twoSyllableRhymes.add(rhyme);
                            twoSyllableHeader.setVisibility(View.VISIBLE);

                        }

                        if (syllables.equals("3")) {
                            threeSyllableRhymes.add(rhyme);
                            threeSyllableHeader.setVisibility(View.VISIBLE);

                        }

                        if (syllables.equals("4")) {
                            fourSyllableRhymes.add(rhyme);
                            fourSyllableHeader.setVisibility(View.VISIBLE);

                        }

                    }


                    // setText must come before the link methods, because they attach spans to the
                    // text already in the view.
                    String oneSyllableText = TextUtils.join(", ", oneSyllableRhymes);
                    oneSyllableWords.setText(oneSyllableText);
                    linkOneSyllableWords(oneSyllableText);

                    String twoSyllableText = TextUtils.join(", ", twoSyllableRhymes);
                    twoSyllableWords.setText(twoSyllableText);
                    linkTwoSyllableWords(twoSyllableText);

                    String threeSyllableText = TextUtils.join(", ", threeSyllableRhymes);
                    threeSyllableWords.setText(threeSyllableText);
                    linkThreeSyllableWords(threeSyllableText);

                    String fourSyllableText = TextUtils.join(", ", fourSyllableRhymes);
                    fourSyllableWords.setText(fourSyllableText);
                    linkFourSyllableWords(fourSyllableText);


                }

            }

            @Override
            public void onFailure(Call<List<RhymesModel>> call, Throwable t) {

                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                Log.e("error", t.toString());
            }


        });

    }

    private void linkOneSyllableWords(String oneSyllableText) {

        // Without LinkMovementMethod, taps would not reach the spans. Setting it also makes the
        // TextView keep its text as a Spannable, which the cast below relies on, so it must come
        // before that cast.
        oneSyllableWords.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spans = (Spannable) oneSyllableWords.getText();

        // The separator matches the ", " that searchRhymes used in TextUtils.join, so splitting
        // gives back the words in the order they appear in the text.
        final java.util.regex.Pattern re_text = Pattern.compile(",\\s*");
        String[] texts = re_text.split(oneSyllableText);

        // endIndex still holds the position reached in the previous link call; resetting it makes
        // the search start at the beginning of this text.
        endIndex = 0;
        for (final String data : texts) {


            ClickableSpan click_span = new ClickableSpan() {

                @Override
                public void onClick(View view) {

                    TextView tv = (TextView) view;

                    // LinkMovementMethod selects a link's range when the touch goes down and calls
                    // onClick when it lifts, so the current selection bounds are those of the
                    // tapped word's span.
                    int start = tv.getSelectionStart();
                    int end = tv.getSelectionEnd();

                    String text = tv.getText().subSequence(start, end).toString();
                    String rhyme = text.trim();

                    // The toast appears as soon as the word is tapped, while the database insert
                    // in CreateRhyme finishes later.
                    Toast.makeText(getContext(), rhyme + " added to MyIdeas", Toast.LENGTH_SHORT).show();
                    CreateRhyme(rhyme);

                }
            };

            // indexOf searches on from the end of the previous word, so each span sits on its own
            // word even when it occurs inside an earlier one ("lane" after "plane"). For "cat, bat"
            // the spans cover 0–3 and 5–8. An empty group splits into one empty string, giving a
            // zero-length span at 0.
            startIndex = oneSyllableText.indexOf(data, endIndex);
            endIndex = startIndex + data.length();

            spans.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

    }

    /**
     * Same as linkOneSyllableWords, for the two-syllable view.
     */
    private void linkTwoSyllableWords(String twoSyllableText) {

        twoSyllableWords.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spans = (Spannable) twoSyllableWords.getText();

        final java.util.regex.Pattern re_text = Pattern.compile(",\\s*");
        String[] texts = re_text.split(twoSyllableText);

        // Without this reset the search would start where linkOneSyllableWords stopped. After
        // "cat, bat" endIndex is 8, so with a shorter two-syllable text indexOf could return -1,
        // and setSpan rejects that range.
        endIndex = 0;
        for (final String data : texts) {


            ClickableSpan click_span = new ClickableSpan() {

                @Override
                public void onClick(View view) {

                    TextView tv = (TextView) view;

                    int start = tv.getSelectionStart();
                    int end = tv.getSelectionEnd();

                    String text = tv.getText().subSequence(start, end).toString();
                    String rhyme = text.trim();

                    Toast.makeText(getContext(), rhyme + " added to MyIdeas", Toast.LENGTH_SHORT).show();
                    CreateRhyme(rhyme);
                }
            };

            startIndex = twoSyllableText.indexOf(data, endIndex);
            endIndex = startIndex + data.length();

            spans.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

    }

    /**
     * Same as linkOneSyllableWords, for the three-syllable view.
     */
    private void linkThreeSyllableWords(String threeSyllableText) {

        threeSyllableWords.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spans = (Spannable) threeSyllableWords.getText();

        final java.util.regex.Pattern re_text = Pattern.compile(",\\s*");
        String[] texts = re_text.split(threeSyllableText);

        endIndex = 0;
        for (final String data : texts) {


            ClickableSpan click_span = new ClickableSpan() {

                @Override
                public void onClick(View view) {

                    TextView tv = (TextView) view;

                    int start = tv.getSelectionStart();
                    int end = tv.getSelectionEnd();

                    String text = tv.getText().subSequence(start, end).toString();
                    String rhyme = text.trim();

                    // Here the insert is started before the toast. CreateRhyme only hands the work
                    // to a background task, so the toast still appears before the insert is done.
                    CreateRhyme(rhyme);

                    Toast.makeText(getContext(), rhyme + " added to MyIdeas", Toast.LENGTH_SHORT).show();
                }
            };

            startIndex = threeSyllableText.indexOf(data, endIndex);
            endIndex = startIndex + data.length();

            spans.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

    }

    /**
     * Same as linkOneSyllableWords, for the four-syllable view.
     */
    private void linkFourSyllableWords(String fourSyllableText) {

        fourSyllableWords.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spans = (Spannable) fourSyllableWords.getText();

        final java.util.regex.Pattern re_text = Pattern.compile(",\\s*");
        String[] texts = re_text.split(fourSyllableText);

        endIndex = 0;
        for (final String data : texts) {


            ClickableSpan click_span = new ClickableSpan() {

                @Override
                public void onClick(View view) {

                    TextView tv = (TextView) view;

                    int start = tv.getSelectionStart();
                    int end = tv.getSelectionEnd();

                    String text = tv.getText().subSequence(start, end).toString();
                    String rhyme = text.trim();

                    Toast.makeText(getContext(), rhyme + " added to MyIdeas", Toast.LENGTH_SHORT).show();
                    CreateRhyme(rhyme);

                 }
            };

            startIndex = fourSyllableText.indexOf(data, endIndex);
            endIndex = startIndex + data.length();

            spans.setSpan(click_span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

    }

    //Create Rhyme

    private void CreateRhyme(String rhyme) {


        // The database insert runs off the main thread. onPostExecute then notifies the listener
        // on the main thread, after the insert has finished: the one of the tap, as onDetach may
        // have cleared mListener by then.
        final OnRhymesFragmentInteractionListener listener = mListener;
        // Declared inside the method so it can use rhyme and the captured listener directly; a new
        // task is created and executed once per tap.
        class SaveRhyme extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                // A fresh RhymeDao object carries the song name read in onCreateView and the
                // tapped word; taskDao().insertrhyme is called again for every tap, including
                // repeated taps on the same word.
                RhymeDao task = new RhymeDao();
                task.setSong(Song);
                task.setRhyme(rhyme);

                DatabaseClient.getInstance(getContext()).getAppDatabase().taskDao().insertrhyme(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // Runs on the main thread after doInBackground returns, using the listener
                // captured when the word was tapped.
                listener.addRhyme(rhyme);

            }
        }

        SaveRhyme sa = new SaveRhyme();
        sa.execute();

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement the interface; the rethrown
            // exception adds the host's string form to the message.
            mListener = (OnRhymesFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Taps started before this point still notify the host through the copy that CreateRhyme
        // took.
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null, non-empty list is written under STATE_RHYMES_LIST; otherwise the bundle
        // gets no entry for that key.
        if (rhymesResultsList != null && rhymesResultsList.size() > 0) {
            outState.putParcelableArrayList(STATE_RHYMES_LIST, this.rhymesResultsList);
        }
        super.onSaveInstanceState(outState);

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnRhymesFragmentInteractionListener {
        void performGetRhymesRequest(String searchQuery);

        void showMessage(String message);

        void showHideProgress(boolean show);

        /**
         * Called from CreateRhyme's onPostExecute once the tapped word has been stored.
         */
        void addRhyme(String rhyme);
    }

}
