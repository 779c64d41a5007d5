/*
 * Shows folders as rows with a shortened name and a tick, and in move mode keeps a selection of
 * folders in static lists that other code can read. When HomeScreen's check_move is on, a tick tap
 * toggles the folder in selectedIds and selectedNames and records its name in homefolder.
 * Selecting a folder also records its id in move_folderid and swaps HomeScreen's move label for
 * its done label. A tap on a name reports its position, id and name through Onclicklist. The
 * folder list is itself a static field, so every instance and every static reader sees the list
 * given to the newest adapter.
 */
package com.mellemex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.GetFolder;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.ViewHolder> {

    public static List<GetFolder.Datum> show_folder_datum = new ArrayList<>();
    /**
     * Id of the last folder ticked in move mode; unticking a folder does not clear it.
     */
    public static String move_folderid;
    Context context;
    Onclicklist onclicklist;
    /**
     * Name of the last folder whose tick was tapped in move mode, whether the tap ticked or
     * unticked it.
     */
    public static String homefolder = "";
    /**
     * selectedIds holds the selected folder ids and selectedNames their names, with entries added
     * and removed in pairs.
     */
    public static List selectedIds = new ArrayList<>();
    public static List selectedNames = new ArrayList<>();
    String title,folderName;

    /**
     * The context must be a HomeScreen, since the tick handler casts it.
     */
    public FoldersAdapter(Context context, List<GetFolder.Datum> show_folder_datum,  Onclicklist onclicklist) {
        this.context = context;
        this.show_folder_datum = show_folder_datum;
        this.onclicklist = onclicklist;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_folders;
        public RelativeLayout viewForeground;
        RelativeLayout rel_tick;
        public ImageView iv_folder, iv_tick;

        public ViewHolder(View view) {
            super(view);
            tv_folders = view.findViewById(R.id.tv_folders);
            viewForeground = view.findViewById(R.id.viewForeground);
            rel_tick = view.findViewById(R.id.rel_tick);
            iv_tick = view.findViewById(R.id.iv_tick);
            iv_folder = view.findViewById(R.id.iv_folder);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try
        {
            // Names over 15 characters show their first 15 followed by four dots; for example, a
            // 20-character name shows 15 characters plus "....", 19 in all.
            if (show_folder_datum.get(position).getFolderName().length() > 15) {
                folderName = show_folder_datum.get(position).getFolderName().substring(0, 15) + "....";
            } else {
                folderName = show_folder_datum.get(position).getFolderName();
            }
            holder.tv_folders.setText(folderName);
            // A recycled row shows the tick of the folder it is bound to now.
            holder.iv_tick.setVisibility(selectedIds.contains(show_folder_datum.get(position).getId()) ? View.VISIBLE : View.GONE);
            holder.rel_tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's position now, not the one it was bound at.
                    final int at = holder.getAdapterPosition();
                    if (((HomeScreen) context).check_move) {
                        holder.tv_folders.setClickable(false);
                        holder.rel_tick.setClickable(true);
                        homefolder = show_folder_datum.get(at).getFolderName();
                        // The tick's visibility follows selectedIds: set on bind and on each tap.
                        if (holder.iv_tick.getVisibility() == View.VISIBLE) {
                            // Both removals are by value. If two selected folders share a name,
                            // whichever equal name entry is removed, the names list ends up the
                            // same.
                            selectedIds.remove(show_folder_datum.get(at).getId());
                            selectedNames.remove(show_folder_datum.get(at).getFolderName());
                            holder.iv_tick.setVisibility(View.GONE);

                        } else {
                            selectedIds.add(show_folder_datum.get(at).getId());
                            selectedNames.add(show_folder_datum.get(at).getFolderName());
                            holder.iv_tick.setVisibility(View.VISIBLE);
                            ((HomeScreen) context).tv_move.setVisibility(View.GONE);
                            ((HomeScreen) context).tv_done.setVisibility(View.VISIBLE);
                            move_folderid = show_folder_datum.get(at).getId();
                            // After 5000 ms the tick hides only if the folder was unticked
                            // meanwhile; a selected folder keeps its tick.
                            final String ticked = move_folderid;
                            // Handler() uses the looper of the thread running this tap handler,
                            // which is the main thread, so run() executes there. The check uses
                            // the captured id rather than move_folderid, which a later tap may
                            // change.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!selectedIds.contains(ticked)) holder.iv_tick.setVisibility(View.GONE);
                                }
                            }, 5000);
                        }

                    } else {

                        // Outside move mode the tap selects nothing; it only makes both views
                        // clickable again.
                        holder.tv_folders.setClickable(true);
                        holder.rel_tick.setClickable(true);
                    }


                }
            });

        }
        catch (IndexOutOfBoundsException e)
        {

        }

        // If the bound position was past the end of the list, the try block stopped early and the
        // row kept its old text, tick and tick handler. The name handler below is still set.
        holder.tv_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's position at tap time, and its id and name from the shared list.
                int at = holder.getAdapterPosition();
                onclicklist.onClickFolder(at, show_folder_datum.get(at).getId(), show_folder_datum.get(at).getFolderName());
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.e("folder size", "" + show_folder_datum.size());
        // Logs the size at error level on every call, and returns that size, which is 0 for an
        // empty list.
        if (show_folder_datum.size() > 0) {
            return show_folder_datum.size();
        }
        return 0;
    }


    /**
     * Shortens the shared list at position and animates the removal; position must be in range or
     * remove throws.
     */
    public void removeItem(int position) {
        show_folder_datum.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts item at position, which may equal the size to append, and animates the insertion.
     * restoreItem(item, p) after removeItem(p) puts the row back where it was.
     */
    public void restoreItem(GetFolder.Datum item, int position) {
        show_folder_datum.add(position, item);
        notifyItemInserted(position);
    }

    public interface Onclicklist {
        public void onClickFolder(int position, String folderId, String folderName);
    }
}
