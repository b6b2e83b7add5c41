/*
 * Holds one web page entry (title, URL, page count, and enabled and visible flags) and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the five fields in the same order, because a Parcel stores values by position, not
 * by name.
 */
package net.belmelor.kfwknight.ui.account.setting.cancle;

import android.os.Parcel;
import android.os.Parcelable;

public class WebPageController implements Parcelable {
    private int pages;

    private String title;

    private String url;

    private boolean enabled;
    private boolean visible;

    public static final int PARCEL_VERSION = 1;

    /**
     * This constructor leaves pages at 0 and both flags false, which are Java's field defaults.
     */
    public WebPageController(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public int getPages() {
        return pages;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as pages, title, url, enabled, visible. The Parcel constructor reads
        // them back in that order, so reordering only one side shifts every later value.
        dest.writeInt(this.pages);
        dest.writeString(this.title);
        dest.writeString(this.url);
        // Each boolean is written as a single byte, 1 or 0. The reader treats any nonzero byte as
        // true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
    }

    public WebPageController(String title, String url, boolean enabled) {
        this.title = title;
        this.url = url;
        this.enabled = enabled;
    }

    protected WebPageController(Parcel in) {
        this.pages = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.enabled = in.readByte() != 0;
        this.visible = in.readByte() != 0;
    }

    public static final Creator<WebPageController> CREATOR = new Creator<WebPageController>() {
        @Override
        public WebPageController createFromParcel(Parcel source) {
            return new WebPageController(source);
        }

        @Override
        public WebPageController[] newArray(int size) {
            return new WebPageController[size];
        }
    };
}
