/*
 * Holds one community topic: its counters, title, full and short content, author, group, creation
 * time and image addresses. There are only getters, so fields keep the defaults 0 and null unless
 * filled by field-level deserialization. Serializable lets the object travel in an Intent or
 * Bundle.
 */
package com.altafen.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 *社区话题
 */
public class EntityCommunityTopic implements Serializable {
    private int id;
    /**
     * Kept as an int rather than a boolean; nothing here interprets its values.
     */
    private int isLike;
    private int praiseCounts;
    private int commentCounts;
    private int browseCounts;
    private String title;
    private String content;
    /**
     * A second text field kept apart from content; nothing here derives one from the other.
     */
    private String contentShort;
    private String nickName;
    private String avatar;
    private String groupName;
    private String createTime;
    /**
     * Stays null, not an empty list, unless it is filled in.
     */
    private List<String> htmlImagesList;

    public int getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getPraiseCounts() {
        return praiseCounts;
    }

    public int getCommentCounts() {
        return commentCounts;
    }

    public int getBrowseCounts() {
        return browseCounts;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContentShort() {
        return contentShort;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getHtmlImagesList() {
        return htmlImagesList;
    }
}
