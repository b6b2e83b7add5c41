/*
 * Stand-in for Sobot's Information: who is asking for customer service, as the app describes them.
 */
package com.sobot.chat.api.model;

import java.util.Map;

/**
 * Values are only stored here; in Sobot they describe the user to the chat service.
 */
public class Information {
    String appKey, partnerId, userTels, userName, userNick;
    boolean artificialIntelligence;
    Map<String, String> customInfo;

    public void setApp_key(String appKey) { this.appKey = appKey; }
    public void setPartnerid(String partnerId) { this.partnerId = partnerId; }
    public void setUser_tels(String userTels) { this.userTels = userTels; }
    public void setUser_name(String userName) { this.userName = userName; }
    public void setUser_nick(String userNick) { this.userNick = userNick; }
    public void setArtificialIntelligence(boolean artificialIntelligence) { this.artificialIntelligence = artificialIntelligence; }
    public void setCustomInfo(Map<String, String> customInfo) { this.customInfo = customInfo; }
}
