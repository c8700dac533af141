/*
 * Runs as a single JUnit test under Robolectric with native graphics. It calls StandIns.startAll,
 * builds the chosen screen through setup, optionally taps a tool on the main screen and switches
 * to the screen that tool starts, then lets the main looper run for about two seconds. Afterwards
 * it prints the visible texts of the view tree, lays the tree out at 480 by 800 pixels and writes
 * that drawing as a PNG.
 */
package be.zalvitra.android.phototools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import be.zalvitra.android.phototools.domain.Tool;
import be.zalvitra.android.phototools.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start command (README): runs a screen of the app under Robolectric, the stand-in servers of
 * stubs/ on 127.0.0.1, prints the texts on the screen and writes a PNG of it.
 * -Dscreen names the activity's class (default PhotoToolsActivity); -Dtool taps that tool of the main
 * screen (its title or class name) and shows what it opens; -Dpng is the picture's path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Package suffixes are searched in order under be.zalvitra.android.phototools; the empty one
     * is the root package and wins over a subpackage holding a class of the same name.
     */
    private static final String[] PACKAGES = {"", ".tools", ".links", ".lenstypes", ".cameratypes",
            ".checklist", ".camera", ".helpers"};

    @Test
    public void start() throws Exception {
        StandIns.startAll(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(screenClass(System.getProperty("screen",
                "PhotoToolsActivity"))).setup().get();
        String toolName = System.getProperty("tool");
        if (toolName != null) {
            activity = openTool((PhotoToolsActivity) activity, toolName);
        }
        // Twenty rounds of a 100 ms sleep followed by idling let tasks posted to the main looper
        // in that time run before anything is printed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // EXACTLY specs fix the size whatever the layout asks for, so every run draws at 480 by
        // 800.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen.png");
        // A missing parent directory of the path makes this constructor throw, and the run fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
    }

    /**
     * Taps the main screen's tool with that title or class name and returns the screen it opens.
     */
    private static Activity openTool(PhotoToolsActivity main, String name) {
        // The first tool whose title matches ignoring case, or whose class simple name matches
        // exactly, wins.
        for (Tool tool : PhotoToolsFactory.getInstance().listAllTools(main)) {
            if (name.equalsIgnoreCase(tool.getTitle()) || name.equals(tool.getClazz().getSimpleName())) {
                main.onItemSelected(tool);
                // The tool screen is built from the intent that onItemSelected started, so its
                // extras, such as an image id, reach it.
                Intent started = Shadows.shadowOf(main).getNextStartedActivity();
                return Robolectric.buildActivity(tool.getClazz().asSubclass(Activity.class), started)
                        .setup().get();
            }
        }
        throw new IllegalArgumentException("no tool " + name);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(String name) throws ClassNotFoundException {
        for (String pack : PACKAGES) {
            try {
                // For StopWatch the root package is tried first and fails, then the .tools suffix
                // finds be.zalvitra.android.phototools.tools.StopWatch.
                return (Class<? extends Activity>) Class.forName("be.zalvitra.android.phototools" + pack
                        + "." + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A toolbar prints its title and its children are not visited.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println("[title] " + ((Toolbar) view).getTitle());
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
