/*
 * Shows each GoogleDriveElement of the given list as one row of the platform's single-line list
 * layout and reports taps to the Recycler_item_click listener. The list is kept by reference, so
 * the row count and each row's content always follow whatever the caller currently holds in it.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.GoogleDriveElement;
import com.mellemex.Interface.Recycler_item_click;

import java.util.List;

/**
 * Lists the entries of a Google Drive folder by name, folders in bold. A tap passes the row's
 * position to the listener, tagged "folder" or "file".
 */
public class GoogleDriveFilesAdapter extends RecyclerView.Adapter<CommonViewholder> {
    Context context;
    /**
     * The caller's own list is stored as is; after changing it the caller must notify the adapter,
     * or the shown rows and getItemCount drift apart from the data.
     */
    List<GoogleDriveElement> files;
    Recycler_item_click listener;

    public GoogleDriveFilesAdapter(Context context, List<GoogleDriveElement> files, Recycler_item_click listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // That platform layout holds a single TextView with id text1, which onBindViewHolder looks
        // up and fills.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, int position) {
        TextView name = holder.itemView.findViewById(android.R.id.text1);
        GoogleDriveElement element = files.get(position);
        name.setText(element.getName());
        name.setTypeface(null, element.isFolder() ? Typeface.BOLD : Typeface.NORMAL);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // a row that has moved since it was bound still reports its current index and
                // kind.
                int pos = holder.getAdapterPosition();
                listener.onClick(v, pos, files.get(pos).isFolder() ? "folder" : "file");
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
