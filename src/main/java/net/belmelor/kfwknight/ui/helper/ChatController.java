/*
 * Holds the chat settings for a web page (whether chat is shown, the id, name and avatar of the
 * other party, and two listeners) and carries them between components as a Parcelable. Callers
 * build it with the show flag, fill the rest through setters, and get an equal copy back when the
 * framework rebuilds it through CREATOR. Fields are written and read in one fixed order, so
 * writeToParcel and the Parcel constructor must always be changed together.
 */
package net.belmelor.kfwknight.ui.helper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import net.belmelor.kfwknight.ui.interf.OnEnterOrderChatListener;

public class ChatController implements Parcelable
{

    /**
     * Used by Parcel.readParcelable and the framework to rebuild instances; newArray only makes an
     * array of nulls of the given size.
     */
    public static final Creator<ChatController> CREATOR = new Creator<ChatController>()
    {
        @Override
        public ChatController createFromParcel(Parcel source)
        {
            return new ChatController(source);
        }

        @Override
        public ChatController[] newArray(int size)
        {
            return new ChatController[size];
        }
    };

    private boolean showChat;
    private String toChatUserId;
    private String toChatUserName;
    private String toChatAvatar;
    /**
     * Both listener types are Parcelable themselves so they can travel inside the parcel; a null
     * listener is written as null and read back as null.
     */
    private OnChatClickListener onChatClickListener;
    private OnEnterOrderChatListener onEnterOrderChatListener;

    public ChatController(boolean showChat)
    {
        this.showChat = showChat;
    }

    public OnChatClickListener getOnChatClickListener()
    {
        return onChatClickListener;
    }

    public OnEnterOrderChatListener getOnEnterOrderChatListener()
    {
        return onEnterOrderChatListener;
    }

    public String getToChatAvatar()
    {
        return toChatAvatar;
    }

    public String getToChatUserId()
    {
        return toChatUserId;
    }

    public String getToChatUserName()
    {
        return toChatUserName;
    }

    public boolean isShowChat()
    {
        return showChat;
    }

    public void setOnChatClickListener(OnChatClickListener onChatClickListener)
    {
        this.onChatClickListener = onChatClickListener;
    }

    public void setOnEnterOrderChatListener(OnEnterOrderChatListener onEnterOrderChatListener)
    {
        this.onEnterOrderChatListener = onEnterOrderChatListener;
    }

    public void setShowChat(boolean showChat)
    {
        this.showChat = showChat;
    }

    public void setToChatAvatar(String toChatAvatar)
    {
        this.toChatAvatar = toChatAvatar;
    }

    public void setToChatUserId(String toChatUserId)
    {
        this.toChatUserId = toChatUserId;
    }

    public void setToChatUserName(String toChatUserName)
    {
        this.toChatUserName = toChatUserName;
    }

    @Override
    public String toString()
    {
        return "ChatController{" +
                "isShowChat=" + showChat +
                ", toChatUserId='" + toChatUserId + '\'' +
                ", toChatUserName='" + toChatUserName + '\'' +
                ", toChatAvatar='" + toChatAvatar + '\'' +
                ", onChatClickListener=" + onChatClickListener +
                ", onEnterOrderChatListener=" + onEnterOrderChatListener +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Booleans go out as one byte, 1 or 0, and the reader turns any non-zero byte back into
        // true.
        dest.writeByte(this.showChat ? (byte) 1 : (byte) 0);
        dest.writeString(this.toChatUserId);
        dest.writeString(this.toChatUserName);
        dest.writeString(this.toChatAvatar);
        // The order (flag, id, name, avatar, chat listener, order-chat listener) must match the
        // Parcel constructor exactly, because a Parcel keeps no field names; swapping two string
        // writes would silently swap their values.
        dest.writeParcelable(this.onChatClickListener, flags);
        dest.writeParcelable(this.onEnterOrderChatListener, flags);
    }

    protected ChatController(Parcel in)
    {
        this.showChat = in.readByte() != 0;
        this.toChatUserId = in.readString();
        this.toChatUserName = in.readString();
        this.toChatAvatar = in.readString();
        // Each listener is read with its interface's class loader so the concrete class written by
        // writeParcelable can be found; that concrete class must supply its own CREATOR.
        this.onChatClickListener = in.readParcelable(OnChatClickListener.class.getClassLoader());
        this.onEnterOrderChatListener = in.readParcelable(OnEnterOrderChatListener.class.getClassLoader());
    }

    /**
     * Callback for a chat tap; extending Parcelable lets it be stored in the controller and
     * survive parceling along with it.
     */
    public interface OnChatClickListener extends Parcelable
    {
        void onChatClick(Context context, WebView view, ChatController controller);
    }
}
