/*
 * Lists recent tasks by song name, capped at three rows, and passes a row tap to the OnclickRecent
 * callback as its position. Row text is set through the holder's cached text view, while the
 * clickable container is looked up again on each bind.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.Task;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {
    List<Task> data = new ArrayList<>();
    Context context;
    OnclickRecent onclickRecent;

    public RecentAdapter(Context context, List<Task> data, OnclickRecent onclickRecent) {
        this.context = context;
        this.data = data;
        this.onclickRecent = onclickRecent;
    }

    String title, text;

    @NonNull
    @Override
    public RecentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentAdapter.ViewHolder holder, final int position) {
        RelativeLayout li_data_recent = holder.itemView.findViewById(R.id.relrecent);

        holder.tv_data.setText(data.get(position).getSong());

        // The listener captures the bind-time position, so the callback gets the index the row had
        // when it was last bound.
        li_data_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickRecent.onRecentClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the full list size at error level on every count call, before the three-item cap is
        // applied.
        Log.e("recent size dfsdfds", "" + data.size());
        // Show at most three recent entries
        if (data.size() > 3) {

            // Only the first three items are counted, so only indexes 0 to 2 are ever bound or
            // passed to onRecentClick.
            return 3;
        }
        return data.size();
    }


    /**
     * Caches the song-name text view once per created row, so each bind only sets its text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_data = itemView.findViewById(R.id.tv_data);
        }
    }

    /**
     * Receives the index of the tapped row within the task list.
     */
    public interface OnclickRecent {
        void onRecentClick(int position);
    }
}
