/*
 * Gson payload for a message's detail object, with one field per info_<code> JSON key. A field
 * stays null unless its key is present.
 */
package net.belmelor.kfwknight.push.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import model.SpiderMessageInfo;
import model.TestMessageInfo;

public class MessageDetailOld implements Serializable {

    @SerializedName("info_MO_001")
    public MessageDetailInfo MO_001;

    @SerializedName("info_MO_021")
    public MessageDetailInfo MO_021;

    @SerializedName("info_MO_022")
    public MessageDetailInfo MO_022;

    @SerializedName("info_ASSIGN_001")
    public PushDetailAssign ASSIGN_001;

    @SerializedName("info_TEST_001")
    public TestMessageInfo TEST_001;

    @SerializedName("info_SPIDER_001")
    public SpiderMessageInfo SPIDER_001;
}
