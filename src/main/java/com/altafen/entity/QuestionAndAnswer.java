/*
 * One question in the question-and-answer section, with counts, title, summary, content, reply
 * content, author fields and times. queryCustomer holds another object of this same class, so
 * nested data reuses these fields and getters. Like the other fields, it stays null when absent.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *问答：问题
 */
public class QuestionAndAnswer implements Serializable {
    private int id;
    private int praiseNum;
    /**
     * Reply and praise counts are plain ints and default to 0 when not filled in.
     */
    private int replycount;
    private String title;
    private String summary;
    private String content;
    private String replyContent;
    private String showname;
    private String nickname;
    private String avatar;
    private String addtime;
    private String updatetime;
    /**
     * Nested object of the same type; its own queryCustomer may in turn be set or null.
     */
    private QuestionAndAnswer queryCustomer;

    public int getId() {
        return id;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getReplycount() {
        return replycount;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getShowname() {
        return showname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public QuestionAndAnswer getQueryCustomer() {
        return queryCustomer;
    }
}
