/*
 * Shows subscription plans as cards that act like a radio group, with one card highlighted.
 * Tapping a card stores its position in mSelectedPosition, reports the position and product name
 * to MonthelyClick, and redraws every row. On redraw, only the selected card gets the highlighted
 * background, white text and the radio_buttons image.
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

import com.Model.MonthlyPlan;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

public class InAppAdapter extends RecyclerView.Adapter<CommonViewholder> {
    List<MonthlyPlan> monthleylist = new ArrayList<>();
    MonthelyClick monthelyClick;
    Context context;
    /**
     * Starts at 1, so the second plan is shown as selected before any tap; with fewer than two
     * plans, no card is highlighted.
     */
    int mSelectedPosition = 1;

    public InAppAdapter(List<MonthlyPlan> monthleylist, MonthelyClick monthelyClick) {
        this.monthleylist = monthleylist;
        this.monthelyClick = monthelyClick;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inappadapter, parent, false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, final int position) {
        // Taken from the row's view so the drawable lookup in the selection styling has a context.
        context = holder.itemView.getContext();
        CardView mediumSub = holder.itemView.findViewById(R.id.mediumSub);
        ConstraintLayout constrainttmid = holder.itemView.findViewById(R.id.constrainttmid);
        TextView midtitle = holder.itemView.findViewById(R.id.midtitle);
        TextView midPrice = holder.itemView.findViewById(R.id.mid_price);
        TextView middec = holder.itemView.findViewById(R.id.middec);
        TextView midnewprice = holder.itemView.findViewById(R.id.midnewprice);
        TextView midoffer = holder.itemView.findViewById(R.id.midoffer);
        ImageView midImage = holder.itemView.findViewById(R.id.midImage);

        // The offer label is shown only when the product name contains "Amateur", and the match is
        // case-sensitive.
        if (monthleylist.get(position).getProduct().getName().contains("Amateur")) {
            midoffer.setVisibility(View.VISIBLE);
        }
        // The unit amount is divided by 100 as a float, so 999 shows "$9.99/Month" and 1000 shows
        // "$10.0/Month".
        midPrice.setText("$" + monthleylist.get(position).getUnitAmount() / (float) 100 + "/Month");
        midtitle.setText(monthleylist.get(position).getProduct().getName());
        middec.setText(monthleylist.get(position).getNickname());


        mediumSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;
                monthelyClick.OnmClick(position, monthleylist.get(position).getProduct().getName());
                // Rebinding every row lets the previously highlighted card revert to the plain
                // style.
                notifyDataSetChanged();
            }
        });

        if (mSelectedPosition == position) {
            constrainttmid.setBackground(ContextCompat.getDrawable(context, R.drawable.custom2));
            midtitle.setTextColor(Color.WHITE);
            midPrice.setTextColor(Color.WHITE);
            middec.setTextColor(Color.WHITE);
            midnewprice.setTextColor(Color.WHITE);
            midImage.setImageResource(R.drawable.radio_buttons);

        } else {
            constrainttmid.setBackground(null);
            midtitle.setTextColor(Color.parseColor("#218FE7"));
            midPrice.setTextColor(Color.BLACK);
            middec.setTextColor(Color.BLACK);
            midnewprice.setTextColor(Color.BLACK);
            midImage.setImageResource(R.drawable.radio_base);
        }
    }

    @Override
    public int getItemCount() {
        return monthleylist.size();
    }

    /**
     * The host implements this to learn the tapped plan's position and product name.
     */
    public interface MonthelyClick {
        void OnmClick(int position, String name);
    }
}
