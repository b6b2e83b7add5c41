/*
 * Stand-in for Umeng Share's UMWeb: a link to share with its title, thumbnail and description.
 */
package com.umeng.socialize.media;

public class UMWeb {

    final String mUrl;
    String mTitle;
    UMImage mThumb;
    String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
