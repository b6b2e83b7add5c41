package net.belmelor.kfwknight.global;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.bean.CityInfoBean;

/**
 * Process-wide values of the chat and address screens: the conversations that always stay in the
 * message list, and the parsed city data, cached after the first parse.
 */
public final class FdCommon {

    private static final List<String> permanentConversations = new ArrayList<>();
    private static CityInfoBean cityInfoBean;

    private FdCommon() {
    }

    /**
     * Adds a conversation id once; adding it again changes nothing.
     */
    public static void addPermanentConversation(String conversationId) {
        if (!permanentConversations.contains(conversationId)) {
            permanentConversations.add(conversationId);
        }
    }

    public static List<String> getPermanentConversationList() {
        return permanentConversations;
    }

    public static CityInfoBean getCityInfoBean() {
        return cityInfoBean;
    }

    public static void setCityInfoBean(CityInfoBean bean) {
        cityInfoBean = bean;
    }
}
