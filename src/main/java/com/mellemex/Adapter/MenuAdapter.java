/*
 * Builds the home menu: each item inflates menu_navigation, sends tile taps to an
 * OnnItemClickListener, and holds two nested lists, recent songs through RecentAdapter and folders
 * through FoldersAdapter. Folders are read from the local database through DatabaseClient. If no
 * folders are stored and the device is connected, they are fetched from the server, the local
 * folder and folder-song tables are cleared, and each folder and its songs are written back.
 * Swiping a folder row offers Rename and Delete, which act on the server, the local row and both
 * in-memory folder lists at the same position. onCreateViewHolder sets the token, nested views and
 * adapters in fields that onBindViewHolder and every callback later read.
 */
package com.mellemex.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Model.DelSong;
import com.Model.GetFolder;
import com.Model.GetFolderSong;
import com.Model.MenuPojo;
import com.Model.RecentSong;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.FolderList;
import com.mellemex.Dao.FolderSong;
import com.mellemex.Dao.Task;
import com.mellemex.Utils.SwipeHelper;
import com.mellemex.Utils.Util;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;
import com.mellemex.sspai.ScriptScreen;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuAdapter extends RecyclerView.Adapter<CommonViewholder> implements FoldersAdapter.Onclicklist, RecentAdapter.OnclickRecent {
    public static List<String> deleteListFolder = new ArrayList<>();
    /**
     * One Retrofit service shared by the static fetch helpers below; each helper puts "Bearer "
     * before the token it is given and enqueues the call asynchronously.
     */
    static ApiInterface apiService = Api.getClient().create(ApiInterface.class);
    GetFolder.Datum getfolder;
    ArrayList<GetFolder.Datum> server_folder_data;
    /**
     * The constructor replaces this list with the caller's data list. showFolder clears and
     * refills it in place, so the caller's list changes with it.
     */
    List<GetFolder.Datum> show_folder_data = new ArrayList<>();
    /**
     * Replaced by the song list of each successful folder-song response in saveFolderSongs.
     */
    List<GetFolderSong.Song> datasongs = new ArrayList<>();
    Dialog dialog, mDialog;
    /**
     * token is read from shared preferences in onCreateViewHolder. Every server call in this
     * adapter uses it, so it must be set before showFolder runs.
     */
    String userid, token;
    Context context;
    /**
     * These view fields are overwritten by every onCreateViewHolder call. onBindViewHolder and the
     * callbacks use the fields, not the holder's own views, so they refer to the most recently
     * inflated item.
     */
    RecyclerView rv_recent_script, rv_recent_script2;
    OnnItemClickListener listener;
    /**
     * Only the size of this list is read; it sets how many menu items are shown.
     */
    ArrayList<MenuPojo> pojos;
    FoldersAdapter foldersAdapter;
    RecentAdapter recent_adapter;
    List<RecentSong.SongData> recent_song = new ArrayList<>();
    ArrayList<RecentSong.SongData> recent_song_update = new ArrayList<>();
    RecyclerView rl_recyclerview;
    SwipeRefreshLayout swipe_container_folders;
    SharedPreferences sh;
    /**
     * The caller's list of recent songs. It is the source copied into recentRows, and
     * onRecentClick reads from it by position.
     */
    ArrayList<Task> recentsonglist = new ArrayList<>();
    /**
     * The list RecentAdapter shows. It is appended to on every onCreateViewHolder call and is
     * never cleared in this class.
     */
    ArrayList<Task> recentRows = new ArrayList<>();
    LinearLayoutManager linearLayoutManager, linearLayoutManagerr;
    Dialog show;
    private HomeScreen homeScreen;

    /**
     * Stores the given references without copying them, so data and recentsonglist stay shared
     * with the caller.
     */
    public MenuAdapter(Context context, OnnItemClickListener listener, ArrayList<MenuPojo> pojos, List<GetFolder.Datum> data,
                       ArrayList<Task> recentsonglist, HomeScreen homeScreen) {
        // server_folder_data belongs to this adapter and backs FoldersAdapter. It is filled only by
        // showFolder.
        server_folder_data = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        this.pojos = pojos;
        this.show_folder_data = data;
        this.recentsonglist = recentsonglist;
        this.homeScreen = homeScreen;

    }

    /**
     * Inflates one menu item and sets up its nested lists. The token is read first because the
     * server branch of showFolder uses it. foldersAdapter and rl_recyclerview are assigned before
     * showFolder starts, because its result callback notifies that adapter and changes that view's
     * visibility.
     */
    @Override
    public CommonViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.menu_navigation, parent, false);
        sh = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        token = sh.getString("accesstoken", "");
        rl_recyclerview = view.findViewById(R.id.rl_recyclerview);
        rv_recent_script = view.findViewById(R.id.rv_recent_script);
        Log.e("resent_song_size", "" + recent_song.size());
        // Copies each Task into recentRows, which is the list RecentAdapter shows. The
        // entries are new Task objects, so the caller's tasks are never handed to RecentAdapter.
        for (int i = 0; i < recentsonglist.size(); i++) {
            String song = recentsonglist.get(i).getSong();
            if (!recentRows.contains(song)) {
                recentRows.add(new Task(
                        recentsonglist.get(i).getId(),
                        recentsonglist.get(i).getId2(),
                        recentsonglist.get(i).getSong(),
                        recentsonglist.get(i).getDate(),
                        recentsonglist.get(i).getScript()
                ));
            }
        }
        // Passing this as the click target routes taps on recent rows to onRecentClick.
        recent_adapter = new RecentAdapter(context, recentRows, this);
        rv_recent_script.setAdapter(recent_adapter);
        // FoldersAdapter displays server_folder_data, which is still empty here; showFolder fills
        // it later and notifies the adapter.
        foldersAdapter = new FoldersAdapter(context, server_folder_data, this);
        rl_recyclerview.setAdapter(foldersAdapter);

        // Starts the asynchronous folder load; the holder is returned before any folders arrive.
        showFolder();


        return new CommonViewholder(view);
    }

    /**
     * Wires every tile of the menu item to the listener. Only the all-scripts link uses the bound
     * position; the other tiles pass a fixed string tag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(CommonViewholder holder, int position) {

        RelativeLayout rl_songs = holder.itemView.findViewById(R.id.rl_script);
        RelativeLayout rl_ai_lyrics = holder.itemView.findViewById(R.id.rl_script2);
        RelativeLayout rl_ai_ideas = holder.itemView.findViewById(R.id.rl_script44);
        RelativeLayout rl_notebook = holder.itemView.findViewById(R.id.rl_script4);
        RelativeLayout rl_beats = holder.itemView.findViewById(R.id.rl_recent2);
        RelativeLayout rl_beat_store = holder.itemView.findViewById(R.id.rl_recent4);
        TextView tv_all_script = holder.itemView.findViewById(R.id.tv_all_script);
        RelativeLayout rl_folder = holder.itemView.findViewById(R.id.rl_folder);
        RelativeLayout rl_allscripts = holder.itemView.findViewById(R.id.rl_allscripts);
        RelativeLayout rl_import = holder.itemView.findViewById(R.id.rl_recent_script29);
        rl_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImportClick("");
            }
        });
        rl_songs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSongsClick("");
            }
        });
        rl_ai_lyrics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAiClick("");
            }
        });
        // Both AI tiles call onAiClick; the ideas tile passes "true" and the lyrics tile passes
        // "", which is how the listener tells them apart.
        rl_ai_ideas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAiClick("true");
            }
        });
        rl_notebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNotebookClick("");
            }
        });

        // keep the parent from stealing horizontal drags of the recent list
        RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // On each move event the parent is asked not to take over the gesture, so
                        // a horizontal drag keeps scrolling the recent list.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false leaves the event with the RecyclerView, so its normal scrolling
                // and clicks still work.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        // Each bind adds a further listener to the recent list; earlier ones are not removed.
        rv_recent_script.addOnItemTouchListener(itemTouchListener);
        rl_beats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBeatsClick("");
            }
        });
        rl_beat_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBeatStoreClick("");
            }
        });
        tv_all_script.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position this menu item was bound at.
                listener.onAllSongsClick(position);
            }
        });
        rl_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the folders RecyclerView so the listener can act on the folder list.
                listener.onAddFolderClick("", rl_recyclerview);
            }
        });

        // Gives every folder row two swipe buttons, Rename and Delete. pos is the row's position
        // in the folder list, which indexes both server_folder_data and show_folder_data.
        SwipeHelper swipeHelper = new SwipeHelper(context) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Rename",
                        0,
                        Color.parseColor("#C7C7CB"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(final int pos) {
                                // The rename dialog reuses the add_folder layout and fills the
                                // field with the current name of the folder at pos.
                                mDialog = new Dialog(context);
                                mDialog.setContentView(R.layout.add_folder);
                                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView tv_send = mDialog.findViewById(R.id.tv_okay);
                                TextView tv_title = mDialog.findViewById(R.id.tv_title1);
                                TextView tv_title2 = mDialog.findViewById(R.id.tv_title2);
                                TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
                                final EditText folder_name = mDialog.findViewById(R.id.et_folder_name);
                                folder_name.setText(show_folder_data.get(pos).getFolderName());
                                tv_title.setText("Songwriter's Pad!");
                                tv_title2.setVisibility(View.VISIBLE);
                                tv_title2.setText("Please enter new name of folder");

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });

                                tv_send.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String newName = folder_name.getText().toString();
                                        // The two folder lists are indexed in step.
                                        // server_folder_data holds the server folder id, used for
                                        // the server update. show_folder_data holds the local row
                                        // id as text, used for the local update.
                                        String id = server_folder_data.get(pos).getId();
                                        // parseInt needs the id at pos to be numeric. That holds
                                        // for entries built from local rows in showFolder, where
                                        // the id is Integer.toString of the row id; any other
                                        // value throws NumberFormatException.
                                        int localId = Integer.parseInt(show_folder_data.get(pos).getId());
                                        // The rename is passed to HomeScreen twice, once with the
                                        // server id and once with the local id.
                                        homeScreen.updatefolder(id, newName);
                                        homeScreen.updatefolder2(localId, newName);
                                        // The name is updated in memory in both lists; FoldersAdapter shows server_folder_data.
                                        show_folder_data.get(pos).setFolderName(newName);
                                        server_folder_data.get(pos).setFolderName(newName);
                                        // Redraws every folder row, so the renamed row shows the
                                        // new name at once.
                                        foldersAdapter.notifyDataSetChanged();
                                        mDialog.dismiss();
                                    }
                                });
                                mDialog.show();
                            }
                        }));
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Delete",
                        0,
                        Color.parseColor("#FF3A30"),
                        new SwipeHelper.UnderlayButtonClickListener() {
                            @Override
                            public void onClick(final int pos) {
                                // This confirmation dialog cannot be closed by tapping outside it;
                                // only Okay or Cancel close it.
                                dialog = new Dialog(context);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setContentView(R.layout.delete_or_not);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView tv_date = dialog.findViewById(R.id.tv_scriptDelete);
                                TextView tv_okay = dialog.findViewById(R.id.tv_okay);
                                TextView tv_cancell = dialog.findViewById(R.id.tv_cancell);
                                tv_date.setText("Are you sure you want to delete this song permanently?");
                                tv_date.setText("Are you sure you want to delete this folder permanently?");
                                tv_okay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The connection is checked before anything changes. When
                                        // offline, a toast is shown, the dialog stays open and
                                        // both lists are left as they are.
                                        if (isNetworkConnected()) {
                                            dialog.dismiss();
                                            // Both ids are read before the removals below, because
                                            // removing at pos shifts every later entry down by
                                            // one.
                                            String id = server_folder_data.get(pos).getId();
                                            int localId = Integer.parseInt(show_folder_data.get(pos).getId());
                                            // Both deletes run asynchronously. The lists are
                                            // updated straight away without waiting for either
                                            // result, and a failure is reported only by a toast.
                                            deletefolder(id);
                                            deleteLocalFolder(localId);
                                            // The item is removed from the list that
                                            // FoldersAdapter shows before that adapter is
                                            // notified, so its item count already matches the
                                            // change; show_folder_data stays in step with it.
                                            server_folder_data.remove(pos);
                                            show_folder_data.remove(pos);
                                            foldersAdapter.notifyItemRemoved(pos);
                                        } else {
                                            Toast.makeText(homeScreen, "Please Turn On Internet Connection", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                                tv_cancell.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }));
            }
        };
        // Attaches the swipe buttons to the folders list of the most recently inflated item.
        swipeHelper.attachToRecyclerView(rl_recyclerview);
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It returns
     * false when there is no active network at all.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Callbacks for the menu tiles. Most pass a fixed string tag; onFolderClick passes the folder
     * id and name forwarded from FoldersAdapter.
     */
    public interface OnnItemClickListener {
        void onSongsClick(String tag);

        void onAiClick(String tag);

        void onNotebookClick(String tag);

        void onBeatsClick(String tag);

        void onAllSongsClick(int position);

        void onFolderClick(String id, String folder_name);

        void onImportClick(String tag);

        void onAddFolderClick(String tag, RecyclerView recyclerView);

        void onBeatStoreClick(String tag);
    }

    /**
     * Fetches the user's folders; the result or failure comes back through myRequestCallback.
     */
    public static void getFolder(String AuthorizationToken, Callback<GetFolder> myRequestCallback) {
        apiService.getfolder("Bearer " + AuthorizationToken).enqueue(myRequestCallback);
    }

    /**
     * Fetches the songs of one folder, given its server folder id.
     */
    public static void getFolderSong(String folderid, String AuthorizationToken, Callback<GetFolderSong> myRequestCallback) {
        apiService.getFolderSongs(folderid, "Bearer " + AuthorizationToken).enqueue(myRequestCallback);
    }

    /**
     * Fetches the user's recent songs.
     */
    public static void getRecentSong(String AuthorizationToken, Callback<RecentSong> myRequestCallback) {
        apiService.recentsong("Bearer " + AuthorizationToken).enqueue(myRequestCallback);
    }

    /**
     * The item count comes from pojos, not from any folder or song list.
     */
    @Override
    public int getItemCount() {
        return pojos.size();
    }


    /**
     * position is not used; the two strings are forwarded as the folder id and the folder name.
     */
    @Override
    public void onClickFolder(int position, String s, String s1) {
        listener.onFolderClick(s, s1);
    }

    /**
     * Loads folders from the local database on a background thread, then rebuilds both folder
     * lists on the main thread. An empty table with a connection triggers the server fetch. Each
     * folder saved from that fetch calls showFolder again once its insert finishes, so three
     * folders from the server lead to three more reloads from the database.
     */
    private void showFolder() {
        class GetFoldersTask extends AsyncTask<Void, Void, List<FolderList>> {
            @Override
            protected List<FolderList> doInBackground(Void... voids) {
                // The database read runs off the main thread inside doInBackground.
                List<FolderList> showfolder = DatabaseClient
                        .getInstance(context.getApplicationContext())
                        .getAppDatabase()
                        .taskDao()
                        .getAllFolder();
                return showfolder;
            }

            @Override
            protected void onPostExecute(List<FolderList> folderLists) {
                super.onPostExecute(folderLists);
                // Both lists are rebuilt in the same order, so a position refers to the same
                // folder in each. show_folder_data gets the local row id, and server_folder_data
                // gets the stored server folder id.
                server_folder_data.clear();
                show_folder_data.clear();
                for (int i = 0; i < folderLists.size(); i++) {
                    show_folder_data.add(new GetFolder.Datum(Integer.toString(folderLists.get(i).getId()), folderLists.get(i).getFoldername()));
                    server_folder_data.add(new GetFolder.Datum(folderLists.get(i).getFolderid(), folderLists.get(i).getFoldername()));
                }
                // The visibility and the notification of FoldersAdapter depend on
                // server_folder_data, since that is the list it displays.
                if (server_folder_data.size() > 0) {
                    rl_recyclerview.setVisibility(View.VISIBLE);
                    foldersAdapter.notifyDataSetChanged();
                } else {
                    // With no stored folders and no connection, both lists stay empty and
                    // FoldersAdapter is not notified.
                    if (Util.isConnected(context)) {
                        getFolder(token, new Callback<GetFolder>() {
                            @Override
                            public void onResponse(Call<GetFolder> call, Response<GetFolder> response) {
                                if (response.isSuccessful()) {
                                    // The two clears and the saveFolder inserts below are separate
                                    // AsyncTasks started with execute, which runs them one at a
                                    // time in start order. The tables are therefore emptied before
                                    // the new rows go in.
                                    DeleteAllFolder();
                                    DeleteAllFolderSong();
                                    show_folder_data.clear();
                                    // show_folder_data now holds server entries, whose ids are
                                    // server folder ids, until a reload from the database rebuilds
                                    // it.
                                    show_folder_data.addAll(response.body().getData());
                                    for (int i = 0; i < show_folder_data.size(); i++) {
                                        String foldertitle = show_folder_data.get(i).getFolderName();
                                        String folderId = show_folder_data.get(i).getId();
                                        // Each folder is stored with status "updated", together
                                        // with its server id and name.
                                        saveFolder(foldertitle, folderId, "updated");
                                        // Starts one network request per folder to fetch its songs
                                        // and store them locally.
                                        saveFolderSongs(folderId);
                                    }
                                    foldersAdapter.notifyDataSetChanged();

                                }
                            }

                            // On failure nothing is shown and both lists stay as they are.
                            @Override
                            public void onFailure(Call<GetFolder> call, Throwable t) {

                            }
                        });
                    }
                }
            }
        }
        GetFoldersTask gt = new GetFoldersTask();
        gt.execute();
    }

    /**
     * Removes every row from the local folder table on a background thread.
     */
    private void DeleteAllFolder() {
        class DeletefTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().taskDao().deletfolder();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }
        DeletefTask dt = new DeletefTask();
        dt.execute();
    }

    /**
     * Removes every row from the local folder-song table on a background thread.
     */
    private void DeleteAllFolderSong() {
        class DelTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().taskDao().deleteAllFolderSongs();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }
        DelTask dt = new DelTask();
        dt.execute();
    }

    /**
     * Inserts one local folder row from a server folder, then reloads the lists through showFolder
     * after the insert finishes.
     */
    private void saveFolder(String foldertitle, String folderId, String updated) {
        class SaveFolder extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                FolderList folderList = new FolderList();
                folderList.setFolderid(folderId);
                folderList.setFoldername(foldertitle);
                folderList.setStatus(updated);
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().taskDao().insertFolder(folderList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                showFolder();
            }
        }

        SaveFolder ss = new SaveFolder();
        ss.execute();

    }

    /**
     * Fetches the songs of the folder with the given server id and stores one local row per song.
     * The rows are keyed by the folder name from the response, not by the folder id.
     */
    private void saveFolderSongs(String folderId) {
        getFolderSong(folderId, token, new Callback<GetFolderSong>() {
            @Override
            public void onResponse(Call<GetFolderSong> call, Response<GetFolderSong> response) {
                if (response.isSuccessful()) {
                    String foldername = response.body().getData().getFolderName();
                    datasongs = response.body().getData().getSongList();
                    for (int i = 0; i < datasongs.size(); i++) {
                        String song = datasongs.get(i).getSongHeading();
                        String date = datasongs.get(i).getCreated_at();
                        // Each song is stored by its own asynchronous insert.
                        createfoldersonglocaldb(date, foldername, song);
                    }
                } else {
                    // the body is null on an error response
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetFolderSong> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a FolderSong from the date, folder name and song heading, and inserts it off the main
     * thread.
     */
    private void createfoldersonglocaldb(String date, String foldername, String song) {
        class SaveFolderSongTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                FolderSong folderSong = new FolderSong();
                folderSong.setDate(date);
                folderSong.setFolder(foldername);
                folderSong.setSong(song);
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().taskDao().insertFolderSong(folderSong);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        SaveFolderSongTask ss = new SaveFolderSongTask();
        ss.execute();
    }

    /**
     * Removes the folder row whose local id is localId. The "Deleted" toast is shown once the database
     * call returns.
     */
    public void deleteLocalFolder(int localId) {
        class DeleteSFolder extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // Only the id is set here; the other fields keep their defaults, and the delete is
                // done with this object.
                FolderList folderList = new FolderList();
                folderList.setId(localId);
                DatabaseClient.getInstance(context.getApplicationContext()).getAppDatabase().taskDao().deletefolder(folderList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Toast.makeText(context.getApplicationContext(), "Deleted", Toast.LENGTH_LONG).show();

            }
        }

        DeleteSFolder dt = new DeleteSFolder();
        dt.execute();
    }

    /**
     * Asks the server to delete the folder with this id. The server's message is shown on success,
     * the HTTP status message on an error response, and "Failure" when the request itself fails.
     */
    public void deletefolder(String id2) {
        ApiInterface service = Api.getClient().create(ApiInterface.class);
        Call<DelSong> c = service.delfolder(id2, "Bearer " + token);
        c.enqueue(new Callback<DelSong>() {
            @Override
            public void onResponse(Call<DelSong> call, Response<DelSong> response) {
                // Logs the request line for debugging.
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<DelSong> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(context, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens ScriptScreen for the recent song at position, reading its fields from recentsonglist,
     * so position must be valid in that list. The local id goes into "idforupdate", and the server
     * id goes into both "idforupdate2" and "songid".
     */
    @Override
    public void onRecentClick(int position) {
        String song = recentsonglist.get(position).getSong();
        String date = recentsonglist.get(position).getDate();
        String script = recentsonglist.get(position).getScript();
        int localId = recentsonglist.get(position).getId();
        String id = recentsonglist.get(position).getId2();
        Intent showscript = new Intent(context, ScriptScreen.class);
        showscript.putExtra("song", song);
        showscript.putExtra("date", date);
        showscript.putExtra("script", script);
        showscript.putExtra("idforupdate", localId);
        showscript.putExtra("idforupdate2", id);
        showscript.putExtra("songid", id);
        context.startActivity(showscript);
    }


}
