/*
 * Shows questions as a numbered list: setQuestions replaces the whole list, and onBindViewHolder
 * prints each item's question with its 1-based number and its content below.
 */
package com.soltatro.library.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before the first setQuestions.
     */
    private List<QuestionBean> questions;

    public QuestionAdapter(@NonNull Context context) {
        this.context = context;
        this.questions = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy, and rebinds all rows.
     */
    public void setQuestions(@NonNull List<QuestionBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not used.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_mineclearance, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        QuestionBean release = questions.get(position);
        // Numbering is position + 1, so the item at index 0 reads "1、" followed by its question
        // and index 9 reads "10、".
        viewHolder.questionView.setText((position + 1) + "、" + release.getQuestion());
        viewHolder.contentView.setText(release.getContent());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Looks up the question and content text views once per inflated item_mineclearance row.
     */
    private static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView questionView;
        private TextView contentView;

        @SuppressLint("CutPasteId")
        QuestionViewHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.question);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
