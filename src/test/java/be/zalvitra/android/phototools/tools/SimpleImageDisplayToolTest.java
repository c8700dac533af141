/*
 * Starts the image-display activity with an intent whose "extras-image" extra holds a drawable id,
 * then checks the toolbar title and the drawable set on the image view. Each call to start builds
 * a separate activity from its own intent. Without the extra, the view is expected to have no
 * drawable, and a "No image selected." toast is expected.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimpleImageDisplayToolTest {

    /**
     * A null image leaves the extra out entirely. The cast unboxes the Integer so the putExtra int
     * overload is chosen, which getIntExtra can read back.
     */
    private SimpleImageDisplayTool start(Integer image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImageDisplayTool.class);
        if (image != null) {
            intent.putExtra("extras-image", (int) image);
        }
        return Robolectric.buildActivity(SimpleImageDisplayTool.class, intent).setup().get();
    }

    /**
     * Drawables are compared by ConstantState because each getDrawable call returns a new
     * instance, while instances loaded from the same resource share that state.
     */
    private void assertShows(int drawable, SimpleImageDisplayTool activity) {
        assertEquals(activity.getDrawable(drawable).getConstantState(),
                ((ImageView) activity.findViewById(R.id.image)).getDrawable().getConstantState());
    }

    private String title(SimpleImageDisplayTool activity) {
        return ((Toolbar) activity.findViewById(R.id.template_toolbar)).getTitle().toString();
    }

    @Test
    public void showsTheColourWheelOrTheColourTemperatureChart() {
        SimpleImageDisplayTool wheel = start(R.drawable.color_wheel);
        assertEquals("Colour wheel", title(wheel));
        assertShows(R.drawable.color_wheel, wheel);

        SimpleImageDisplayTool chart = start(R.drawable.color_temp);
        assertEquals("Colour temperature chart", title(chart));
        assertShows(R.drawable.color_temp, chart);
    }

    @Test
    public void withoutAnImageItSaysSo() {
        SimpleImageDisplayTool activity = start(null);
        assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        assertEquals("No image selected.", ShadowToast.getTextOfLatestToast());
    }
}
