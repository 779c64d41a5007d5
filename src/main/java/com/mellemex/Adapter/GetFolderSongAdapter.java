/*
 * Binds each song's heading into an aiadapter row, finding the views by id on every bind, and sets
 * a click handler on the row container. Only the list reference is stored, so edits the owner
 * makes appear once the adapter is notified.
 */
package com.mellemex.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.GetFolderSong;
import com.mellemex.sspai.R;

import java.util.ArrayList;

/**
 * Shows the song headings of a folder; a row tap reports its position to the listener.
 */
public class GetFolderSongAdapter extends RecyclerView.Adapter<CommonViewholder> {
    ArrayList<GetFolderSong.Song> data = new ArrayList<>();
    ItemClickListenerGet listener;

    public GetFolderSongAdapter(ArrayList<GetFolderSong.Song> foldersong, ItemClickListenerGet listener) {
        this.data=foldersong;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aiadapter, parent, false);
        return new CommonViewholder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, @SuppressLint("RecyclerView") int position) {

        TextView tv = holder.itemView.findViewById(R.id.tv_welcome);
        RelativeLayout row = holder.itemView.findViewById(R.id.rl_dataa5);

        tv.setText(data.get(position).getSongHeading());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind, which matches the list index only until
                // rows move without a rebind.
                listener.onFolderSongClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows nothing.
        return data.size();
    }

    public interface ItemClickListenerGet {
        void onFolderSongClick(int position);
    }
}
