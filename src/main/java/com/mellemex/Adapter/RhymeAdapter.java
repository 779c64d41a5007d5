/*
 * Shows the text of each rhyme entry in the shared single-text row layout, with one row per
 * element of the list passed in.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.RhymeDao;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class RhymeAdapter extends RecyclerView.Adapter<CommonViewholder> {
    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference.
     */
    ArrayList<RhymeDao> rhymelist = new ArrayList<>();

    public RhymeAdapter(ArrayList<RhymeDao> rhymelist) {
        this.rhymelist = rhymelist;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent, false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, int position) {
        TextView tvvword = holder.itemView.findViewById(R.id.tvvword);
        tvvword.setText(rhymelist.get(position).getRhyme());
    }

    @Override
    public int getItemCount() {
        // Counts every element; no cap or filtering is applied.
        return rhymelist.size();
    }
}
