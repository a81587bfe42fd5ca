/*
 * Outer list that shows numbered questions, each with its own nested OptionAdapter, and holds the
 * chosen option per question. Options write through setAnswer, which redraws every row.
 * getAnswersJson turns the answers into a JSON array, or returns null while any question is
 * unanswered. loadQuestions shows the questions at once, then asks HouseApi for the answers saved
 * for the house. Saved answers only fill questions the user has not answered yet.
 */
package com.app.djartisan.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.bean.QuestionBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private List<QuestionBean> questions;

    /**
     * Maps question id to chosen option id. A new choice for a question replaces the old entry.
     */
    private Map<String, String> answers;
    
    public QuestionAdapter(@NonNull Context context) {
        this.context = context;
        this.questions = new ArrayList<>();
        this.answers = new HashMap<>();
    }
    
    public void setAnswer(String questionId, String optionId) {
        answers.put(questionId, optionId);
        // A full refresh is needed because each question row rebinds its OptionAdapter, and that
        // rebind redraws the icons.
        notifyDataSetChanged();
    }
    
    public String getAnswer(String questionId) {
        String optionId = answers.get(questionId);
        // An empty string instead of null lets callers compare with equals without a null check.
        return optionId == null ? "" : optionId;
    }
    
    public String getAnswersJson() {
        // 所有题目必须全部选中才能提交
        if (answers.size() == 0 || answers.size() < questions.size()) {
            ToastUtil.show(context, "请全部试题进行作答");
            return null;
        }
        // 转换成List格式，key就是questionId、questionOptionId就是optionId
        List<Map<String, String>> answersList = new ArrayList<>();
        // Example output: [{"questionId":"q1","questionOptionId":"o2"}]. HashMap iteration gives
        // the entries no fixed order.
        for (Map.Entry<String, String> entry : answers.entrySet()) {
            Map<String, String> one = new HashMap<>();
            one.put("questionId", entry.getKey());
            one.put("questionOptionId", entry.getValue());
            answersList.add(one);
        }
        // 返回转成Json格式
        return new Gson().toJson(answersList);
    }
    
    public void loadQuestions(@NonNull List<QuestionBean> questions, String houseId) {
        // The new questions are drawn at once by the notify at the end. Saved answers arrive later
        // in the callback.
        this.questions = questions;
        HouseApi.getQuestions(houseId, new BaseApiCallback<List<QuestionBean>>() {
            @Override
            public void onSuccess(RequestBean<List<QuestionBean>> requestBean) {
                for (QuestionBean answer : requestBean.getResultObj()) {
                    boolean notInQuestions = true;
                    // Scans every question for each saved answer, so answers to questions outside
                    // the current list are skipped.
                    for (QuestionBean question : questions) {
                        if (question.getId().equals(answer.getQuestionId())) {
                            notInQuestions = false;
                        }
                    }
                    
                    // Choices already in the map are kept, so a slow response never overwrites a
                    // selection the user made.
                    if (!notInQuestions && !answers.containsKey(answer.getQuestionId())) {
                        answers.put(answer.getQuestionId(), answer.getQuestionOptionId());
                    }
                }
                notifyDataSetChanged();
            }
    
            @Override
            public void onError(@NonNull String errMessage, int code) {
                // 加载失败时不做处理
            }
        });
        // Runs before the request finishes, so the questions first appear without saved answers.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addmineclearance01, parent, false);
        return new QuestionViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        final QuestionBean item = questions.get(position);
        // Example: position 0 shows "1、" followed by the question text.
        viewHolder.titleView.setText((position+1) + "、" + item.getQuestion());
        
        // A null or empty option list becomes a fresh empty list, so a recycled nested adapter
        // never keeps another question's options.
        if (item.getOptionList() != null && item.getOptionList().size() > 0) {
            viewHolder.optionsAdapter.setOptions(item.getOptionList(), QuestionAdapter.this);
        } else {
            viewHolder.optionsAdapter.setOptions(new ArrayList<QuestionBean>(), QuestionAdapter.this);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
    
    private static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        private OptionAdapter optionsAdapter;

        @SuppressLint("CutPasteId")
        QuestionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.name);
            AutoRecyclerView recyclerView = view.findViewById(R.id.data_listview);

            // Each holder owns one OptionAdapter for its whole life. Binding only swaps that
            // adapter's data.
            optionsAdapter = new OptionAdapter(view.getContext());
            // The nested list does not scroll by itself; scrolling is left to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // A zero change duration makes the redraw after each answer update the icons without a
            // change animation.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(optionsAdapter);
        }
    }
}
