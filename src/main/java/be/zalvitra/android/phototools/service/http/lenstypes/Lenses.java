/*
 * Holds a list of CommunityLensType entries that starts out empty. setLenses keeps the given list
 * reference itself, including null.
 */
package be.zalvitra.android.phototools.service.http.lenstypes;

import java.util.ArrayList;
import java.util.List;

public class Lenses {

    private List<CommunityLensType> lenses;

    public Lenses() {
        lenses = new ArrayList<CommunityLensType>();
    }

    public List<CommunityLensType> getLenses() {
        return lenses;
    }

    public void setLenses(List<CommunityLensType> lenses) {
        this.lenses = lenses;
    }
}
