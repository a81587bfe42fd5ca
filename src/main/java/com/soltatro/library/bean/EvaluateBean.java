/*
 * Models one comment or reply: content, times, author names and images, and a reply list whose
 * elements are also EvaluateBean, so a thread nests as a tree of the same type. Code that walks
 * replyList recursively must stop on null lists, because an unassigned list stays null.
 */
package com.soltatro.library.bean;

import java.util.List;

public class EvaluateBean {
    private String coverNickName;
    /**
     * An int marker kept as is; the class does not filter entries by it.
     */
    private int deleteMark;
    private String discussContent;
    private String discussLogId;
    private String discussTime;
    private String headUrl;
    private String memberHeadUrl;
    private String nickName;
    private String replyContent;
    private String replyId;
    /**
     * Self-referencing list in which each reply can carry its own replyList, giving threads of any
     * depth.
     */
    private List<EvaluateBean> replyList;
    private int replyMark;
    private String replyMemberId;
    private String replyTime;

    public String getCoverNickName() {
        return coverNickName;
    }

    public int getDeleteMark() {
        return deleteMark;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public String getDiscussLogId() {
        return discussLogId;
    }

    public String getDiscussTime() {
        return discussTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMemberHeadUrl() {
        return memberHeadUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyId() {
        return replyId;
    }

    public List<EvaluateBean> getReplyList() {
        return replyList;
    }

    public int getReplyMark() {
        return replyMark;
    }

    public String getReplyMemberId() {
        return replyMemberId;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
