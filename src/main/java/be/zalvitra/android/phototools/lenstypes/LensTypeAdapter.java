/*
 * Adapter for lens rows: the name plus either the single focal length or the min-max zoom range,
 * using the shared mm formatter.
 */
package be.zalvitra.android.phototools.lenstypes;

import android.content.Context;

import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lens rows: the name, and the focal length or zoom range in mm ("50 mm", "18-55 mm").
 */
public class LensTypeAdapter extends BaseSharedItemAdapter {

    public LensTypeAdapter(Context context, List<BaseSharedItem> items) {
        super(context, items);
    }

    /**
     * At most two decimals, trailing zeros dropped: 18.0 gives "18" and 4.567 gives "4.57".
     */
    static String mm(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    @Override
    protected String getItemName(int position) {
        return mItems.get(position).getName();
    }

    @Override
    protected String getItemInfo(int position) {
        // Each item must be a LensType, or the cast throws.
        LensType lens = (LensType) mItems.get(position);
        // A zoom of 18 to 55 reads "18-55 mm" and a fixed 50 reads "50 mm". isZoom is true only
        // when the max focal length is above the min.
        return lens.isZoom() ? mm(lens.getMinFocal()) + "-" + mm(lens.getMaxFocal()) + " mm"
                : mm(lens.getFocal()) + " mm";
    }
}
