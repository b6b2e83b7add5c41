/*
 * Describes one web page to open: its URL and title, a type code, flags for the title bar, back
 * button, JavaScript and title locking, and optional nested chat and share controllers. It is
 * filled by one of two constructors plus setters and passed between screens as a Parcelable, with
 * the nested controllers parceled inside it. Anything not set keeps its Java default: every flag
 * false and both controllers null.
 */
package net.belmelor.kfwknight.ui.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class WebPageController implements Parcelable
{
    /**
     * The only named type code; it is not applied automatically, so a controller built without
     * setType reports 0, not this value.
     */
    public static final int TYPE_DEFAULT = 1;

    public static final Creator<WebPageController> CREATOR = new Creator<WebPageController>()
    {
        @Override
        public WebPageController createFromParcel(Parcel source)
        {
            return new WebPageController(source);
        }

        @Override
        public WebPageController[] newArray(int size)
        {
            return new WebPageController[size];
        }
    };

    private int type;
    private String url;
    private String title;
    private boolean showTitleBar;
    private ChatController chatController;
    private ShareController shareController;
    private boolean showBackButton;
    private boolean needJs;
    private boolean notOverrideTitle;

    /**
     * Leaves the title bar hidden, because showTitleBar keeps its default false; use the
     * three-argument constructor or setShowTitleBar to show it.
     */
    public WebPageController(String title, String url)
    {
        this.url = url;
        this.title = title;
    }

    public int getType()
    {
        return type;
    }

    public ChatController getChatController()
    {
        return chatController;
    }

    public ShareController getShareController()
    {
        return shareController;
    }

    public String getUrl()
    {
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isShowTitleBar()
    {
        return showTitleBar;
    }

    public boolean isShowBackButton()
    {
        return showBackButton;
    }

    public boolean isNeedJs()
    {
        return needJs;
    }

    public void setNeedJs(boolean needJs)
    {
        this.needJs = needJs;
    }

    /** The page keeps the title it was given: the loaded page's own title does not replace it. */
    public boolean isNotOverrideTitle()
    {
        return notOverrideTitle;
    }

    public void setNotOverrideTitle(boolean notOverrideTitle)
    {
        this.notOverrideTitle = notOverrideTitle;
    }

    /** Same flag as {@link #isNotOverrideTitle()}, under the name WebPageFragment reads it. */
    public boolean isTitleFixed()
    {
        return notOverrideTitle;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setChatController(ChatController chatController)
    {
        this.chatController = chatController;
    }

    public void setShowTitleBar(boolean showTitleBar)
    {
        this.showTitleBar = showTitleBar;
    }

    public void setShowBackButton(boolean showBackButton)
    {
        this.showBackButton = showBackButton;
    }

    public void setShareController(ShareController shareController)
    {
        this.shareController = shareController;
    }

    public WebPageController(String title, String url, boolean showTitleBar)
    {
        this.url = url;
        this.title = title;
        this.showTitleBar = showTitleBar;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }


    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order is type, url, title, title bar, back button, share controller, chat
        // controller, JS flag, title lock. The Parcel constructor reads in this same order; share
        // comes before chat here, the reverse of the field order, and both sides must keep that.
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeByte(this.showTitleBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBackButton ? (byte) 1 : (byte) 0);
        // Nested controllers are written with their class names so they can be rebuilt through
        // their own CREATOR; null is allowed and comes back as null.
        dest.writeParcelable(this.shareController, flags);
        dest.writeParcelable(this.chatController, flags);
        dest.writeByte(this.needJs ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notOverrideTitle ? (byte) 1 : (byte) 0);
    }

    protected WebPageController(Parcel in)
    {
        this.type = in.readInt();
        this.url = in.readString();
        this.title = in.readString();
        this.showTitleBar = in.readByte() != 0;
        this.showBackButton = in.readByte() != 0;
        // Each nested type's class loader is passed so readParcelable can load that class when
        // rebuilding.
        this.shareController = in.readParcelable(ShareController.class.getClassLoader());
        this.chatController = in.readParcelable(ChatController.class.getClassLoader());
        this.needJs = in.readByte() != 0;
        this.notOverrideTitle = in.readByte() != 0;
    }
}
