/*
 * Lists beats from a BeatList as rows showing name, duration and price text, with a play/pause
 * pair of icons and a favourite pair of icons. Taps go back to the owner through OnAllBeatlistner.
 * Playing sends a sample path and pausing sends "". Marking a favourite first sets the item's flag
 * in the list, then sends the item id. The status string and playing position are shared by every
 * row, so only one sample can be started at a time. Any other play tap shows a toast until the
 * playing row is paused.
 */
package com.mellemex.Adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.BeatList;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class AllBeatAdapter extends RecyclerView.Adapter<CommonViewholder> {
    OnAllBeatlistner onAllBeatlistner;
    ArrayList<BeatList.Datum4> allbeatlist = new ArrayList<>();
    /**
     * Set to "true" on play and to "false" on pause. Only "true" blocks a play tap, so the empty
     * starting value allows the first play.
     */
    String status = "";
    /**
     * The position of the row whose sample is playing, or -1, so that a recycled row shows the
     * play or pause icon of the beat it is bound to.
     */
    int playing = -1;

    public AllBeatAdapter(OnAllBeatlistner onAllBeatlistner ,ArrayList<BeatList.Datum4> allbeatlist ) {
        this.onAllBeatlistner = onAllBeatlistner;
        // Only the reference is stored, so changes the owner makes to this list show on the next
        // bind.
        this.allbeatlist = allbeatlist;

    }


    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_beats, parent, false);
        return new CommonViewholder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, @SuppressLint("RecyclerView") int position) {

        TextView beattitle = holder.itemView.findViewById(R.id.tv_beat);
        TextView price = holder.itemView.findViewById(R.id.tv_duration);
        TextView duration= holder.itemView.findViewById(R.id.tv_time);
        ImageView active = holder.itemView.findViewById(R.id.active);
        ImageView inactive = holder.itemView.findViewById(R.id.inactive);
        ImageView img_fav = holder.itemView.findViewById(R.id.Img_fav);
        ImageView img_fav2 = holder.itemView.findViewById(R.id.Img_fav2);

        duration.setText(allbeatlist.get(position).getItemDuration());
        beattitle.setText(allbeatlist.get(position).getItemName());

        // Any price text containing "0.00" is shown as Free; every other price is shown as given.
        if (allbeatlist.get(position).getItemPrice().contains("0.00")){
            price.setText("Free");
        }else {
            price.setText(allbeatlist.get(position).getItemPrice());
        }
        // Both icons follow the item bound now: a favourite shows the marked star, any other
        // beat the button that marks it.
        img_fav2.setVisibility(allbeatlist.get(position).getIsFav() ? View.VISIBLE : View.GONE);
        img_fav.setVisibility(allbeatlist.get(position).getIsFav() ? View.GONE : View.VISIBLE);
        // Example: with playing = 3, row 3 shows only the pause icon and every other row shows the
        // play icon; with playing = -1 every row shows play.
        active.setVisibility(position == playing ? View.GONE : View.VISIBLE);
        inactive.setVisibility(position == playing ? View.VISIBLE : View.GONE);
        active.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")

            public void onClick(View v) {

                // A play tap on any row is refused while status is "true", whichever row started
                // the sample.
                if (status.equals("true")){
                    Toast.makeText(active.getContext(), "Please Pause Running Song", Toast.LENGTH_LONG).show();
                }
                else{
                    status = "true";
                    // Records the position captured at this bind, so later rebinds of that row
                    // keep the pause icon.
                    playing = position;
                    active.setVisibility(View.GONE);
                    inactive.setVisibility(View.VISIBLE);
                    onAllBeatlistner.onSampleClick(allbeatlist.get(position).getItemSamplePath());

                }

            }
        });
        inactive.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                inactive.setVisibility(View.GONE);
                active.setVisibility(View.VISIBLE);
                // Resetting both fields lets any row start a sample again, and the empty path is
                // the pause signal to the listener.
                status = "false";
                playing = -1;
                onAllBeatlistner.onSampleClick("");

            }
        });
        img_fav.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                img_fav.setVisibility(View.GONE);
                img_fav2.setVisibility(View.VISIBLE);
                // The flag is set in the list before the callback, so a later rebind keeps the
                // marked star. Only the unmarked icon has a tap handler here.
                allbeatlist.get(position).setIsFav(true);
                onAllBeatlistner.onFavouriteClick(allbeatlist.get(position).getItemId());
            }
        });

    }

    @Override
    public int getItemCount() {

        return allbeatlist.size();
    }

    /**
     * onSampleClick gets a sample path to play, or "" on pause, and onFavouriteClick gets the id of the
     * item being marked as a favourite.
     */
    public interface OnAllBeatlistner {
        void onSampleClick(String path);

        void onFavouriteClick(String itemId);
    }
}
