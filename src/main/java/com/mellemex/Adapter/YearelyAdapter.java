/*
 * Shows yearly subscription plans as cards, of which one is highlighted as selected. Each card
 * shows the plan's price from its unit amount in cents, and the monthly price, full price and
 * discount from the plan's priceStatics1. A tap records the card's position, passes that position
 * and the product name to the YearelyClick callback, and rebinds every row so only the new
 * selection keeps the highlighted style.
 */
package com.mellemex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.Model.YearlyPlan;
import com.mellemex.sspai.R;

import java.util.ArrayList;
import java.util.List;

public class YearelyAdapter extends RecyclerView.Adapter<CommonViewholder> {

    List<YearlyPlan> yearlyPlans = new ArrayList<>();
    YearelyClick yearelyClick;
    public interface YearelyClick{
        void OnyClick(int pos,String value);
    }
    /**
     * Starts at 1, so the second plan is highlighted before any tap; with a single plan, no card
     * is highlighted until one is tapped.
     */
    int mSelectedPosition = 1;

    public YearelyAdapter(List<YearlyPlan> yearlyPlans, YearelyClick yearelyClick) {
        this.yearlyPlans = yearlyPlans;
        this.yearelyClick = yearelyClick;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.yearlyadapter, parent,false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewholder holder, final int position) {

        final Context context = holder.itemView.getContext();

        CardView yearlycard = holder.itemView.findViewById(R.id.yearlycard);
        TextView title = holder.itemView.findViewById(R.id.midtitle);
        TextView price = holder.itemView.findViewById(R.id.mid_price5);
        TextView dollarSign = holder.itemView.findViewById(R.id.mid_price8);
        TextView perYear = holder.itemView.findViewById(R.id.mid_price);
        TextView tv_offer = holder.itemView.findViewById(R.id.midoffer);
        TextView tv_des = holder.itemView.findViewById(R.id.middec);
        TextView txt_price = holder.itemView.findViewById(R.id.midnewprice);
        TextView fullPrice = holder.itemView.findViewById(R.id.midnewprice5);
        ImageView imageView = holder.itemView.findViewById(R.id.midImage);

        ConstraintLayout constraintLayout = holder.itemView.findViewById(R.id.constrainttlow);

        // unit amount is in cents
        float amount=(yearlyPlans.get(position).getUnitAmount().intValue()/100.0f);
        float monthPrice = yearlyPlans.get(position).priceStatics1.getYearMonth();
        int fullYearPrice = yearlyPlans.get(position).priceStatics1.getWithoutDisYearPrice();

        int discount = yearlyPlans.get(position).priceStatics1.getYearMonthDis();


        // Float.toString drops trailing zeros beyond one decimal, so 100.0f shows as "100.0" and
        // 99.5f as "99.5".
        String amountText= Float.toString(amount);

        // The monthly price is printed with Float.toString as well, so 8.5 reads "That's only $8.5
        // p/mo".
        txt_price.setText("That's only $"+Float.toString(monthPrice)+" p/mo");
        price.setText(amountText);
        tv_offer.setText("Save "+discount+"%");
        // The full price is a whole number given ".00", so 120 shows as "$120.00". It is struck
        // through next to the discounted price.
        fullPrice.setText("$"+fullYearPrice+".00");
        // The OR adds the strike-through and keeps the paint flags the text view already has.
        fullPrice.setPaintFlags( fullPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        title.setText(yearlyPlans.get(position).getProduct1().getName());
        tv_des.setText(yearlyPlans.get(position).getNickname());

        yearlycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured when the row was bound. notifyDataSetChanged rebinds all
                // rows, so the old selection loses its highlight.
                mSelectedPosition=position;
                yearelyClick.OnyClick(position,yearlyPlans.get(position).getProduct1().getName());
                notifyDataSetChanged();
            }
        });
        // Both branches set the background, every text color and the radio image, so a recycled
        // card never keeps the other state's look.
        if(mSelectedPosition==position){
            constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.custom2));
            title.setTextColor(Color.WHITE);
            perYear.setTextColor(Color.WHITE);
            price.setTextColor(Color.WHITE);
            dollarSign.setTextColor(Color.WHITE);
            tv_des.setTextColor(Color.WHITE);
            txt_price.setTextColor(Color.WHITE);
            fullPrice.setTextColor(Color.WHITE);
            imageView.setImageResource(R.drawable.radio_buttons);
        }else {
            constraintLayout.setBackground(null);
            title.setTextColor(Color.parseColor("#218FE7"));
            perYear.setTextColor(Color.BLACK);
            price.setTextColor(Color.BLACK);
            dollarSign.setTextColor(Color.BLACK);
            tv_des.setTextColor(Color.BLACK);
            txt_price.setTextColor(Color.BLACK);
            fullPrice.setTextColor(Color.BLACK);
            imageView.setImageResource(R.drawable.radio_base);
        }

    }

    @Override
    public int getItemCount() {
        // One card per plan in the list given to the constructor.
        return yearlyPlans.size();
    }
}
