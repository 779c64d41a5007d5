/*
 * Shows saved beats (BeatDao) as rows with a title, a duration, a date converted to
 * day/month/year, a play/pause pair of icons and a tappable row. Play and pause taps report a path
 * or "" through OnBeatlistner.onPlayClick. A tap on the row reports the path and title through
 * onBeatClick. The status string and playing position are adapter-wide, so a second play tap is
 * refused with a toast until the playing beat is paused. On a rebind, a row restores its icons
 * from playing.
 */
package com.mellemex.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.BeatDao;
import com.mellemex.sspai.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BeatAdapter extends RecyclerView.Adapter<CommonViewholder> {
    OnBeatlistner onBeatlistner;
    ArrayList<BeatDao> getbeatlist = new ArrayList<>();
    /**
     * Set to "true" on play and to "false" on pause. Only "true" blocks a play tap, so the empty
     * starting value allows the first play.
     */
    String status = "";
    /**
     * The position of the row whose beat is playing, or -1, so that a recycled row shows the play
     * or pause icon of the beat it is bound to.
     */
    int playing = -1;

    public BeatAdapter(OnBeatlistner onBeatlistner, ArrayList<BeatDao> getbeatlist) {
        this.onBeatlistner = onBeatlistner;
        this.getbeatlist = getbeatlist;
    }


    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beat_layout, parent, false);
        return new CommonViewholder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, @SuppressLint("RecyclerView") int position) {

        TextView beattitle = holder.itemView.findViewById(R.id.tv_beat);
        TextView duration = holder.itemView.findViewById(R.id.tv_duration);
        TextView beatdate = holder.itemView.findViewById(R.id.tv_time);
        ImageView active = holder.itemView.findViewById(R.id.active);
        ImageView inactive = holder.itemView.findViewById(R.id.inactive);
        RelativeLayout row = holder.itemView.findViewById(R.id.rl_dataa);

        beattitle.setText(getbeatlist.get(position).getBeattitle());
        duration.setText(getbeatlist.get(position).getBeatduration());
        // The stored date must match this pattern exactly. Its 'Z' marks UTC, so it is read in
        // UTC and shown as the device's own date.
        String strCurrentDate = getbeatlist.get(position).getBeatdate().toString();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // format2 has no time zone set, so an instant late in the UTC day can show as the next day
        // on a device east of UTC.
        SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
        Date newDate = null;
        try {
            // A date that does not fit the pattern makes the bind throw a RuntimeException
            // wrapping the ParseException.
            newDate = format.parse(strCurrentDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        String date = format2.format(newDate);
        beatdate.setText(date);
        // Only the row whose bound position equals playing shows the pause icon; with playing =
        // -1, every row shows play.
        active.setVisibility(position == playing ? View.GONE : View.VISIBLE);
        inactive.setVisibility(position == playing ? View.VISIBLE : View.GONE);
        active.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                // While status is "true", the refusal applies to every row, not only to the one
                // playing.
                if (status.equals("true")) {
                    Toast.makeText(active.getContext(), "Please Pause Running Song", Toast.LENGTH_LONG).show();
                } else {
                    status = "true";
                    // Stores the position captured at this bind, so rebinds of that row keep the
                    // pause icon.
                    playing = position;
                    active.setVisibility(View.GONE);
                    inactive.setVisibility(View.VISIBLE);
                    onBeatlistner.onPlayClick(getbeatlist.get(position).getBeatpath());
                }
            }
        });
        inactive.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                inactive.setVisibility(View.GONE);
                active.setVisibility(View.VISIBLE);
                // Resetting both fields reopens play for any row, and the empty path is the pause
                // signal to the listener.
                status = "false";
                playing = -1;
                onBeatlistner.onPlayClick("");
            }
        });

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are separate from play taps and leave status and playing unchanged.
                onBeatlistner.onBeatClick(getbeatlist.get(position).getBeatpath(), getbeatlist.get(position).getBeattitle());
            }
        });
    }

    @Override
    public int getItemCount() {

        return getbeatlist.size();
    }

    /**
     * onPlayClick gets a path or "" on pause, and onBeatClick gets a path and title.
     */
    public interface OnBeatlistner {
        void onPlayClick(String path);

        void onBeatClick(String path, String title);
    }
}
