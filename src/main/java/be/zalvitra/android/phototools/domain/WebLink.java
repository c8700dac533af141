package be.zalvitra.android.phototools.domain;

import be.zalvitra.android.phototools.items.BaseSharedItem;

/**
 * A named web link; the name is its key.
 */
public class WebLink extends BaseSharedItem {

    private String url;

    public WebLink(String name, String url) {
        super(name);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
