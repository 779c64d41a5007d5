/*
 * Shows a list of LastWeakLyric entries as rows that display each entry's question. Tapping a row
 * passes that entry's question and content to the HistoryClick callback.
 */
package com.mellemex.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.LastWeakLyric;
import com.mellemex.sspai.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<CommonViewholder> {
    /**
     * The constructor replaces this empty list with the caller's list, so later changes to the
     * caller's list show up once the adapter is notified.
     */
    ArrayList<LastWeakLyric> list = new ArrayList<>();
    HistoryClick historyClick;
    /**
     * Overwritten on every bind, so it only ever refers to the text view of the row bound last.
     */
    TextView tvQuestion;

    public HistoryAdapter(ArrayList<LastWeakLyric> list, HistoryClick historyClick) {
        this.list = list;
        this.historyClick = historyClick;
    }

    @NonNull
    @Override
    public CommonViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historyadapter, parent, false);
        return new CommonViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewholder holder, int position) {
        ConstraintLayout constraintclick = holder.itemView.findViewById(R.id.constraintclick);
        tvQuestion = holder.itemView.findViewById(R.id.tvdate);

        tvQuestion.setText(list.get(position).getAiAssistantLyricsQuestion().toString());
        // The question and content are captured as final locals when the row is bound, so the
        // click hands over the values the row was drawn with.
        final String question = list.get(position).getAiAssistantLyricsQuestion();
        final String description = list.get(position).getAiAssistantLyricsContent();

        constraintclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyClick.Onitem(question, description);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The host implements this to receive the question and content of a tapped row.
     */
    public interface HistoryClick {
        void Onitem(String question, String description);
    }
}
