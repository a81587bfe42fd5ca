/*
 * One type serves as both question and option, with the id fields and text fields side by side.
 * optionList nests further QuestionBean entries, so a question holds its options as the same type.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 问题或选项
 */
public class QuestionBean {
    private String id;
    private String questionId;
    private String questionOptionId;
    private String question;
    private String content;
    private List<QuestionBean> optionList;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionOptionId() {
        return questionOptionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getContent() {
        return content;
    }

    public List<QuestionBean> getOptionList() {
        return optionList;
    }
}
