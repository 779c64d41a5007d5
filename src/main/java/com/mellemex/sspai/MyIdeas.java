/*
 * Lists the words, phrases and rhymes saved for one song; its title arrives in the "song" intent
 * extra and is shown as the heading. onCreate starts three background loads. Each reads every row
 * of its kind from the local database, then on the main thread keeps the rows whose song equals
 * that title and sets a fresh adapter on its RecyclerView. The three loads share only the title,
 * and each fills its own list.
 */
package com.mellemex.sspai;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Adapter.PhrasesAdpter;
import com.mellemex.Adapter.RhymeAdapter;
import com.mellemex.Adapter.WordAdapter;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.NewPhrasesDao;
import com.mellemex.Dao.NewWordDao;
import com.mellemex.Dao.RhymeDao;

import java.util.ArrayList;

public class MyIdeas extends AppCompatActivity {

   /**
    * Null when the launching intent has no "song" extra; the equals tests then match no row and
    * all three lists stay empty.
    */
   String Song;
    TextView tvsong;
    RelativeLayout iv_back;
    RecyclerView rvwords, rvphrases, rvrhymes;
    ArrayList<NewWordDao> wordlist = new ArrayList<>();
    ArrayList<NewPhrasesDao> phraseslist = new ArrayList<>();
    ArrayList<RhymeDao> rhymelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ideas);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent i = new Intent();
        Song = getIntent().getStringExtra("song");
        tvsong = findViewById(R.id.tvsongmy);
        rvwords = findViewById(R.id.rvwords);
        rvphrases = findViewById(R.id.rvphrases);
        rvrhymes = findViewById(R.id.rvrhymes);
        iv_back = findViewById(R.id.iv_back);

        tvsong.setText(Song);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                finish();
            }
        });
        // AsyncTask.execute runs tasks one at a time on a shared serial executor, so these queries
        // run in call order, and each list appears when its own task finishes.
        GetWord();
        GetPhrases();
        GetRhyme();
    }

    private void GetPhrases() {
        // Local class, so the task can read Song and this activity's list fields; doInBackground
        // reads the database off the main thread and onPostExecute updates views on it.
        class GetP extends AsyncTask<Void, Void, ArrayList<NewPhrasesDao>> {
            @Override
            protected ArrayList<NewPhrasesDao> doInBackground(Void... voids) {
                ArrayList<NewPhrasesDao> tacks = (ArrayList<NewPhrasesDao>) DatabaseClient.getInstance(getApplicationContext()).
                        getAppDatabase()
                        .taskDao()
                        .getNewPhrases();
                return tacks;
            }
            @Override
            protected void onPostExecute(ArrayList<NewPhrasesDao> tasks) {
                super.onPostExecute(tasks);
                // Clearing first keeps rows from an earlier run out of the list if this load is
                // repeated.
                phraseslist.clear();
                for (int i = 0; i < tasks.size(); i++) {
                    // Rows saved under exactly this title: for Song "Love", rows saved under
                    // "Lovesong" are not included.
                    if (tasks.get(i).getSong().equals(Song)) {
                        // Matching rows are copied into new objects, with the third constructor
                        // argument set to an empty string, rather than added as loaded.
                        phraseslist.add(new NewPhrasesDao(tasks.get(i).getId(), tasks.get(i).getSong(), "", tasks.get(i).getPhrases()));
                    }

                }
                // A new adapter is set after every load, so the view shows the list built just
                // above.
                PhrasesAdpter adpter = new PhrasesAdpter(phraseslist);
                rvphrases.setAdapter(adpter);
            }

        }
        GetP get = new GetP();
        get.execute();
    }

    /**
     * Works like GetPhrases, but for single words; matching rows are copied with an empty string
     * as the fourth constructor argument.
     */
    private void GetWord() {
        class Gett extends AsyncTask<Void, Void, ArrayList<NewWordDao>> {
            @Override
            protected ArrayList<NewWordDao> doInBackground(Void... voids) {
                ArrayList<NewWordDao> tacks = (ArrayList<NewWordDao>) DatabaseClient.getInstance(getApplicationContext()).
                        getAppDatabase()
                        .taskDao()
                        .getnewword();
                return tacks;
            }

            @Override
            protected void onPostExecute(ArrayList<NewWordDao> tasks) {
                super.onPostExecute(tasks);
                wordlist.clear();
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i).getSong().equals(Song)) {
                        wordlist.add(new NewWordDao(tasks.get(i).getId(), tasks.get(i).getSong(), tasks.get(i).getWord(), ""));
                    }

                }
                WordAdapter adapter = new WordAdapter(wordlist);
                rvwords.setAdapter(adapter);
            }
        }
        Gett get = new Gett();
        get.execute();
    }

    /**
     * Works like the other two loads, but for rhymes; each copy keeps the id, song and rhyme of
     * its row.
     */
    private void GetRhyme() {
        class GetRhymr extends AsyncTask<Void, Void, ArrayList<RhymeDao>> {
            @Override
            protected ArrayList<RhymeDao> doInBackground(Void... voids) {
                ArrayList<RhymeDao> tacks = (ArrayList<RhymeDao>) DatabaseClient.getInstance(getApplicationContext()).
                        getAppDatabase()
                        .taskDao()
                        .getRhyme();
                return tacks;
            }

            @Override
            protected void onPostExecute(ArrayList<RhymeDao> tasks) {
                super.onPostExecute(tasks);
                rhymelist.clear();
                for (int i = 0; i < tasks.size(); i++) {
                    // Same title filter as the word and phrase lists, so all three lists agree
                    // on which songs match.
                    if (tasks.get(i).getSong().equals(Song)) {
                        rhymelist.add(new RhymeDao(tasks.get(i).getId(), tasks.get(i).getSong(), tasks.get(i).getRhyme()));
                    }

                }
                RhymeAdapter adapter = new RhymeAdapter(rhymelist);
                rvrhymes.setAdapter(adapter);
            }

        }
        GetRhymr get = new GetRhymr();
        get.execute();
    }
}
