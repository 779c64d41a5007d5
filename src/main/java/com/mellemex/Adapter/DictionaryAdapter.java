/*
 * Lists words as rows in a dictadapter layout and reports the tapped row's position through
 * Listnersa.onWordClick. PersonViewHolder finds the text and container views once, and each bind
 * sets the word and a new click handler on the container.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.APIs.MyPostRecyclerViewListener;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.PersonViewHolder>{

    private MyPostRecyclerViewListener postListener;
    ArrayList<String> list = new ArrayList<>();

    public Listnersa listener;

    /**
     * The raw list is stored as given and read as strings, so each element must be a String or the
     * bind fails with a ClassCastException.
     */
    public DictionaryAdapter(ArrayList list, Listnersa listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictadapter,parent,false);
        // postListener is never assigned in this class, and PersonViewHolder ignores that argument.
        return new PersonViewHolder(cell,postListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DictionaryAdapter.PersonViewHolder holder, int position) {

        holder.wordtv.setText(list.get(position));

        holder.lineartv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the position captured at bind, so it is the row's index in list at that
                // time.
                listener.onWordClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    /**
     * onWordClick receives the tapped row's position.
     */
    public interface Listnersa{
        void onWordClick(int position);
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView wordtv;
        LinearLayout lineartv;

        PersonViewHolder(@NonNull View itemView, MyPostRecyclerViewListener listener) {
            super(itemView);
            wordtv=itemView.findViewById(R.id.wordtv);
            lineartv = itemView.findViewById(R.id.lineartv);

        }
    }
}
