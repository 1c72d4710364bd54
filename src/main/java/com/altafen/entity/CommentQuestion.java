/*
 * One answer in a question-and-answer thread. secondReplyList holds objects of this same type, so
 * a reply can carry its own replies. The list stays null when none were filled in.
 */
package com.altafen.entity;

import java.io.Serializable;
import java.util.List;

/**
 *问答：回答及其二级回复
 */
public class CommentQuestion implements Serializable {
    private int id;
    private String content;
    private String showname;
    private String nickname;
    private String avatar;
    private String addtime;
    /**
     * A reply's own secondReplyList may also be null, so code that walks the nesting must check
     * each level.
     */
    private List<CommentQuestion> secondReplyList;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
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

    public List<CommentQuestion> getSecondReplyList() {
        return secondReplyList;
    }
}
