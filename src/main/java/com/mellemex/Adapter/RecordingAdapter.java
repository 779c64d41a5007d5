/*
 * Fills rows with recordings that each open a script screen for the chosen recording. Each setter
 * replaces one list, rechecks connectivity and refreshes the whole list. A tap builds an intent
 * whose extras come from either the server record or the local one, starts the script screen,
 * closes the current activity, and then reports the position to the item listener. The title from
 * the second constructor fills the song extra for both sources, while its song id is used only for
 * local recordings.
 */
package com.mellemex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.GetRecording;
import com.mellemex.Dao.RecorderAudio;
import com.mellemex.Utils.NetwordUtils;
import com.mellemex.sspai.R;
import com.mellemex.sspai.ScriptScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either server recordings or locally stored ones. The choice comes from a network check
 * made whenever a list is set, so count, bind and click all index the list last shown.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.NoteViewHolder> {

    /**
     * Used to check the network, build intents and start the next screen; taps cast it to
     * Activity, so it has to be one.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    String title = "";
    String songId = "";
    /**
     * Set by the network check in each setter, not at construction, so it stays false until a list
     * is set, and the empty local list is shown until then.
     */
    private boolean online;


    private List<RecorderAudio> localData = new ArrayList<>();
    private List<GetRecording.Recording> apiData = new ArrayList<>();

    public RecordingAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This form leaves the item listener to be supplied through setOnItemClickListener.
     */
    public RecordingAdapter(Context context, String title, String songId) {
        this.context = context;
        this.title = title;
        this.songId = songId;
    }

    /**
     * Behaves the same as setApiData.
     */
    public void setRecording(List<GetRecording.Recording> recordings) {
        this.apiData = recordings;
        // Rechecked here so that counting and binding follow the connection state at the moment a
        // list arrives; for example, setting local data while online still shows the server list.
        online = NetwordUtils.isNetworkAvailable(context);
        notifyDataSetChanged();
    }

    public void setLocalData(List<RecorderAudio> localData) {
        this.localData = localData;
        online = NetwordUtils.isNetworkAvailable(context);
        notifyDataSetChanged();
    }

    public void setApiData(List<GetRecording.Recording> apiData) {
        this.apiData = apiData;
        online = NetwordUtils.isNetworkAvailable(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recordlist, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        // Online shows server recordings, offline shows locally stored ones
        if (online) {
            holder.bindApiData(apiData.get(position));
        } else {
            holder.bindLocalData(localData.get(position));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the holder's current adapter position at tap time instead of the position
                // captured at bind time.
                int position = holder.getAdapterPosition();
                if (online) {
                    GetRecording.Recording recording = apiData.get(position);
                    Intent intent = new Intent(context, ScriptScreen.class);
                    // The server record supplies the path, name, song name and song id; the song
                    // id goes into both id extras, and the record's own id is sent as recordingid.
                    intent.putExtra("data", recording.getRecording_path());
                    intent.putExtra("name", recording.getRecording_name());
                    intent.putExtra("song", title);
                    intent.putExtra("recordingname", recording.getSongName());
                    intent.putExtra("songid", recording.getSongId());
                    intent.putExtra("idforupdate2", recording.getSongId());
                    intent.putExtra("recordingid", recording.get_id());
                    context.startActivity(intent);
                    ((Activity)context).onBackPressed();
                    ((Activity)context).finish();
                } else {
                    RecorderAudio audio = localData.get(position);
                    Intent intent = new Intent(context, ScriptScreen.class);
                    intent.putExtra("data", audio.getAudioData());
                    // The name extra is taken from the row's displayed text, which bindLocalData
                    // set to the folder name.
                    intent.putExtra("name", holder.contentTextView.getText().toString());
                    intent.putExtra("song", title);
                    intent.putExtra("recordingname", audio.getFolderName());
                    // Local recordings carry the constructor's song id in both id extras and send
                    // no recordingid.
                    intent.putExtra("songid", songId);
                    intent.putExtra("idforupdate2", songId);
                    context.startActivity(intent);
                    ((Activity)context).onBackPressed();
                    ((Activity)context).finish();
                }
                // Runs after either branch has started the script screen and closed the activity.
                onItemClickListener.onItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // This must use the same choice as onBindViewHolder, so that each position indexes the
        // list being counted.
        if (online) {
            // For example, online with three server records and five local ones gives 3 rows.
            return apiData.size();
        } else {
            return localData.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the single text view used by both sources; the bind method that is called decides
     * which field fills it.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView contentTextView;

        NoteViewHolder(View itemView) {
            super(itemView);
            contentTextView = itemView.findViewById(R.id.song_name);

        }

        void bindLocalData(RecorderAudio item) {
            contentTextView.setText(item.getFolderName());
        }

        void bindApiData(GetRecording.Recording item) {
            contentTextView.setText(item.getRecording_name());
        }
    }
}
