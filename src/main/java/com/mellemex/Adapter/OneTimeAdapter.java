/*
 * Lists one-time purchase plans as single-choice cards, each showing a product name, description
 * and a price converted from cents to dollars. One row at a time is drawn as selected, tracked by
 * an index the adapter holds. Tapping a card moves that index, reports the position and product
 * name to the OneClick callback, then redraws every row so the old highlight clears.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.OneTimePlan;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

public class OneTimeAdapter extends RecyclerView.Adapter<CommonViewholder> {
    List<OneTimePlan> oneTimelist = new ArrayList<>();
    OneClick oneClick;
    /**
     * Index of the highlighted row; starting at 0 means the first plan is drawn as selected before
     * any tap.
     */
    int mSelectedPosition = 0;

    /**
     * The list is kept by reference, so its size and order at bind time decide what each position
     * shows.
     */
    public OneTimeAdapter(List<OneTimePlan> oneTimelist, OneClick oneClick) {
        this.oneTimelist = oneTimelist;
        this.oneClick = oneClick;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inappadapter, parent, false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, final int position) {
        Context c = holder.itemView.getContext();
        CardView cardview = holder.itemView.findViewById(R.id.mediumSub);
        ConstraintLayout constraint = holder.itemView.findViewById(R.id.constrainttmid);
        TextView mid_title = holder.itemView.findViewById(R.id.midtitle);
        TextView price = holder.itemView.findViewById(R.id.mid_price);
        TextView dec = holder.itemView.findViewById(R.id.middec);
        TextView midnewprice = holder.itemView.findViewById(R.id.midnewprice);
        TextView midoffer = holder.itemView.findViewById(R.id.midoffer);
        ImageView midimage = holder.itemView.findViewById(R.id.midImage);

        if (oneTimelist.get(position).getProduct().getName().contains("Amateur")) {
            midoffer.setVisibility(View.VISIBLE);
        }

        // Unit amount is in cents
        float actual_price = ((float) oneTimelist.get(position).getUnitAmount()) / 100;
        // Float division followed by string concatenation, so 999 gives "$9.99" but 1000 gives
        // "$10.0", with a single decimal digit.
        price.setText("$" + actual_price);
        mid_title.setText(oneTimelist.get(position).getProduct().getName());
        dec.setText(oneTimelist.get(position).getProduct().getDescription());


        // Both branches set every styled view, because a recycled row may still carry the colours
        // and icon of whichever state it last showed.
        if (mSelectedPosition == position) {
            constraint.setBackground(ContextCompat.getDrawable(c, R.drawable.custom2));
            mid_title.setTextColor(Color.WHITE);
            price.setTextColor(Color.WHITE);
            dec.setTextColor(Color.WHITE);
            midnewprice.setTextColor(Color.WHITE);
            midimage.setImageResource(R.drawable.radio_buttons);
        } else {
            constraint.setBackground(null);
            mid_title.setTextColor(Color.parseColor("#218FE7"));
            price.setTextColor(Color.BLACK);
            dec.setTextColor(Color.BLACK);
            midnewprice.setTextColor(Color.BLACK);
            midimage.setImageResource(R.drawable.radio_base);
        }
        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the full refresh below so that the rebind highlights only this
                // row.
                mSelectedPosition = position;
                oneClick.OnetimeClick(position, oneTimelist.get(position).getProduct().getName());
                // A full refresh rebinds every row, which is how the previously selected card is
                // restyled as unselected.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return oneTimelist.size();
    }

    /**
     * Receives the tapped position and that plan's product name after each card tap.
     */
    public interface OneClick {
        void OnetimeClick(int position, String oneTime);
    }
}
