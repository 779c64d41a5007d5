/*
 * Shows a list of NotebookDao notes with a title and date on each row, and reports the tapped
 * row's position to an OnNoteitemClickListener.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.NotebookDao;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<CommonViewholder> {
    /**
     * The constructor replaces this empty list with the caller's list, so changes the caller makes
     * show up after the adapter is notified.
     */
    ArrayList<NotebookDao> notelist=new ArrayList<>();
    OnNoteitemClickListener listener;
    public NoteAdapter(ArrayList<NotebookDao> notelist, OnNoteitemClickListener listener) {
        this.notelist=notelist;
        this.listener=listener;
    }

    /**
     * Each row uses the aiadapter layout.
     */
    @Override
    public CommonViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        View view=layoutInflater.inflate(R.layout.aiadapter,parent,false);
        return new CommonViewholder(view);
    }

    /**
     * Fills the title and date from the note at position. The click reports the position given
     * when the row was bound.
     */
    @Override
    public void onBindViewHolder(CommonViewholder holder, final int position) {
        TextView tv_title=holder.itemView.findViewById(R.id.tv_welcome55);
        TextView tv_date=holder.itemView.findViewById(R.id.tv_time2);
        RelativeLayout rl_data=holder.itemView.findViewById(R.id.rl_dataa5);
        tv_title.setText(notelist.get(position).getNotebooktitle());
        tv_date.setText(notelist.get(position).getDate());
        rl_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoteClick(position);
            }
        });
    }

    /**
     * The row count is the size of the caller's note list.
     */
    @Override
    public int getItemCount() {
        return notelist.size();
    }
    /**
     * Receives the position of the tapped note.
     */
    public interface OnNoteitemClickListener{
        void onNoteClick(int position);
    }
}
