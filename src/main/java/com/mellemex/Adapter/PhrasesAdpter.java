/*
 * Shows the text of each phrase entry in one text view of a shared row layout, with one row per
 * list element.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.NewPhrasesDao;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class PhrasesAdpter extends RecyclerView.Adapter<CommonViewholder> {
    ArrayList<NewPhrasesDao> list;

    /**
     * The list is held by reference, so later changes to it appear only after the adapter is told
     * to refresh.
     */
    public PhrasesAdpter(ArrayList<NewPhrasesDao> list) {
        this.list = list;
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
        tvvword.setText(list.get(position).getPhrases());

    }

    @Override
    public int getItemCount() {
        // Counts every element; no cap or filtering is applied.
        return list.size();
    }
}
