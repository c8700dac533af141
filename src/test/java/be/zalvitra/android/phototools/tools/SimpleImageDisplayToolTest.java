package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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

    private SimpleImageDisplayTool start(Integer image) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleImageDisplayTool.class);
        if (image != null) {
            intent.putExtra("extras-image", (int) image);
        }
        return Robolectric.buildActivity(SimpleImageDisplayTool.class, intent).setup().get();
    }

    private int colourShown(SimpleImageDisplayTool activity) {
        return ((GradientDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable())
                .getColor().getDefaultColor();
    }

    private String title(SimpleImageDisplayTool activity) {
        return ((Toolbar) activity.findViewById(R.id.template_toolbar)).getTitle().toString();
    }

    @Test
    public void showsTheColourWheelOrTheColourTemperatureChart() {
        SimpleImageDisplayTool wheel = start(R.drawable.color_wheel);
        assertEquals("Colour wheel", title(wheel));
        assertEquals(0xFFE53935, colourShown(wheel));

        SimpleImageDisplayTool chart = start(R.drawable.color_temp);
        assertEquals("Colour temperature chart", title(chart));
        assertEquals(0xFF1E88E5, colourShown(chart));
    }

    @Test
    public void withoutAnImageItSaysSo() {
        SimpleImageDisplayTool activity = start(null);
        assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        assertEquals("No image selected.", ShadowToast.getTextOfLatestToast());
    }
}
