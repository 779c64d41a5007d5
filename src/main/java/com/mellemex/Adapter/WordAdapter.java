/*
 * Shows a list of words, one per row: each row is inflated from the adapter layout into a
 * CommonViewholder, and binding sets its text to the word stored at that position in the list
 * passed to the constructor.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.NewWordDao;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class WordAdapter extends RecyclerView.Adapter<CommonViewholder> {

    ArrayList<NewWordDao> wordlist = new ArrayList<>();

    public WordAdapter(ArrayList<NewWordDao> wordlist) {
        this.wordlist = wordlist;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent,false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewholder holder, int position) {

        // Looked up again on every bind, because CommonViewholder keeps no reference to the view.
        TextView tvword=holder.itemView.findViewById(R.id.tvvword);

        tvword.setText(wordlist.get(position).getWord());
    }

    @Override
    public int getItemCount() {
        return wordlist.size();
    }
}
