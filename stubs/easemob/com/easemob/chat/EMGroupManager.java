/*
 * Stand-in for the Easemob 2.x chat client: the group manager. Groups are known locally only;
 * the courier server stand-in has no chat groups.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private static EMGroupManager instance;
    private final Map<String, EMGroup> groups = new HashMap<>();

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    public void loadAllGroups() {
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    /**
     * Always throws error 600 here, while the library fetches the group from the Easemob server.
     */
    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        throw new EaseMobException(600, "group " + groupId + " not found");
    }

    public synchronized EMGroup createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized void exitFromGroup(String groupId) throws EaseMobException {
        if (groups.remove(groupId) == null) {
            throw new EaseMobException(600, "not a member of group " + groupId);
        }
        EMChatManager.getInstance().deleteConversation(groupId);
    }
}
