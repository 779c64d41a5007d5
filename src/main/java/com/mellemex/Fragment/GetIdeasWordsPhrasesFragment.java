/*
 * Shows a scrollable list of words or phrases from a local SQLite database, filtered by a mood
 * picked from nine toggle buttons. newInstance stores the view type in the arguments, onCreate
 * reads it, and onCreateView wires the buttons and adapter, restores the mood and the highlighted
 * button from saved state, and loads data through fillListIdeas. Each mood button clears the
 * previously highlighted button, highlights itself, records its mood and id, and reloads the list.
 * The adapter reads the cursor column named by the mood. Tapping a row passes its text and the
 * view type to the hosting activity, which must implement OnWordsPhrasesInteractionListener.
 */
package com.mellemex.Fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Adapter.CursorRecyclerViewAdapter;
import com.mellemex.Utils.SWPDBUpdateHelper;
import com.mellemex.sspai.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GetIdeasWordsPhrasesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GetIdeasWordsPhrasesFragment extends Fragment {

    private static final String PARAMS_VIEW_TYPE = "params_view_type";
    /**
     * Values for the view type, which fillListIdeas switches on to choose the table; any other
     * value yields a null cursor.
     */
    public static final int VIEW_TYPE_WORDS = 0;
    public static final int VIEW_TYPE_PHRASES = 1;
    private static final String STATE_MOOD_BUTTON_ID = "state_mood_btn_id";
    private static final String STATE_MOOD_VALUE = "state_mood";
    SWPDBUpdateHelper db;
    private OnWordsPhrasesInteractionListener mListener;
    private int currentViewType;
    /**
     * Default selection, which must stay paired with mood: button_id decides which button
     * buttonOff and setButtonActive touch, and mood names the column that is queried.
     */
    private int button_id=R.id.desire;
    private String mood="ZDESIRE";
    private Button btn_love,btn_hate,btn_happy,btn_sad,btn_desire,btn_anger,btn_hope,btn_fear,btn_silly;
    private RecyclerView wordsPhrasesRecyclerView;
    /**
     * Latest cursor produced by fillListIdeas; it is kept after the view is destroyed so that a
     * rebuilt view can show the same rows without querying again.
     */
    private Cursor currentCursor;
    private GetIdeasWordsPhrasesAdapter mRecyclerViewAdapter;
   String songid,token;
    /**
     * Puts the view type in the arguments so that onCreate can read it back after the system
     * recreates the fragment.
     */
    public static GetIdeasWordsPhrasesFragment newInstance(int viewType) {
        GetIdeasWordsPhrasesFragment fragment = new GetIdeasWordsPhrasesFragment();
        Bundle args = new Bundle();
        args.putInt(PARAMS_VIEW_TYPE,viewType);
        fragment.setArguments(args);
        return fragment;
    }

    public GetIdeasWordsPhrasesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db=new SWPDBUpdateHelper(getActivity(), null);
        if (getArguments() != null) {
            // With no value under the key, the list shows words.
            currentViewType = getArguments().getInt(PARAMS_VIEW_TYPE,VIEW_TYPE_WORDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_get_ideas_words_phrases, container, false);
        songid= getArguments().getString("songid");

        wordsPhrasesRecyclerView= view.findViewById(R.id.words_recycler_list);
        wordsPhrasesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



        btn_love=view.findViewById(R.id.love);
        btn_love.setOnClickListener(new ButtonClickListener("ZLOVE"));

        btn_hate=view.findViewById(R.id.hate);
        btn_hate.setOnClickListener(new ButtonClickListener("ZHATE"));

        btn_happy=view.findViewById(R.id.happy);
        btn_happy.setOnClickListener(new ButtonClickListener("ZJOY"));

        btn_sad=view.findViewById(R.id.sad);
        btn_sad.setOnClickListener(new ButtonClickListener("ZSAD"));

        btn_desire=view.findViewById(R.id.desire);
        btn_desire.setOnClickListener(new ButtonClickListener("ZDESIRE"));

        btn_anger=view.findViewById(R.id.anger);
        btn_anger.setOnClickListener(new ButtonClickListener("ZANGER"));

        btn_hope=view.findViewById(R.id.hope);
        btn_hope.setOnClickListener(new ButtonClickListener("ZHOPE"));

        btn_fear=view.findViewById(R.id.fear);
        btn_fear.setOnClickListener(new ButtonClickListener("ZFEAR"));

        btn_silly=view.findViewById(R.id.silly);
        btn_silly.setOnClickListener(new ButtonClickListener("ZSILLY"));

        // The adapter starts with no cursor and the current mood field; data arrives below through
        // swapCursor or fillListIdeas.
        mRecyclerViewAdapter = new GetIdeasWordsPhrasesAdapter(getActivity(), null, mood);

        wordsPhrasesRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Restores the mood and button chosen before recreation; onSaveInstanceState writes both
        // keys together, so they stay consistent.
        if (savedInstanceState != null) {
            mood = savedInstanceState.getString(STATE_MOOD_VALUE);
            button_id = savedInstanceState.getInt(STATE_MOOD_BUTTON_ID);
        }
        // When this instance survived and only its view was rebuilt, currentCursor still matches
        // the mood field passed to the adapter above, so it is reused as is.
        if (currentCursor != null) { //don't load new cursor with same data
            mRecyclerViewAdapter.swapCursor(currentCursor);
        } else {

            // Only a fresh start jumps to a random row; a restored view keeps its position instead
            // of being moved.
            fillListIdeas(currentViewType, savedInstanceState == null);
        }

        // Highlights the restored or default button so that the next buttonOff call clears the
        // right one.
        setButtonActive(button_id);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails at once
            // with a ClassCastException rather than later on a row tap.
            mListener = (OnWordsPhrasesInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Closes the fragment's last cursor only when it is still open; cursors replaced earlier
        // were already closed in fillListIdeas.
        if (currentCursor != null) {
            if (!currentCursor.isClosed()) {
                currentCursor.close();
                currentCursor = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the cursor from the adapter before the views go; currentCursor keeps its
        // reference, and the next onCreateView builds a fresh adapter.
        mRecyclerViewAdapter.swapCursor(null);
        mRecyclerViewAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_MOOD_VALUE, mood);
        outState.putInt(STATE_MOOD_BUTTON_ID, button_id);
        super.onSaveInstanceState(outState);
    }

    /**
     * Receives the tapped row's text together with the view type, so the host can tell whether a
     * word or a phrase was chosen.
     */
    public interface OnWordsPhrasesInteractionListener {
        void addWordPhrase(String str,int currentViewType);
    }
    /**
     * Each instance carries the column name for its own button, so one class serves all nine
     * buttons.
     */
    public class ButtonClickListener implements View.OnClickListener {
        String btnMood;

        public ButtonClickListener(String btnMood) {
            this.btnMood = btnMood;
        }

        @Override
        public void onClick(View v) {
            // Must run before button_id changes, because buttonOff clears whichever button
            // button_id currently names. Example: with desire highlighted by default, tapping love
            // clears desire, highlights love, sets button_id to love and mood to "ZLOVE", then
            // reloads with a random scroll.
            buttonOff();
            switch (v.getId()) {
                case R.id.anger:
                    btn_anger.setActivated(true);
                    break;
                case R.id.fear:
                    btn_fear.setActivated(true);
                    break;
                case R.id.desire:
                    btn_desire.setActivated(true);
                    break;
                case R.id.love:
                    btn_love.setActivated(true);
                    break;
                case R.id.hate:
                    btn_hate.setActivated(true);
                    break;
                case R.id.sad:
                    btn_sad.setActivated(true);
                    break;
                case R.id.happy:
                    btn_happy.setActivated(true);
                    break;
                case R.id.hope:
                    btn_hope.setActivated(true);
                    break;
                case R.id.silly:
                    btn_silly.setActivated(true);
                    break;

            }
            button_id = v.getId();
            mood = btnMood;
            fillListIdeas(currentViewType, true);
        }


    }
    /**
     * Only sets the one button matching currentId; it clears nothing, and an id that is not one of
     * the nine highlights none.
     */
    private void setButtonActive(int currentId) {
        switch (currentId) {
            case R.id.anger:
                btn_anger.setActivated(true);
                break;
            case R.id.fear:
                btn_fear.setActivated(true);
                break;
            case R.id.desire:
                btn_desire.setActivated(true);
                break;
            case R.id.love:
                btn_love.setActivated(true);
                break;
            case R.id.hate:
                btn_hate.setActivated(true);
                break;
            case R.id.sad:
                btn_sad.setActivated(true);
                break;
            case R.id.happy:
                btn_happy.setActivated(true);
                break;
            case R.id.hope:
                btn_hope.setActivated(true);
                break;
            case R.id.silly:
                btn_silly.setActivated(true);
                break;

        }
    }
    /**
     * A row tap reports the displayed text, not the stored cursor position.
     */
    private class WordsPhrasesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView textView;
        protected int position;
        public WordsPhrasesViewHolder(View itemView) {
            super(itemView);
            this.textView = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(mListener!=null){
                mListener.addWordPhrase(textView.getText().toString(), currentViewType);
            }
        }
    }
    private class GetIdeasWordsPhrasesAdapter extends CursorRecyclerViewAdapter<WordsPhrasesViewHolder> {

        public GetIdeasWordsPhrasesAdapter(Context context, Cursor cursor, String selectedMood) {
            super(context, cursor);
            this.selectedMood = selectedMood;
        }

        private String selectedMood;
        /**
         * A value of -1 means the column is not resolved yet; it is looked up on the first bind
         * and reset whenever the mood changes, since each mood is a different column.
         */
        private int columnIndex = -1;

        @Override
        public void onBindViewHolder(WordsPhrasesViewHolder viewHolder, Cursor cursor) {
            if (columnIndex == -1) {
                // The query returns only _id and the mood column, so for a valid mood this
                // resolves to 1 and is cached for later binds.
                columnIndex = cursor.getColumnIndex(selectedMood);
            }
            viewHolder.position = cursor.getPosition();
            viewHolder.textView.setText(cursor.getString(columnIndex));
        }


        @Override
        public WordsPhrasesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ideasrow, parent, false);
            return new WordsPhrasesViewHolder(itemLayoutView);
        }

        /**
         * Use this rather than plain swapCursor when the mood changes, so that the cached column
         * index is recomputed for the new column. It returns the previous cursor, which the caller
         * closes.
         */
        public Cursor swapCursorAndMood(Cursor newCursor, String mood) {
            selectedMood = mood;
            columnIndex = -1;
            return swapCursor(newCursor);
        }
    }
    /**
     * Queries the table for the current view type and mood, hands the cursor to the adapter,
     * closes the replaced cursor, and can jump to a random row.
     */
    private void fillListIdeas(int currentViewType, boolean shouldScrollToRandom) {
        Cursor newCursor;
        switch (currentViewType) {
            case VIEW_TYPE_WORDS:
                newCursor = fetchWord(mood);
                break;
            case VIEW_TYPE_PHRASES:
                newCursor = fetchPhrase(mood);
                break;

            default:
                newCursor = null;
        }


        // Stored before the swap so that onDestroy and a rebuilt view always see the cursor the
        // adapter now shows.
        currentCursor = newCursor;

        if (mRecyclerViewAdapter == null) { //first launch
            mRecyclerViewAdapter = new GetIdeasWordsPhrasesAdapter(getActivity(), newCursor, mood);
        } else {
            Cursor oldCursor = mRecyclerViewAdapter.swapCursorAndMood(newCursor, mood); //swap cursor into adapter
            // The adapter hands back the cursor it was showing, which is no longer needed here and
            // is closed only if still open.
            if (oldCursor != null) { //oldCursor is returned and should be closed
                if (!oldCursor.isClosed()) {
                    oldCursor.close();
                }
            }
        }


        if (shouldScrollToRandom) {
            //get random position for selected category
            int random = (int) (Math.random() * newCursor.getCount());
            wordsPhrasesRecyclerView.getLayoutManager().scrollToPosition(random);
        }
    }

    /**
     * Returns _id and the mood column from ZWORDS. The filter "mood != ''" drops empty cells, and
     * in SQLite it also drops NULL cells, since comparing NULL yields NULL. The mood is joined
     * into the SQL as a column name, so it must be an existing column.
     */
    public Cursor fetchWord(String mood) throws SQLException {

        SQLiteDatabase db = SWPDBUpdateHelper.getInstance().getDatabase();
        return db.query(false, "ZWORDS",
                new String[]{"_id", mood},
                mood + "!=''", null, null, null, null, null);
    }


    /**
     * Same query as fetchWord, run against ZPHRASES.
     */
    public Cursor fetchPhrase(String mood) throws SQLException {

        SQLiteDatabase db = SWPDBUpdateHelper.getInstance().getDatabase();
        return db.query(false, "ZPHRASES",
                new String[]{"_id", mood},
                mood + "!=''", null, null, null, null, null);
    }
    /**
     * Clears only the button named by button_id, which relies on at most one button being
     * highlighted at a time.
     */
    public void buttonOff (){

        switch (button_id) {
            case R.id.love:
                btn_love.setActivated(false);
                break;
            case R.id.anger:
                btn_anger.setActivated(false);
                break;
            case R.id.desire:
                btn_desire.setActivated(false);
                break;
            case R.id.hate:
                btn_hate.setActivated(false);
                break;
            case R.id.fear:
                btn_fear.setActivated(false);
                break;
            case R.id.sad:
                btn_sad.setActivated(false);
                break;
            case R.id.happy:
                btn_happy.setActivated(false);
                break;
            case R.id.hope:
                btn_hope.setActivated(false);
                break;
            case R.id.silly:
                btn_silly.setActivated(false);
                break;
        }
    }
}
