package com.altafen.community;

/**
 * 选中小组的事件（选择小组页发出，发表话题页接收）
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
