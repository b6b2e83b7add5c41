/*
 * Holds share settings that travel between screens as a Parcel. writeToParcel writes showShare as
 * one byte, then title, content, targetUrl and imageUrl, then imageResId, and the Parcel
 * constructor reads them back in that same order; CREATOR reaches that constructor when a Parcel
 * is unpacked. showShare has no setter, so it is fixed by the chosen constructor, while the other
 * five fields can change afterwards through their setters.
 */
package net.belmelor.kfwknight.ui.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable share settings of a web page: whether sharing is offered, and the title, text,
 * link and image passed to the share board.
 */
public class ShareController implements Parcelable
{

    /**
     * Android finds this static field by the name CREATOR when unpacking; without it the class
     * can't be read back from a Bundle or Intent.
     */
    public static final Creator<ShareController> CREATOR = new Creator<ShareController>()
    {
        @Override
        public ShareController createFromParcel(Parcel source)
        {
            return new ShareController(source);
        }

        @Override
        public ShareController[] newArray(int size)
        {
            return new ShareController[size];
        }
    };

    private boolean showShare;
    private String title;
    private String content;
    private String targetUrl;
    private String imageUrl;
    /**
     * 0 when never set, as after the default constructor.
     */
    private int imageResId;

    public ShareController()
    {
    }

    public ShareController(boolean showShare)
    {
        this.showShare = showShare;
    }

    protected ShareController(Parcel in)
    {
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.showShare = in.readByte() != 0;
        this.title = in.readString();
        this.content = in.readString();
        this.targetUrl = in.readString();
        this.imageUrl = in.readString();
        this.imageResId = in.readInt();
    }

    public boolean isShowShare()
    {
        return showShare;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getTargetUrl()
    {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl)
    {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public int getImageResId()
    {
        return imageResId;
    }

    public void setImageResId(int imageResId)
    {
        this.imageResId = imageResId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Adding or reordering a field here needs the same change in the Parcel constructor, or
        // every later value is read from the wrong position.
        dest.writeByte(this.showShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.targetUrl);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageResId);
    }
}
