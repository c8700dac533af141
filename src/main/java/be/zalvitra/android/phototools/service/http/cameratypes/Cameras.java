/*
 * Holds a list of CommunityCameraType entries that starts out empty. setCameras stores the
 * caller's list reference as given, so later changes to that list show here, and passing null
 * makes getCameras return null.
 */
package be.zalvitra.android.phototools.service.http.cameratypes;

import java.util.ArrayList;
import java.util.List;

public class Cameras {

    private List<CommunityCameraType> cameras;

    public Cameras() {
        cameras = new ArrayList<CommunityCameraType>();
    }

    public List<CommunityCameraType> getCameras() {
        return cameras;
    }

    public void setCameras(List<CommunityCameraType> cameras) {
        this.cameras = cameras;
    }
}
