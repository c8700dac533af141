package be.zalvitra.android.phototools.service.http.weblinks;

import be.zalvitra.android.phototools.domain.WebLink;

import java.util.List;

/**
 * The community server's list of shared links: {"weblinks": [{"_id", "name", "url"}, ...]}.
 */
public class WebLinks {

    private List<WebLink> weblinks;

    public List<WebLink> getWeblinks() {
        return weblinks;
    }
}
