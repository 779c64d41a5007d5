/*
 * Binds each ModelforDictionary in the list into a row inflated from adapterdictionary, filling
 * three TextViews per position.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Model.ModelforDictionary;
import com.mellemex.APIs.MyPostRecyclerViewListener;
import com.mellemex.sspai.R;

import java.util.List;

/**
 * Shows attribution text, text and sequence for each dictionary entry. The list is held by
 * reference, so definitions must be non-null and edits need a notify call to appear.
 */
public class AdapterDictionary extends  RecyclerView.Adapter<AdapterDictionary.ViewHolder>{
    List<ModelforDictionary> definitions;
    public AdapterDictionary(List<ModelforDictionary> definitions) {
        this.definitions=definitions;
    }

    private MyPostRecyclerViewListener listener;
    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to its parent itself;
     * attaching here would make that step fail.
     */
    public AdapterDictionary.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapterdictionary, parent, false);
        return new AdapterDictionary.ViewHolder(view, listener);
    }
    /**
     * Reads the element at position on every bind, so the list must not shrink before a notify
     * call, or get throws IndexOutOfBoundsException.
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.attributetv.setText(definitions.get(position).getAttributionText());
        holder.tvtext.setText(definitions.get(position).getText());
        holder.sequencetv.setText(definitions.get(position).getSequence());

    }

    public int getItemCount() {
        return definitions.size();
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView attributetv,tvtext,sequencetv;

        public ViewHolder(View itemView, final MyPostRecyclerViewListener listener) {
            super(itemView);


            // Lookups happen once per holder; later binds reuse these fields.
            attributetv = itemView.findViewById(R.id.attributetv);
            tvtext = itemView.findViewById(R.id.tvtext);
            sequencetv=itemView.findViewById(R.id.sequencetv);



        }
    }

}
