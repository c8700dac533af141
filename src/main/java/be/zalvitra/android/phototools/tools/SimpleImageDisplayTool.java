/*
 * Reads the drawable id from the launching intent each time it is needed, shows that drawable in
 * the image view and picks a matching toolbar title.
 */
package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

/**
 * Shows one image: the drawable whose id the "extras-image" extra holds (the colour wheel or the
 * colour temperature chart).
 */
public class SimpleImageDisplayTool extends ToolTemplateActivity {

    private int getImage() {
        // 0 is the default when the extra is absent; Android gives no resource that id, so it
        // means no image was chosen.
        return getIntent().getIntExtra("extras-image", 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getImage() == 0) {
            showMessage(R.string.err_no_image_selected);
        } else {
            ((ImageView) findViewById(R.id.image)).setImageResource(getImage());
        }
    }

    @Override
    public String getToolbarText() {
        if (getImage() == R.drawable.color_wheel) {
            return getString(R.string.colorwheel);
        }
        if (getImage() == R.drawable.color_temp) {
            return getString(R.string.color_temp_chart);
        }
        // Any other drawable falls back to the app name.
        return getString(R.string.app_name);
    }

    @Override
    public int onCreateView() {
        return R.layout.simple_image_display;
    }
}
