/*
 * Runs the home list as one RecyclerView whose adapter is swapped to match the section field, with
 * a one-row menu RecyclerView laid over it. Songs load through getTasks, and AI rows, notes and
 * tracks load through showSection, each from the local database first. When online, each then
 * fetches the server once per visit, stores what is missing with insertTasks or saveRows, and
 * reloads. The store and a folder's songs come only from the server. Song ticks and folder ticks
 * live in static lists on HomeScriptsAdapter and FoldersAdapter, which the delete and move actions
 * here read. Callbacks that fill rv_list first check that section still matches, so an answer for
 * a section the user has left is dropped.
 */
package com.mellemex.sspai;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.AddFav;
import com.Model.BeatList;
import com.Model.DelNote;
import com.Model.DelSong;
import com.Model.DeleteDao;
import com.Model.FolderModel;
import com.Model.GetAIList;
import com.Model.GetBeat;
import com.Model.GetBlock;
import com.Model.GetFolder;
import com.Model.GetFolderSong;
import com.Model.GetNote;
import com.Model.GetSong;
import com.Model.Lyric;
import com.Model.MenuPojo;
import com.Model.MoveSongRequest;
import com.Model.SongModel;
import com.Model.UpdateSong;
import com.google.gson.Gson;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.AiAdapter;
import com.mellemex.Adapter.AllBeatAdapter;
import com.mellemex.Adapter.BeatAdapter;
import com.mellemex.Adapter.FoldersAdapter;
import com.mellemex.Adapter.GetFolderSongAdapter;
import com.mellemex.Adapter.HomeScriptsAdapter;
import com.mellemex.Adapter.MenuAdapter;
import com.mellemex.Adapter.NoteAdapter;
import com.mellemex.Dao.BeatDao;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.FolderList;
import com.mellemex.Dao.NotebookDao;
import com.mellemex.Dao.SaveAI;
import com.mellemex.Dao.SongBlockk;
import com.mellemex.Dao.Task;
import com.mellemex.Interface.OnItemClickListener;
import com.mellemex.Interface.Recycler_item_click;
import com.mellemex.Utils.GoogleDrive;
import com.mellemex.Utils.Shared_PrefrencePrompster;
import com.mellemex.Utils.SwipeHelper;
import com.mellemex.Utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in home. The list below the bar shows one section at a time: songs (the default),
 * saved AI lyrics, saved AI ideas, notes, backing tracks, the beat store or one folder's songs.
 * The menu (MenuAdapter's one menu_navigation row: recents, folders and the entries) covers the
 * list while it is open. Its entries: rl_script and tv_all_script the songs, rl_script2 the AI
 * lyrics, rl_script44 the AI ideas, rl_script4 the notes, rl_recent2 the backing tracks,
 * rl_recent4 the beat store, rl_recent_script29 the imports (Google Drive, Dropbox), rl_folder a new
 * folder, a folder name its songs.
 */
public class HomeScreen extends AppCompatActivity implements MenuAdapter.OnnItemClickListener, OnItemClickListener,
        Recycler_item_click, AiAdapter.OnAIItemClickListener, NoteAdapter.OnNoteitemClickListener,
        BeatAdapter.OnBeatlistner, AllBeatAdapter.OnAllBeatlistner, GetFolderSongAdapter.ItemClickListenerGet {
    /**
     * Move mode: set by tv_move; FoldersAdapter ticks folders only while it is true.
     */
    public boolean check_move = false;
    /**
     * endSelect shows tv_move again and hides tv_done.
     */
    public TextView tv_move, tv_done;
    TextView tv_heading, tv_select, tv_selectall, tv_delete, tv_cancel, tv_sort, tv_add, tv_empty;
    RelativeLayout rl_menu, rl_setting;
    View ll_tools, ll_select;
    RecyclerView rv_menu, rv_list;
    SharedPreferences sh;
    /**
     * section names what rv_list shows: "songs", "ai", "ideas", "notes", "beats", "store" or
     * "folder". frombeat is the "frombeat" extra; while it is non-null, Back leaves the screen
     * instead of returning to the songs, and a track tap goes back to the song.
     */
    String token, section = "songs", frombeat;
    /**
     * Kept across section changes, so coming back to the songs restores the select bar and the
     * tick boxes.
     */
    boolean select = false;
    /**
     * Every local song, the list that HomeScriptsAdapter is given and that onItemClick indexes.
     */
    ArrayList<Task> tasklist = new ArrayList<>();
    /**
     * The same songs ordered by descending local id, for the menu's recent row.
     */
    ArrayList<Task> recentlist = new ArrayList<>();
    ArrayList<MenuPojo> pojos = new ArrayList<>();
    List<GetFolder.Datum> folderdata = new ArrayList<>();
    /**
     * The backing lists of the section adapters. Each is cleared and refilled in place before a
     * new adapter is attached, and the position callbacks index the list of the section being
     * shown.
     */
    ArrayList<SaveAI> ailist = new ArrayList<>();
    ArrayList<NotebookDao> notelist = new ArrayList<>();
    ArrayList<BeatDao> beatlist = new ArrayList<>();
    ArrayList<BeatList.Datum4> allbeatlist = new ArrayList<>();
    ArrayList<GetFolderSong.Song> foldersongs = new ArrayList<>();
    HomeScriptsAdapter scriptsAdapter;
    MenuAdapter menuAdapter;
    /**
     * At most one player exists at a time: play releases the previous one before creating another,
     * and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;
    /**
     * The dialog that nameDialog opened most recently; its buttons dismiss it through this field.
     */
    Dialog mDialog;

    public HomeScreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Read once at creation and reused as the Bearer value in every request on this screen.
        token = sh.getString("accesstoken", "");

        tv_heading = findViewById(R.id.tv_heading);
        rl_menu = findViewById(R.id.rl_menu);
        rl_setting = findViewById(R.id.rl_setting);
        ll_tools = findViewById(R.id.ll_tools);
        ll_select = findViewById(R.id.ll_select);
        tv_select = findViewById(R.id.tv_select);
        tv_sort = findViewById(R.id.tv_sort);
        tv_add = findViewById(R.id.tv_add);
        tv_selectall = findViewById(R.id.tv_selectall);
        tv_delete = findViewById(R.id.tv_delete);
        tv_move = findViewById(R.id.tv_move);
        tv_done = findViewById(R.id.tv_done);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_empty = findViewById(R.id.tv_empty);
        rv_menu = findViewById(R.id.rv_menu);
        rv_list = findViewById(R.id.rv_list);
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // One empty item, because MenuAdapter draws the whole menu as a single row, so its list
        // needs exactly one entry.
        pojos.add(new MenuPojo());

        rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu overlay; onBackPressed also closes it before doing anything
                // else.
                rv_menu.setVisibility(rv_menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeScreen.this, MainActivity.class));
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNew();
            }
        });
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSort();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = true;
                // Delete and Move stay disabled until a row is ticked (changeValue). The shared
                // static ticks are cleared so that ticks from an earlier round do not carry over.
                tv_delete.setEnabled(false);
                tv_move.setEnabled(false);
                HomeScriptsAdapter.selectedIds.clear();
                HomeScriptsAdapter.selectedSongs.clear();
                ll_select.setVisibility(View.VISIBLE);
                ll_tools.setVisibility(View.GONE);
                setScripts(true, false, false);
            }
        });
        tv_selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter only shows every row ticked; the selection lists are filled here.
                HomeScriptsAdapter.selectedIds.clear();
                HomeScriptsAdapter.selectedSongs.clear();
                for (int i = 0; i < tasklist.size(); i++) {
                    // Ids and titles are added in step, index for index, and deleteSelected relies
                    // on that to match each pair against a Task. A song with no server id adds
                    // null as its id.
                    HomeScriptsAdapter.selectedIds.add(tasklist.get(i).getId2());
                    HomeScriptsAdapter.selectedSongs.add(tasklist.get(i).getSong());
                }
                // With selectAll and checkall both true, the new adapter draws every row ticked.
                setScripts(true, true, true);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endSelect();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving needs at least one ticked song. The folders are then ticked in the menu,
                // which the lines below open.
                if (HomeScriptsAdapter.selectedIds.size() == 0) {
                    Toast.makeText(HomeScreen.this, "Please select songs", Toast.LENGTH_SHORT).show();
                    return;
                }
                // While check_move is true, onFolderClick returns at once, so tapping a folder
                // ticks it instead of opening it.
                check_move = true;
                // Folder ticks left from an earlier move are cleared before this one.
                FoldersAdapter.selectedIds.clear();
                FoldersAdapter.selectedNames.clear();
                rv_menu.setVisibility(View.VISIBLE);
                Toast.makeText(HomeScreen.this, "Tick the folders to move the songs into", Toast.LENGTH_SHORT).show();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveSongs();
            }
        });

        SwipeHelper swipeHelper = new SwipeHelper(this) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                // The buttons are built on each swipe from the current section. Tracks get Rename
                // and Delete, AI rows and notes get Delete, and songs, the store and folders get
                // none.
                if (section.equals("beats")) {
                    underlayButtons.add(new SwipeHelper.UnderlayButton("Rename", 0, Color.parseColor("#C7C7CB"),
                            new SwipeHelper.UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    renameBeat(pos);
                                }
                            }));
                }
                if (section.equals("ai") || section.equals("ideas") || section.equals("notes") || section.equals("beats")) {
                    underlayButtons.add(new SwipeHelper.UnderlayButton("Delete", 0, Color.parseColor("#FF3A30"),
                            new SwipeHelper.UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    // pos indexes the list of the section shown at swipe time, and
                                    // deleteRow reads section again to pick that list.
                                    deleteRow(pos);
                                }
                            }));
                }
            }
        };
        swipeHelper.attachToRecyclerView(rv_list);

        frombeat = getIntent().getStringExtra("frombeat");
        String fromgoogle = getIntent().getStringExtra("fromgoogle");
        if (fromgoogle != null) {
            // A Google Drive import arrives as extras. The song is created, on the server when
            // online, and insertTasks reloads the list once the row is stored.
            createSong(getIntent().getStringExtra("fromgooglesong"), getIntent().getStringExtra("fromgooglescript"));
        }
        // Always runs, so the song list and the menu exist even when the screen opens on the
        // tracks.
        getTasks();
        if (frombeat != null) {
            // Opened to pick a track, so the tracks section replaces the songs straight away.
            onBeatsClick("");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Songs, notes, AI rows and tracks may have changed in the screens opened from here, on
        // this device or on the server (imports), so both are read again.
        synced = false;
        // Clearing the marks lets both getTasks and showSection fetch the server again.
        syncedSections.clear();
        getTasks();
        // The songs are redrawn by getTasks itself. Any other section reloads from its own source,
        // except a folder's list, which showSection ignores and so stays as it was.
        if (!section.equals("songs")) {
            showSection(section, tv_heading.getText().toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu first, then returns any other section to the songs, and only then
        // leaves the screen. During a track pick it leaves straight from a section.
        if (rv_menu.getVisibility() == View.VISIBLE) {
            rv_menu.setVisibility(View.GONE);
        } else if (!section.equals("songs") && frombeat == null) {
            onSongsClick("");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Released here so that playback stops along with the screen.
            mediaPlayer.release();
        }
    }

    // ---- songs ----

    /**
     * Loads the local songs; when online, songs of the server missing locally are added, then the
     * list is loaded again.
     */
    private void getTasks() {
        // The query runs off the main thread; the lists and adapters are touched only in
        // onPostExecute, which runs on the main thread.
        class GetTasks extends AsyncTask<Void, Void, List<Task>> {
            @Override
            protected List<Task> doInBackground(Void... voids) {
                return DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getAll();
            }

            @Override
            protected void onPostExecute(List<Task> tasks) {
                super.onPostExecute(tasks);
                // Cleared and refilled in place, because HomeScriptsAdapter sorts this same list
                // and onItemClick indexes it by the adapter's position.
                tasklist.clear();
                tasklist.addAll(tasks);
                // Newest first (the highest local id) for the recent row.
                recentlist.clear();
                // Insertion sort by descending local id. For ids 3, 7, 5: 3 gives [3]; for 7, 3 >
                // 7 is false, so it goes in at 0, giving [7, 3]; for 5, 7 > 5 moves j to 1 and 3 >
                // 5 stops it, giving [7, 5, 3]. Equal ids keep their load order.
                for (int i = 0; i < tasks.size(); i++) {
                    int j = 0;
                    while (j < recentlist.size() && recentlist.get(j).getId() > tasks.get(i).getId()) {
                        j++;
                    }
                    recentlist.add(j, tasks.get(i));
                }
                // A new MenuAdapter, because it copies the recent songs when its row is created.
                menuAdapter = new MenuAdapter(HomeScreen.this, HomeScreen.this, pojos, folderdata, recentlist, HomeScreen.this);
                // Replaced on every load, so the menu always reflects the current songs.
                rv_menu.setAdapter(menuAdapter);
                // Only redrawn when the songs are showing, so a reload never replaces another
                // section's list.
                if (section.equals("songs")) {
                    setScripts(select, false, false);
                }
                // synced limits the server fetch to once per creation or restart. The reload that
                // insertTasks triggers finds it set and stops, which keeps fetch and reload from
                // looping.
                if (Util.isConnected(HomeScreen.this) && !synced) {
                    synced = true;
                    getSongs();
                }
            }
        }
        new GetTasks().execute();
    }

    /**
     * Set just before getSongs starts and cleared only by onRestart.
     */
    boolean synced = false;

    /**
     * Fetches the user's server songs and adds those that are not stored locally, with their
     * blocks. A failed status or missing data changes nothing.
     */
    private void getSongs() {
        Api.getClient().create(ApiInterface.class).getsong("Bearer " + token).enqueue(new Callback<GetSong>() {
            @Override
            public void onResponse(Call<GetSong> call, Response<GetSong> response) {
                if (response.isSuccessful() && response.body().getData() != null) {
                    List<Task> add = new ArrayList<>();
                    for (GetSong.Song s : response.body().getData()) {
                        boolean have = false;
                        // Songs are matched by server id only. A local song with a null id2 never
                        // matches, so it cannot hide a server song. With n server songs and m
                        // local songs this takes n×m comparisons.
                        for (int i = 0; i < tasklist.size(); i++) {
                            if (s.get_id().equals(tasklist.get(i).getId2())) {
                                have = true;
                            }
                        }
                        if (!have) {
                            // 0 is the local id, the same value createSong gives new rows. The
                            // server's creation time becomes a dd/MM/yyyy day through toDay.
                            add.add(new Task(0, s.get_id(), s.getSongHeading(), toDay(s.getCreated_at()), s.getDate_completed(),
                                    s.getPublisher(), s.getKey(), s.getTempo(), s.getBpm(), s.getSongDescription(), s.getStyle(),
                                    s.getNotes(), s.getAuthor_names(), s.getCo_author()));
                            // One block request per added song, sent alongside the song insert;
                            // the two finish in either order.
                            getBlocks(s.get_id(), s.getSongHeading(), toDay(s.getCreated_at()));
                        }
                    }
                    // When every server song is already local, nothing is written and no reload
                    // starts.
                    if (add.size() > 0) {
                        insertTasks(add);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetSong> call, Throwable t) {
                Log.e("songs", String.valueOf(t));
            }
        });
    }

    /**
     * A server song's blocks, stored as the local block rows ScriptScreen reads (by song title).
     */
    private void getBlocks(String id, String song, String date) {
        Api.getClient().create(ApiInterface.class).getblock(id, "Bearer " + token).enqueue(new Callback<GetBlock>() {
            @Override
            public void onResponse(Call<GetBlock> call, Response<GetBlock> response) {
                if (response.isSuccessful() && response.body().getData() != null) {
                    List<SongBlockk> add = new ArrayList<>();
                    for (GetBlock.Block b : response.body().getData()) {
                        // As ScriptScreen keeps a block: songId holds the block's server id.
                        SongBlockk k = new SongBlockk();
                        k.setSongId(b.get_id());
                        // song and date come from the caller, so the block rows carry the same
                        // title and day as the Task made for that server song.
                        k.setSongName(song);
                        k.setCreatedAt(date);
                        k.setSongBlockHeading(b.getSongBlockHeading());
                        k.setSongBlockDescription(b.getSongBlockDescription());
                        add.add(k);
                    }
                    // No section is named "blocks": nothing is shown again.
                    saveRows(add, "blocks", "");
                }
            }

            @Override
            public void onFailure(Call<GetBlock> call, Throwable t) {
                Log.e("songBlocks", String.valueOf(t));
            }
        });
    }

    /**
     * Writes new songs off the main thread, skipping those already stored, then reloads everything
     * through getTasks.
     */
    private void insertTasks(List<Task> add) {
        class SaveTasks extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // A server song may be stored already: the list sync and a new song's own insert can
                // both carry it.
                List<Task> have = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getAll();
                // Duplicates are judged by server id. A Task with a null id2, made offline, is
                // always inserted.
                for (Task t : add) {
                    boolean stored = false;
                    for (Task h : have) {
                        if (t.getId2() != null && t.getId2().equals(h.getId2())) {
                            stored = true;
                        }
                    }
                    if (!stored) {
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insert(t);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The reload refreshes tasklist, recentlist and the menu. Because synced is
                // already set, it does not fetch again.
                getTasks();
            }
        }
        new SaveTasks().execute();
    }

    /**
     * "dd/MM/yyyy", the form the song list's date sorts read, of a server time stamp.
     */
    static String toDay(String stamp) {
        // The stamp is read as UTC up to the seconds. DateFormat.parse reads from the start and
        // ignores what follows, so trailing fractions or zone text make no difference. The output
        // uses the device's zone, so a stamp near midnight UTC can land on the neighbouring day.
        SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        if (stamp == null) {
            // A missing stamp gives today's day.
            return out.format(new Date());
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return out.format(in.parse(stamp));
        } catch (ParseException e) {
            // An unparseable stamp is returned unchanged, so that row keeps the server's own form.
            return stamp;
        }
    }

    /**
     * Rebuilds the song adapter with the stored "sorting" value. select draws tick boxes;
     * selectAll and checkall draw every row ticked.
     */
    private void setScripts(boolean select, boolean selectAll, boolean checkall) {
        // Every caller switches the section back to the songs.
        section = "songs";
        scriptsAdapter = new HomeScriptsAdapter(this, tasklist, this, select, selectAll, this, checkall, sh.getString("sorting", ""));
        rv_list.setAdapter(scriptsAdapter);
        // The empty text follows tasklist, whichever section asked.
        tv_empty.setVisibility(tasklist.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves select mode and move mode, clears the shared song ticks and redraws the songs without
     * tick boxes. Cancel, delete and move all end here.
     */
    private void endSelect() {
        select = false;
        check_move = false;
        HomeScriptsAdapter.selectedIds.clear();
        HomeScriptsAdapter.selectedSongs.clear();
        ll_select.setVisibility(View.GONE);
        ll_tools.setVisibility(View.VISIBLE);
        tv_move.setVisibility(View.VISIBLE);
        tv_done.setVisibility(View.GONE);
        setScripts(false, false, false);
    }

    /**
     * A song row tap (HomeScriptsAdapter): opens it in ScriptScreen. The list is the one the
     * adapter sorts in place, so the position indexes it.
     */
    @Override
    public void onItemClick(int position) {
        startActivity(scriptIntent(tasklist.get(position), position));
    }

    /**
     * Builds the extras ScriptScreen opens a song with. idforupdate is the local id, while
     * idforupdate2 and songid both hold the server id, which is null for a song made offline.
     * position is the song's index in tasklist.
     */
    private Intent scriptIntent(Task task, int position) {
        Intent showscript = new Intent(HomeScreen.this, ScriptScreen.class);
        showscript.putExtra("song", task.getSong());
        showscript.putExtra("date", task.getDate());
        showscript.putExtra("script", task.getScript());
        showscript.putExtra("idforupdate", task.getId());
        showscript.putExtra("idforupdate2", task.getId2());
        showscript.putExtra("songid", task.getId2());
        showscript.putExtra("position", position);
        // An unset field goes on as "", not null: ScriptScreen writes these into the preview, export and print.
        showscript.putExtra("author", Objects.toString(task.getAuthor(), ""));
        showscript.putExtra("coauhor", Objects.toString(task.getCo_author(), ""));
        showscript.putExtra("completedate", Objects.toString(task.getConplete_date(), ""));
        showscript.putExtra("publisher", Objects.toString(task.getPublisher(), ""));
        showscript.putExtra("key", Objects.toString(task.getKey(), ""));
        showscript.putExtra("tempo", Objects.toString(task.getTempo(), ""));
        showscript.putExtra("bpm", Objects.toString(task.getBpm(), ""));
        showscript.putExtra("style", Objects.toString(task.getStyle(), ""));
        showscript.putExtra("notes", Objects.toString(task.getNotes(), ""));
        return showscript;
    }

    /**
     * A row was ticked: the delete and move actions apply from now on.
     */
    public void changeValue() {
        tv_delete.setEnabled(true);
        tv_move.setEnabled(true);
    }

    @Override
    public void onClick(View view, int position, String tag) {
        // Routed to onItemClick with the same position.
        onItemClick(position);
    }

    @Override
    public void onClickFonts(View view, int position) {
    }

    private void showSort() {
        PopupMenu popupMenu = new PopupMenu(this, tv_sort);
        Menu menu = popupMenu.getMenu();
        // Item ids 0 to 3 must follow the order of HomeScriptsAdapter.SortingType's constants,
        // because the id indexes values(); for example, id 2 picks the third constant.
        menu.add(0, 0, 0, R.string.screens_sort_az);
        menu.add(0, 1, 1, R.string.screens_sort_za);
        menu.add(0, 2, 2, R.string.screens_sort_newest);
        menu.add(0, 3, 3, R.string.screens_sort_oldest);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                HomeScriptsAdapter.SortingType type = HomeScriptsAdapter.SortingType.values()[item.getItemId()];
                // Stored under "sorting"; the song and AI lists sort by it on every bind.
                Shared_PrefrencePrompster.getInstance(HomeScreen.this).setSorting(type.name());
                // Redraws the current section so the new order shows at once.
                showSection(section, tv_heading.getText().toString());
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * What Add creates depends on the section. AI lyrics and ideas open empty editors flagged
     * "special", notes open a blank Notebook, and tracks open the Drive picker. Everything else
     * asks for a song name and creates the song.
     */
    private void addNew() {
        if (section.equals("ai")) {
            Intent intent = new Intent(HomeScreen.this, ScriptScreen.class);
            intent.putExtra("special", "true");
            startActivity(intent);
        } else if (section.equals("ideas")) {
            Intent intent = new Intent(HomeScreen.this, Notebook.class);
            intent.putExtra("special", "true");
            startActivity(intent);
        } else if (section.equals("notes")) {
            startActivity(new Intent(HomeScreen.this, Notebook.class));
        } else if (section.equals("beats")) {
            // A String under FROM_HOMEPAGE makes GoogleDrive list audio files, imported as tracks.
            Intent intent = new Intent(HomeScreen.this, GoogleDrive.class);
            intent.putExtra("FROM_HOMEPAGE", "beats");
            startActivity(intent);
        } else {
            nameDialog("Please enter name of song", "", new NameListener() {
                @Override
                public void onName(String name) {
                    createSong(name, "");
                }
            });
        }
    }

    /**
     * Receives the trimmed, non-empty name from nameDialog.
     */
    interface NameListener {
        void onName(String name);
    }

    /**
     * The add_folder dialog, as MenuAdapter uses it, asking for one name.
     */
    private void nameDialog(String message, String value, NameListener nameListener) {
        // Reuses the add_folder layout for any one-name prompt. value pre-fills the field, for
        // example a track's current title when renaming it.
        mDialog = new Dialog(this);
        mDialog.setContentView(R.layout.add_folder);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_okay = mDialog.findViewById(R.id.tv_okay);
        TextView tv_title = mDialog.findViewById(R.id.tv_title1);
        TextView tv_title2 = mDialog.findViewById(R.id.tv_title2);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        final EditText et_name = mDialog.findViewById(R.id.et_folder_name);
        et_name.setText(value);
        tv_title.setText("Songwriter's Pad!");
        tv_title2.setVisibility(View.VISIBLE);
        tv_title2.setText(message);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                // A blank or all-space entry keeps the dialog open, so the listener only ever gets
                // a non-empty trimmed name.
                if (name.equals("")) {
                    Toast.makeText(HomeScreen.this, "Please enter name", Toast.LENGTH_SHORT).show();
                    return;
                }
                mDialog.dismiss();
                nameListener.onName(name);
            }
        });
        mDialog.show();
    }

    /**
     * Wraps a JSONObject's text as a UTF-8 JSON request body for the calls below.
     */
    private RequestBody json(JSONObject postData) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(postData));
    }

    /**
     * New song: on the server when online (its id kept as id2), always as a local Task.
     */
    private void createSong(String name, String script) {
        // The local day is fixed before any request, so online and offline rows carry the same
        // form.
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // Offline the song is stored at once with no server id. insertTasks always inserts it,
        // because a null id2 never counts as stored.
        if (!Util.isConnected(this)) {
            List<Task> add = new ArrayList<>();
            add.add(new Task(0, null, name, date, script));
            insertTasks(add);
            return;
        }
        JSONObject postData = new JSONObject();
        try {
            postData.put("songHeading", name);
            postData.put("songDescription", script);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getClient().create(ApiInterface.class).createsong("Bearer " + token, json(postData)).enqueue(new Callback<SongModel>() {
            @Override
            public void onResponse(Call<SongModel> call, Response<SongModel> response) {
                Log.e("create_song url", call.request().toString());
                // A refused create still keeps the song locally, with a null server id.
                String id2 = null;
                if (response.isSuccessful()) {
                    // The server id becomes id2, the key that the song sync, delete and move use.
                    id2 = response.body().getData().get_id();
                    Toast.makeText(HomeScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
                List<Task> add = new ArrayList<>();
                add.add(new Task(0, id2, name, date, script));
                insertTasks(add);
            }

            @Override
            public void onFailure(Call<SongModel> call, Throwable t) {
                Log.e("create_song", String.valueOf(t));
                // A transport failure also stores the song locally, so the typed name is kept in
                // every outcome.
                List<Task> add = new ArrayList<>();
                add.add(new Task(0, null, name, date, script));
                insertTasks(add);
            }
        });
    }

    /**
     * Deletes the ticked songs (selectedIds holds their server ids, selectedSongs their titles, in
     * step) on the server and locally.
     */
    private void deleteSelected() {
        // Songs are matched on both server id and title. Offline songs all have a null id, so the
        // title picks among them. For example, ticks (null, "A") and ("x1", "B") select the
        // offline "A" and the server song "B".
        List<Task> del = new ArrayList<>();
        for (int i = 0; i < HomeScriptsAdapter.selectedIds.size(); i++) {
            Object id = HomeScriptsAdapter.selectedIds.get(i);
            Object song = HomeScriptsAdapter.selectedSongs.get(i);
            for (Task t : tasklist) {
                // !del.contains keeps a Task from being listed twice when the same pair was ticked
                // twice.
                if (Objects.equals(t.getId2(), id) && Objects.equals(t.getSong(), song) && !del.contains(t)) {
                    del.add(t);
                }
            }
        }
        // If nothing matched, no request is made and nothing changes locally.
        if (del.size() == 0) {
            Toast.makeText(this, "Please select songs", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiInterface api = Api.getClient().create(ApiInterface.class);
        for (Task t : del) {
            // Only songs known to the server are deleted there, one request each. Their results
            // only show a toast.
            if (t.getId2() != null) {
                api.delsong(t.getId2(), "Bearer " + token).enqueue(new Callback<DelSong>() {
                    @Override
                    public void onResponse(Call<DelSong> call, Response<DelSong> response) {
                        if (response.isSuccessful()) {
                            Toast.makeText(HomeScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<DelSong> call, Throwable t) {
                        Log.e("delete_single_song", String.valueOf(t));
                    }
                });
            }
        }
        // Local rows are removed without waiting for the server replies, so the list updates even
        // offline.
        class DeleteTasks extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                for (Task t : del) {
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().delete(t);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Select mode ends before the reload, so the refreshed list comes back without
                // tick boxes.
                endSelect();
                getTasks();
            }
        }
        new DeleteTasks().execute();
    }

    /**
     * Done in move mode: the ticked songs go under the ticked folders (FoldersAdapter.selectedIds).
     */
    private void moveSongs() {
        ArrayList<String> folders = new ArrayList<>();
        ArrayList<String> songs = new ArrayList<>();
        // The static selections hold Objects, and the casts expect folder ids and song server ids
        // as Strings.
        for (Object o : FoldersAdapter.selectedIds) {
            folders.add((String) o);
        }
        for (Object o : HomeScriptsAdapter.selectedIds) {
            // Songs with no server id are left out of the request, since they exist only locally.
            if (o != null) {
                songs.add((String) o);
            }
        }
        // Gson turns the two id lists into the body, so one request carries every ticked folder
        // and song.
        String body = new Gson().toJson(new MoveSongRequest(folders, songs));
        Api.getClient().create(ApiInterface.class).movesong("Bearer " + token,
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).enqueue(new Callback<UpdateSong>() {
            @Override
            public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(HomeScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
                // After any HTTP answer the folder ticks are cleared, the menu is closed and
                // select mode ends. After a transport failure all of them stay, so Done can be
                // tapped again.
                FoldersAdapter.selectedIds.clear();
                FoldersAdapter.selectedNames.clear();
                rv_menu.setVisibility(View.GONE);
                endSelect();
            }

            @Override
            public void onFailure(Call<UpdateSong> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---- folders ----

    /**
     * Server rename of a folder (MenuAdapter's swipe Rename).
     */
    public void updatefolder(String id, String name) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("folderName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the server's name changes here; the local row is left to updatefolder2.
        Api.getClient().create(ApiInterface.class).updatefolder(id, "Bearer " + token, json(postData)).enqueue(new Callback<UpdateSong>() {
            @Override
            public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(HomeScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HomeScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpdateSong> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Local rename of a folder row.
     */
    public void updatefolder2(int id, String name) {
        class UpdateFolder extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread with no follow-up step.
                DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().updatefolder(id, name);
                return null;
            }
        }
        new UpdateFolder().execute();
    }

    /**
     * Creates a folder on the server and, once the server returns its id, stores the matching
     * local row.
     */
    private void createFolder(String name, RecyclerView recyclerView) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("folderName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getClient().create(ApiInterface.class).createfolder("Bearer " + token, json(postData)).enqueue(new Callback<FolderModel>() {
            @Override
            public void onResponse(Call<FolderModel> call, Response<FolderModel> response) {
                // Only a successful answer, carrying the new id, stores the local row, so a folder
                // the server refused is never kept locally.
                if (response.isSuccessful()) {
                    String folderid = response.body().getData().getId();
                    class SaveFolder extends AsyncTask<Void, Void, Void> {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            FolderList folderList = new FolderList();
                            folderList.setFolderid(folderid);
                            folderList.setFoldername(name);
                            folderList.setStatus("updated");
                            DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insertFolder(folderList);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // The recyclerView handed in by MenuAdapter is made visible before the
                            // reload.
                            recyclerView.setVisibility(View.VISIBLE);
                            // The new MenuAdapter reloads the folders from the local table.
                            getTasks();
                        }
                    }
                    new SaveFolder().execute();
                } else {
                    Toast.makeText(HomeScreen.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FolderModel> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Please Turn On Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // ---- menu entries ----

    @Override
    public void onSongsClick(String tag) {
        rv_menu.setVisibility(View.GONE);
        tv_heading.setText(R.string.screens_songs);
        // The select bar or the tool bar comes back as select mode was left, since select survives
        // a section change.
        ll_tools.setVisibility(select ? View.GONE : View.VISIBLE);
        ll_select.setVisibility(select ? View.VISIBLE : View.GONE);
        tv_select.setVisibility(View.VISIBLE);
        tv_sort.setVisibility(View.VISIBLE);
        tv_add.setVisibility(View.VISIBLE);
        setScripts(select, false, false);
    }

    @Override
    public void onAllSongsClick(int position) {
        onSongsClick("");
    }

    /**
     * Saved AI lyrics ("") or AI song ideas ("true"), as SaveAI.title holds them.
     */
    @Override
    public void onAiClick(String tag) {
        // The tag "true" gives the section "ideas" with the ideas heading; any other tag gives
        // "ai" with the lyrics heading.
        showSection(tag.equals("true") ? "ideas" : "ai", getString(tag.equals("true") ? R.string.screens_ai_ideas : R.string.screens_ai_lyrics));
    }

    @Override
    public void onNotebookClick(String tag) {
        showSection("notes", getString(R.string.screens_notes));
    }

    @Override
    public void onBeatsClick(String tag) {
        showSection("beats", getString(R.string.screens_beats));
    }

    @Override
    public void onBeatStoreClick(String tag) {
        showSection("store", getString(R.string.screens_store));
    }

    /**
     * Item 0 opens Drive with a boolean under FROM_HOMEPAGE, unlike the String that addNew sends
     * for tracks. Item 1 opens the Dropbox list.
     */
    @Override
    public void onImportClick(String tag) {
        PopupMenu popupMenu = new PopupMenu(this, tv_heading);
        popupMenu.getMenu().add(0, 0, 0, R.string.screens_google_drive);
        popupMenu.getMenu().add(0, 1, 1, R.string.screens_dropbox);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    Intent intent = new Intent(HomeScreen.this, GoogleDrive.class);
                    intent.putExtra("FROM_HOMEPAGE", true);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(HomeScreen.this, DropBox.class));
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onAddFolderClick(String tag, RecyclerView recyclerView) {
        nameDialog("Please enter name of folder", "", new NameListener() {
            @Override
            public void onName(String name) {
                // The menu's recyclerView is passed along so createFolder can show it once the
                // folder is stored.
                createFolder(name, recyclerView);
            }
        });
    }

    /**
     * A folder's songs, from the server.
     */
    @Override
    public void onFolderClick(String id, String folder_name) {
        // In move mode the tap is left to the folder ticking, and the list stays on the songs
        // being moved.
        if (check_move) {
            return;
        }
        rv_menu.setVisibility(View.GONE);
        section = "folder";
        tv_heading.setText(folder_name);
        ll_tools.setVisibility(View.GONE);
        // Emptied and given a new adapter before the request, so the previous folder's songs never
        // show under this heading.
        foldersongs.clear();
        rv_list.setAdapter(new GetFolderSongAdapter(foldersongs, this));
        MenuAdapter.getFolderSong(id, token, new Callback<GetFolderSong>() {
            @Override
            public void onResponse(Call<GetFolderSong> call, Response<GetFolderSong> response) {
                // The section check drops a late answer once the user has moved to a section other
                // than a folder.
                if (response.isSuccessful() && section.equals("folder")) {
                    foldersongs.addAll(response.body().getData().getSongList());
                    rv_list.getAdapter().notifyDataSetChanged();
                    tv_empty.setVisibility(foldersongs.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GetFolderSong> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Please Turn On Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A folder's song: the song of that title in the song list opens.
     */
    @Override
    public void onFolderSongClick(int position) {
        // Folder songs are matched to local songs by exact title. The first match opens, and a
        // song with no local copy does nothing.
        for (int i = 0; i < tasklist.size(); i++) {
            if (tasklist.get(i).getSong().equals(foldersongs.get(position).getSongHeading())) {
                onItemClick(i);
                return;
            }
        }
    }

    /**
     * Shows one of the other sections: local rows first, then, when online, the server's rows
     * missing locally are stored and shown.
     */
    private void showSection(String which, String heading) {
        // "songs" goes to onSongsClick and "folder" is ignored, so callers can pass the current
        // section back in, whatever it is.
        if (which.equals("songs")) {
            onSongsClick("");
            return;
        }
        if (which.equals("folder")) {
            return;
        }
        rv_menu.setVisibility(View.GONE);
        section = which;
        tv_heading.setText(heading);
        ll_tools.setVisibility(View.VISIBLE);
        ll_select.setVisibility(View.GONE);
        tv_select.setVisibility(View.GONE);
        // Sorting applies only to the AI lists here; the store has no Add button.
        tv_sort.setVisibility(which.equals("ai") || which.equals("ideas") ? View.VISIBLE : View.GONE);
        tv_add.setVisibility(which.equals("store") ? View.GONE : View.VISIBLE);
        // The store has no local table and loads straight from the server.
        if (which.equals("store")) {
            getAllBeats();
            return;
        }
        // Only the list for which is read; the other two fields stay null and are never touched.
        class GetRows extends AsyncTask<Void, Void, Void> {
            List<SaveAI> ai;
            List<NotebookDao> notes;
            List<BeatDao> beats;

            @Override
            protected Void doInBackground(Void... voids) {
                if (which.equals("notes")) {
                    notes = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getnotebooklist();
                } else if (which.equals("beats")) {
                    beats = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getbeat();
                } else {
                    ai = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().getAi();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A result for a section left while the query ran is dropped.
                if (!section.equals(which)) {
                    return;
                }
                int size;
                if (which.equals("notes")) {
                    notelist.clear();
                    notelist.addAll(notes);
                    rv_list.setAdapter(new NoteAdapter(notelist, HomeScreen.this));
                    size = notelist.size();
                } else if (which.equals("beats")) {
                    beatlist.clear();
                    beatlist.addAll(beats);
                    rv_list.setAdapter(new BeatAdapter(HomeScreen.this, beatlist));
                    size = beatlist.size();
                } else {
                    ailist.clear();
                    // Lyrics and ideas share one table. title "true" marks ideas and "false"
                    // lyrics, so a row of the other kind is filtered out here.
                    String title = which.equals("ideas") ? "true" : "false";
                    for (SaveAI s : ai) {
                        if (title.equals(s.getTitle())) {
                            ailist.add(s);
                        }
                    }
                    rv_list.setAdapter(new AiAdapter(HomeScreen.this, ailist, HomeScreen.this));
                    size = ailist.size();
                }
                tv_empty.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
                // Each section fetches from the server at most once until onRestart clears
                // syncedSections. saveRows then calls showSection again, finds the section marked,
                // and stops there.
                if (Util.isConnected(HomeScreen.this) && !syncedSections.contains(which)) {
                    syncedSections.add(which);
                    syncSection(which, heading);
                }
            }
        }
        new GetRows().execute();
    }

    List<String> syncedSections = new ArrayList<>();

    /**
     * Fetches the server's rows for one section and passes the new or updated ones to saveRows,
     * comparing them with the list just shown.
     */
    private void syncSection(String which, String heading) {
        ApiInterface api = Api.getClient().create(ApiInterface.class);
        if (which.equals("notes")) {
            api.getNote("Bearer " + token).enqueue(new Callback<GetNote>() {
                @Override
                public void onResponse(Call<GetNote> call, Response<GetNote> response) {
                    if (response.isSuccessful() && response.body().getData() != null) {
                        List<NotebookDao> add = new ArrayList<>();
                        for (GetNote.Note n : response.body().getData()) {
                            boolean have = false;
                            // Compared against notelist, the rows this section has just shown.
                            for (NotebookDao d : notelist) {
                                // Notes written offline carry "offline": the title tells them apart.
                                if (n.get_id().equals(d.noteiid) || n.getNotebookHeading().equals(d.notebooktitle)) {
                                    have = true;
                                    // The row takes the server's id, so its edits and deletes reach the server copy.
                                    if ("offline".equals(d.noteiid)) {
                                        d.noteiid = n.get_id();
                                        add.add(d);
                                    }
                                }
                            }
                            if (!have) {
                                NotebookDao d = new NotebookDao();
                                // The server's creation time becomes a dd/MM/yyyy day, as for
                                // songs.
                                d.noteiid = n.get_id();
                                d.notebooktitle = n.getNotebookHeading();
                                d.notebook = n.getNotebookContent();
                                d.date = toDay(n.getCreated_at());
                                add.add(d);
                            }
                        }
                        saveRows(add, which, heading);
                    }
                }

                @Override
                public void onFailure(Call<GetNote> call, Throwable t) {
                    Log.e("all_notebooks", String.valueOf(t));
                }
            });
        } else if (which.equals("beats")) {
            api.getBeat("Bearer " + token).enqueue(new Callback<GetBeat>() {
                @Override
                public void onResponse(Call<GetBeat> call, Response<GetBeat> response) {
                    if (response.isSuccessful() && response.body().getData() != null) {
                        List<BeatDao> add = new ArrayList<>();
                        for (GetBeat.Track b : response.body().getData()) {
                            boolean have = false;
                            for (BeatDao d : beatlist) {
                                // Tracks are matched by server id only.
                                if (b.get_id().equals(d.beatiid)) {
                                    have = true;
                                }
                            }
                            if (!have) {
                                BeatDao d = new BeatDao();
                                d.beatiid = b.get_id();
                                d.beattitle = b.getTitle();
                                d.beatpath = b.getFilePath();
                                // The track date is kept exactly as the server sends it.
                                d.beatdate = b.getCreated_at();
                                d.beatduration = b.getDuration();
                                add.add(d);
                            }
                        }
                        saveRows(add, which, heading);
                    }
                }

                @Override
                public void onFailure(Call<GetBeat> call, Throwable t) {
                    Log.e("backTracks", String.valueOf(t));
                }
            });
        } else {
            api.getaisong("Bearer " + token).enqueue(new Callback<GetAIList>() {
                @Override
                public void onResponse(Call<GetAIList> call, Response<GetAIList> response) {
                    if (response.isSuccessful() && response.body().getData() != null) {
                        List<SaveAI> add = new ArrayList<>();
                        for (Lyric l : response.body().getData()) {
                            boolean have = false;
                            for (SaveAI s : ailist) {
                                // Rows that already have a server id are matched on it. ailist
                                // holds only the rows of this section's kind.
                                if (l.getId().equals(s.getSongid())) {
                                    have = true;
                                    if (s.getTypeOfIdeas() == null && l.getTypeOfIdeas() != null) {
                                        // Ideas saved in the Notebook keep no type, genre or theme locally, and the screen's text, not the server's HTML.
                                        s.setAiContent(l.getAiAssistantLyricsContent());
                                        s.setTypeOfIdeas(l.getTypeOfIdeas());
                                        s.setGenre(l.getGenre());
                                        s.setTheme(l.getTheme());
                                        add.add(s);
                                    }
                                } else if ("local".equals(s.getSongid()) && l.getAiAssistantLyricsQuestion().equals(s.getAiquestion())) {
                                    // Lyrics saved in the editor carry "local" and the screen's text: the question tells them apart.
                                    have = true;
                                    s.setSongid(l.getId());
                                    s.setAiContent(l.getAiAssistantLyricsContent());
                                    add.add(s);
                                }
                            }
                            // title limits what this sync adds. For example, syncing "ai" adds
                            // only server rows whose isTitle reads "false", and a missing isTitle
                            // gives "null", which matches neither kind.
                            String title = which.equals("ideas") ? "true" : "false";
                            if (!have && title.equals(String.valueOf(l.getIsTitle()))) {
                                SaveAI s = new SaveAI();
                                s.setSongid(l.getId());
                                s.setAiquestion(l.getAiAssistantLyricsQuestion());
                                s.setAiContent(l.getAiAssistantLyricsContent());
                                s.setDate(l.getCreatedAt());
                                s.setTitle(title);
                                s.setTypeOfIdeas(l.getTypeOfIdeas());
                                s.setGenre(l.getGenre());
                                s.setTheme(l.getTheme());
                                add.add(s);
                            }
                        }
                        saveRows(add, which, heading);
                    }
                }

                @Override
                public void onFailure(Call<GetAIList> call, Throwable t) {
                    Log.e("get_all_ai_lyrics", String.valueOf(t));
                }
            });
        }
    }

    /**
     * Writes a mixed batch of notes, tracks, blocks or AI rows off the main thread, then redraws
     * the section the batch belongs to.
     */
    private void saveRows(List<?> add, String which, String heading) {
        // An empty batch does no database work and no redraw, which also ends the sync-and-redraw
        // cycle.
        if (add.size() == 0) {
            return;
        }
        class SaveRows extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // Each row is dispatched by its runtime type; anything that is not a note, track
                // or block is taken as a SaveAI.
                for (Object o : add) {
                    if (o instanceof NotebookDao) {
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insert((NotebookDao) o);
                    } else if (o instanceof BeatDao) {
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insert((BeatDao) o);
                    } else if (o instanceof SongBlockk) {
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insertblock((SongBlockk) o);
                    } else {
                        // A row that keeps its key is written again (insertai does not replace).
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().deleteai((SaveAI) o);
                        // SaveAI rows are deleted and then inserted again, so an AI row that
                        // already has a key is written anew.
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().insertai((SaveAI) o);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Redrawn only while the batch's section is still showing. "blocks" is never a
                // section, so block batches only write.
                if (section.equals(which)) {
                    showSection(which, heading);
                }
            }
        }
        new SaveRows().execute();
    }

    /**
     * Swipe Delete of an AI row, a note or a backing track: on the server, then locally.
     */
    private void deleteRow(int pos) {
        ApiInterface api = Api.getClient().create(ApiInterface.class);
        JSONObject postData = new JSONObject();
        Object row;
        String serverid;
        // pos indexes the current section's list, the same list its adapter shows.
        if (section.equals("notes")) {
            row = notelist.get(pos);
            serverid = notelist.get(pos).noteiid;
        } else if (section.equals("beats")) {
            row = beatlist.get(pos);
            serverid = beatlist.get(pos).beatiid;
        } else {
            row = ailist.get(pos);
            serverid = ailist.get(pos).getSongid();
        }
        try {
            // The server delete takes a list of ids, so one row sends a one-element array, for
            // example {"ids":["<id>"]}.
            postData.put("ids", new JSONArray().put(serverid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each kind has its own endpoint. Results are only logged, and the local row is removed
        // whatever the server answers.
        if (section.equals("notes")) {
            api.delNote("Bearer " + token, json(postData)).enqueue(new Callback<DelNote>() {
                @Override
                public void onResponse(Call<DelNote> call, Response<DelNote> response) {
                    Log.e("delete_notebooks", "" + response.code());
                }

                @Override
                public void onFailure(Call<DelNote> call, Throwable t) {
                    Log.e("delete_notebooks", String.valueOf(t));
                }
            });
        } else if (section.equals("beats")) {
            api.deletebeat("Bearer " + token, json(postData)).enqueue(new Callback<DeleteDao>() {
                @Override
                public void onResponse(Call<DeleteDao> call, Response<DeleteDao> response) {
                    Log.e("delete_backtracks", "" + response.code());
                }

                @Override
                public void onFailure(Call<DeleteDao> call, Throwable t) {
                    Log.e("delete_backtracks", String.valueOf(t));
                }
            });
        } else {
            api.deleteAiSongs("Bearer " + token, json(postData)).enqueue(new Callback<DelSong>() {
                @Override
                public void onResponse(Call<DelSong> call, Response<DelSong> response) {
                    Log.e("delete_multiple_lyrics", "" + response.code());
                }

                @Override
                public void onFailure(Call<DelSong> call, Throwable t) {
                    Log.e("delete_multiple_lyrics", String.valueOf(t));
                }
            });
        }
        // The section is captured now, and the redraw after the delete reloads that section.
        String which = section;
        class DeleteRow extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                if (row instanceof NotebookDao) {
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().delete((NotebookDao) row);
                } else if (row instanceof BeatDao) {
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().delete((BeatDao) row);
                } else {
                    DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().deleteai((SaveAI) row);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Toast.makeText(HomeScreen.this, "Deleted", Toast.LENGTH_SHORT).show();
                showSection(which, tv_heading.getText().toString());
            }
        }
        new DeleteRow().execute();
    }

    /**
     * Renames a track through nameDialog, on the server by its server id and locally by its local
     * key beatid, then redraws the tracks.
     */
    private void renameBeat(int pos) {
        BeatDao beat = beatlist.get(pos);
        // The current title pre-fills the dialog.
        nameDialog("Please enter new name of track", beat.beattitle, new NameListener() {
            @Override
            public void onName(String name) {
                JSONObject postData = new JSONObject();
                try {
                    postData.put("title", name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server result is only logged, and the local rename runs either way.
                Api.getClient().create(ApiInterface.class).updatebeat(beat.beatiid, "Bearer " + token, json(postData)).enqueue(new Callback<UpdateSong>() {
                    @Override
                    public void onResponse(Call<UpdateSong> call, Response<UpdateSong> response) {
                        Log.e("update/backtrack/title", "" + response.code());
                    }

                    @Override
                    public void onFailure(Call<UpdateSong> call, Throwable t) {
                        Log.e("update/backtrack/title", String.valueOf(t));
                    }
                });
                class RenameBeat extends AsyncTask<Void, Void, Void> {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        DatabaseClient.getInstance(getApplicationContext()).getAppDatabase().taskDao().updatebeat(beat.beatid, name);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // Redrawn under the heading shown at that moment.
                        showSection("beats", tv_heading.getText().toString());
                    }
                }
                new RenameBeat().execute();
            }
        });
    }

    // ---- AI, notes, beats rows ----

    /**
     * A saved AI row: lyrics open in ScriptScreen, ideas in Notebook, with the row's text, its local
     * key and its server id.
     */
    @Override
    public void onClick(int position) {
        SaveAI ai = ailist.get(position);
        // Ideas (title "true") open in Notebook and lyrics open in ScriptScreen.
        Intent intent = new Intent(HomeScreen.this, "true".equals(ai.getTitle()) ? Notebook.class : ScriptScreen.class);
        intent.putExtra("aisong", ai.getAiquestion());
        intent.putExtra("script", ai.getAiContent());
        // apiposition is the local key; apiposition2 is the server id, which stays "local" for
        // lyrics that have not been synced yet.
        intent.putExtra("apiposition", ai.getAIkey());
        intent.putExtra("apiposition2", ai.getSongid());
        intent.putExtra("typeIdea", ai.getTypeOfIdeas());
        intent.putExtra("genre", ai.getGenre());
        intent.putExtra("theme", ai.getTheme());
        startActivity(intent);
    }

    @Override
    public void onNoteClick(int position) {
        NotebookDao note = notelist.get(position);
        Intent intent = new Intent(HomeScreen.this, Notebook.class);
        // noteid is the local key and noteiid the server id, which stays "offline" until a sync
        // links the note.
        intent.putExtra("noteid", note.getNoteid());
        intent.putExtra("noteiid", note.noteiid);
        intent.putExtra("titlee", note.getNotebooktitle());
        intent.putExtra("notee", note.notebook);
        startActivity(intent);
    }

    /**
     * Play a track or sample (path or address), or pause on "".
     */
    private void play(String path) {
        // Any current playback is released first, so a new tap replaces the old track and "" or
        // null only stops it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (path == null || path.equals("")) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            // If opening or starting fails, mediaPlayer keeps the player that never started; it is
            // released on the next play or in onDestroy.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("play", String.valueOf(e));
            Toast.makeText(this, "Can't play this track", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlayClick(String path) {
        // A track's play control; the row tap goes to onBeatClick instead.
        play(path);
    }

    /**
     * A track row: when ScriptScreen asked for a beat (frombeat), the song with its server id opens
     * again with the track (track2 its path, track4 its name); otherwise the track plays.
     */
    @Override
    public void onBeatClick(String path, String name) {
        if (frombeat == null) {
            play(path);
            return;
        }
        // The song ScriptScreen was editing, found by its server id.
        String songid = getIntent().getStringExtra("songid");
        // songPosition starts one past the end as a not-found mark, and the loop keeps the last
        // match.
        int songPosition = tasklist.size();
        for (int i = 0; i < tasklist.size(); i++) {
            if (Objects.equals(songid, tasklist.get(i).getId2())) songPosition = i;
        }
        // With no song of that id, the tap does nothing and the screen stays open.
        if (songPosition >= tasklist.size()) {
            return;
        }
        Intent intent = scriptIntent(tasklist.get(songPosition), songPosition);
        intent.putExtra("track2", path);
        intent.putExtra("track4", name);
        // CLEAR_TOP removes the screens above a ScriptScreen already in the task before delivering
        // the new extras, and finish then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the store list from the server into allbeatlist, which a new adapter shows.
     */
    private void getAllBeats() {
        // Cleared before every load, so entries are not doubled when the store is opened again.
        allbeatlist.clear();
        rv_list.setAdapter(new AllBeatAdapter(this, allbeatlist));
        Api.getClient().create(ApiInterface.class).getAllBeat("Bearer " + token).enqueue(new Callback<BeatList>() {
            @Override
            public void onResponse(Call<BeatList> call, Response<BeatList> response) {
                // A late answer is dropped once the store is no longer shown.
                if (response.isSuccessful() && section.equals("store")) {
                    allbeatlist.addAll(response.body().getData());
                    rv_list.getAdapter().notifyDataSetChanged();
                    tv_empty.setVisibility(allbeatlist.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BeatList> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Please Turn On Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSampleClick(String path) {
        // The store's samples play through the same single player as the tracks.
        play(path);
    }

    /**
     * Sends the beat's id as itemId. Only a successful answer shows the server's message; a
     * refusal shows nothing.
     */
    @Override
    public void onFavouriteClick(String beatId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("itemId", beatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getClient().create(ApiInterface.class).addtofav("Bearer " + token, json(postData)).enqueue(new Callback<AddFav>() {
            @Override
            public void onResponse(Call<AddFav> call, Response<AddFav> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(HomeScreen.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddFav> call, Throwable t) {
                Toast.makeText(HomeScreen.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
