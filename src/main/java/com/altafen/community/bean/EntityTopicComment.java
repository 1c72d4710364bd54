/*
 * Holds one topic comment with its author, text, time and replies; each reply keeps only a
 * nickname and its text.
 */
package com.altafen.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 *话题评论
 */
public class EntityTopicComment implements Serializable {
    private String nickname;
    private String avatar;
    private String commentContent;
    private String addTime;
    /**
     * Null unless filled in, so a comment without replies may have no list at all.
     */
    private List<ChildCommentListBean> childCommentList;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public List<ChildCommentListBean> getChildCommentList() {
        return childCommentList;
    }

    /**
     * Must also be Serializable, because serializing a comment serializes its list of replies too.
     */
    public static class ChildCommentListBean implements Serializable {
        private String nickname;
        private String commentContent;

        public String getNickname() {
            return nickname;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }
}
