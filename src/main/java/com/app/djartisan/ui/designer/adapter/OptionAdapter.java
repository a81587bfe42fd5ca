/*
 * Inner list that shows one question's options, each with a selected or unselected icon. It keeps
 * no selection of its own. It reads and writes the chosen option through the QuestionAdapter
 * passed to setOptions. A tap records the answer there, which redraws QuestionAdapter's rows and
 * so rebinds these options with updated icons.
 */
package com.app.djartisan.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.QuestionBean;
import com.soltatro.library.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    
    /** 所有选项 */
    private List<QuestionBean> options;
    
    /**
     * Holds the answers. It must be set through setOptions before any row is bound, because
     * onBindViewHolder reads answers from it.
     */
    private QuestionAdapter questionAdapter;
    
    OptionAdapter(@NonNull Context context) {
        this.context = context;
        this.options = new ArrayList<>();
    }
    
    public void setOptions(@NonNull List<QuestionBean> options, QuestionAdapter questionAdapter) {
        this.questionAdapter = questionAdapter;
        this.options = options;
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addmineclearance02, parent, false);
        return new OptionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        // Each option carries the id of its question as well as its own id.
        final QuestionBean item = options.get(position);
        
        viewHolder.contentView.setText(item.getContent());
        
        // getAnswer returns an empty string when the question has no answer, so no option matches.
        // Example: with answers {q1→o2}, option o2 of q1 gets icon_xuan and o1 gets icon_weixuan.
        if (item.getId().equals(questionAdapter.getAnswer(item.getQuestionId()))) {
            viewHolder.selectedView.setImageResource(R.mipmap.icon_xuan);
        } else {
            viewHolder.selectedView.setImageResource(R.mipmap.icon_weixuan);
        }
        
        // The whole row is the tap target, not only the icon.
        viewHolder.layoutView.setOnClickListener(v -> onOptionClicked(item, v));
    }
    
    private void onOptionClicked(QuestionBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // Replaces any earlier choice for the same question, which keeps at most one option
        // selected per question.
        questionAdapter.setAnswer(item.getQuestionId(), item.getId());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private static class OptionViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private ImageView selectedView;
        private AutoLinearLayout layoutView;

        @SuppressLint("CutPasteId")
        OptionViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.name);
            selectedView = view.findViewById(R.id.selected);
            layoutView = view.findViewById(R.id.layout);
        }
    }
}
