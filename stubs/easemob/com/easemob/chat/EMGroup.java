/*
 * Stand-in for the Easemob 2.x chat client: a chat group.
 */
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private String groupName;

    public EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return groupName == null ? groupId : groupName;
    }
}
