/*
 * Carries the id, name and picture of a group chosen for a new topic. The values are set once in
 * the constructor and only read afterwards, so the event cannot change on its way to subscribers.
 */
package com.altafen.community;

/**
 *发话题时选中的小组（EventBus 事件）
 */
public class ChooseGroupEvent {
    private int groupId;
    private String groupName;
    private String groupPic;

    public ChooseGroupEvent(int groupId, String groupName, String groupPic) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupPic = groupPic;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }
}
