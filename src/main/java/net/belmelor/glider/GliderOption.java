package net.belmelor.glider;

import android.widget.ImageView;

/**
 * One load request for {@link Glider#load(GliderOption)}: the target view, the url, and whether
 * the image may come from / go to the disk cache.
 */
public final class GliderOption {
    final ImageView view;
    final String url;
    final boolean diskCache;

    private GliderOption(Builder builder) {
        view = builder.view;
        url = builder.url;
        diskCache = builder.diskCache;
    }

    public static final class Builder {
        private final ImageView view;
        private final String url;
        private boolean diskCache = true;

        public Builder(ImageView view, String url) {
            this.view = view;
            this.url = url;
        }

        public Builder diskCache(boolean diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public GliderOption create() {
            return new GliderOption(this);
        }
    }
}
