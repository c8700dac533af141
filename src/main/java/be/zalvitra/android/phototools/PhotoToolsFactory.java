/*
 * Supplies the app's tool catalogue as Tool objects. listAllTools builds a fresh list in fixed
 * order with localized titles. The other three methods derive from it using "excluded-tools" in
 * the "PhotoToolsConfig" preferences, a "#"-joined list of tool titles: listConfiguredTools keeps
 * every tool and flags excluded ones hidden, listVisibleTools drops them, and listHiddenTools
 * returns the full list minus the visible one. A single shared instance is created on the first
 * getInstance call.
 */
package be.zalvitra.android.phototools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import be.zalvitra.android.phototools.config.ToolsFactory;
import be.zalvitra.android.phototools.domain.Tool;
import be.zalvitra.android.phototools.links.LinksOverviewPageActivity;
import be.zalvitra.android.phototools.tools.BellowsExtensionCalculator;
import be.zalvitra.android.phototools.tools.CheckListTool;
import be.zalvitra.android.phototools.tools.DoFCalculator;
import be.zalvitra.android.phototools.tools.EVCalculator;
import be.zalvitra.android.phototools.tools.EnlargementCalculator;
import be.zalvitra.android.phototools.tools.EnumExposureCalculator;
import be.zalvitra.android.phototools.tools.ExifDisplayTool;
import be.zalvitra.android.phototools.tools.FieldOfViewCalculator;
import be.zalvitra.android.phototools.tools.FlashExposureCalculator;
import be.zalvitra.android.phototools.tools.HistogramViewer;
import be.zalvitra.android.phototools.tools.LightMeter;
import be.zalvitra.android.phototools.tools.LocationInfo;
import be.zalvitra.android.phototools.tools.MinimalShutterSpeedCalculator;
import be.zalvitra.android.phototools.tools.MoonPhaseCalculator;
import be.zalvitra.android.phototools.tools.MultipleExposureCompensation;
import be.zalvitra.android.phototools.tools.NotesListTool;
import be.zalvitra.android.phototools.tools.SharpeningRadiusEstimator;
import be.zalvitra.android.phototools.tools.SimpleImageDisplayTool;
import be.zalvitra.android.phototools.tools.StopWatch;
import be.zalvitra.android.phototools.tools.SunriseSunsetCalculator;
import be.zalvitra.android.phototools.tools.TimeLapseCalculator;
import be.zalvitra.android.phototools.tools.Timer;
import be.zalvitra.android.phototools.tools.WeatherForecast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory that can create lists of tools that are configurable.
 */
public class PhotoToolsFactory implements ToolsFactory {

    /**
     * Created lazily by getInstance and reused afterwards; the private constructor leaves
     * getInstance as the only way to get a factory.
     */
    private static PhotoToolsFactory instance;

    private PhotoToolsFactory() {
        // hidden
    }

    public static PhotoToolsFactory getInstance() {
        if (instance == null) {
            instance = new PhotoToolsFactory();
        }
        return instance;
    }

    /**
     * Shorthand for context.getResources().getString, the same lookup other entries below write
     * out inline.
     */
    private String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    /**
     * Create a list of all tools available in the system.
     */
    @Override
    public List<Tool> listAllTools(Context context) {
        // Every call builds new Tool objects in this fixed order, so callers get their own list
        // and setHidden on one result does not touch another; titles come from the context's
        // current language.
        final List<Tool> tools = new ArrayList<Tool>();

        // add ALL tools here
        tools.add(new Tool(DoFCalculator.class, -1, context.getResources().getString(
                R.string.dof_calculator)));
        tools.add(new Tool(FieldOfViewCalculator.class, -1, context.getResources().getString(
                R.string.fov_calculator)));
        tools.add(new Tool(EnumExposureCalculator.class, -1, context.getResources().getString(
                R.string.exposure_calculator)));
        tools.add(new Tool(FlashExposureCalculator.class, -1, context.getResources().getString(
                R.string.flash_exposure_calculator)));

        tools.add(new Tool(MultipleExposureCompensation.class, -1, context.getResources().getString(
                R.string.multiple_exposure_compensation)));
        tools.add(new Tool(MinimalShutterSpeedCalculator.class, -1,
                context.getResources().getString(R.string.minimal_shutterspeed_calc)));
        tools.add(new Tool(BellowsExtensionCalculator.class, -1,
                getString(context, R.string.bellows_extension_calc)));
        tools.add(new Tool(LightMeter.class, -1, getString(context, R.string.lightmeter)));
        tools.add(new Tool(HistogramViewer.class, -1, context.getResources().getString(
                R.string.image_histogram_viewer)));
        tools.add(new Tool(TimeLapseCalculator.class, -1, getString(context,
                R.string.time_lapse_calc)));
        tools.add(new Tool(Timer.class, -1, getString(context, R.string.timer)));
        tools.add(new Tool(StopWatch.class, -1, getString(context, R.string.stopwatch)));
        tools.add(new Tool(EVCalculator.class, -1,
                context.getResources().getString(R.string.sunny_16_calculator)));
        tools.add(new Tool(SunriseSunsetCalculator.class, -1, context.getResources().getString(
                R.string.sun_calculator)));
        tools.add(new Tool(MoonPhaseCalculator.class, -1, context.getResources()
                .getString(R.string.moon_phase_calculator)));
        tools.add(new Tool(LocationInfo.class, -1, context.getResources().getString(
                R.string.location_info)));
        tools.add(new Tool(WeatherForecast.class, -1, getString(context, R.string.weather_forecast)));

        // The two SimpleImageDisplayTool entries differ only by title and the drawable under
        // "extras-image"; a new map is made for the second so its put does not land in the first
        // tool's map.
        Map<String, Object> extras = new HashMap<String, Object>();
        extras.put("extras-image", R.drawable.color_wheel);
        tools.add(new Tool(SimpleImageDisplayTool.class, -1, context.getResources().getString(
                R.string.colorwheel), extras));
        extras = new HashMap<String, Object>();
        extras.put("extras-image", R.drawable.color_temp);
        tools.add(new Tool(SimpleImageDisplayTool.class, -1, context.getResources().getString(
                R.string.color_temp_chart), extras));

        tools.add(new Tool(ExifDisplayTool.class, -1, getString(context, R.string.exif_reader)));
        
        tools.add(new Tool(EnlargementCalculator.class, -1, context.getResources().getString(
                R.string.photo_enlargement_calculator)));
        tools.add(new Tool(SharpeningRadiusEstimator.class, -1, context.getResources().getString(
                R.string.sharpening_radius_estimator)));

        tools.add(new Tool(CheckListTool.class, -1, getString(context, R.string.checklists)));
        tools.add(new Tool(NotesListTool.class, -1, context.getResources().getString(
                R.string.notepad)));

        tools.add(new Tool(LinksOverviewPageActivity.class, -1, getString(context, R.string.weblinks)));

        return tools;
    }

    /**
     * Create list of configured tools, each marked hidden or not according to the user's
     * configuration.
     * 
     * @param context
     * @return ordered list of tools.
     */
    @Override
    public List<Tool> listConfiguredTools(Context context) {
        // Unlike listVisibleTools, every tool is kept and only its hidden flag changes, so
        // positions match those of listAllTools.
        final List<Tool> tools = new ArrayList<Tool>();
        // configure, so remember position in list
        final List<Tool> allTools = PhotoToolsFactory.getInstance().listAllTools(context);

        // The file name must match wherever "excluded-tools" is written.
        final SharedPreferences prefs = context.getSharedPreferences("PhotoToolsConfig",
                Context.MODE_PRIVATE);
        List<String> blackListedNames = new ArrayList<String>();
        // Titles are joined with "#"; e.g. "Timer#Stopwatch" splits into two names, and each tool
        // whose title equals one of them exactly is hidden. With no stored entry the empty list
        // hides nothing. Matching uses the title text resolved from resources in the current
        // locale.
        final String blacklistedToolsJoined = prefs.getString("excluded-tools", null);
        if (blacklistedToolsJoined != null) {
            blackListedNames = Arrays.asList(blacklistedToolsJoined.split("#"));
        }
        for (Tool tool : allTools) {
            tool.setHidden(blackListedNames.contains(tool.getTitle()));
            tools.add(tool);
        }

        return tools;
    }

    /**
     * Create ordered list of visible tools, so everything except tools in excludes list.
     * 
     * @param context
     * @return ordered list of tools.
     */
    @Override
    public List<Tool> listVisibleTools(Context context) {
        final List<Tool> tools = new ArrayList<Tool>();
        // configure, so remember position in list
        final List<Tool> allTools = PhotoToolsFactory.getInstance().listAllTools(context);

        final SharedPreferences prefs = context.getSharedPreferences("PhotoToolsConfig",
                Context.MODE_PRIVATE);
        List<String> blackListedNames = new ArrayList<String>();
        final String blacklistedToolsJoined = prefs.getString("excluded-tools", null);

        // With "debug-mode" set in the same preferences, the raw joined string is logged before it
        // is split.
        if (prefs.getBoolean("debug-mode", false)) {
            Log.d("PhotoTools", "fetched blacklisted tools: " + blacklistedToolsJoined);
        }

        if (blacklistedToolsJoined != null) {
            blackListedNames = Arrays.asList(blacklistedToolsJoined.split("#"));
        }
        for (Tool tool : allTools) {
            // Excluded tools are dropped rather than flagged, so later positions shift relative to
            // listAllTools.
            if (!blackListedNames.contains(tool.getTitle())) {
                tools.add(tool);
            }
        }

        return tools;
    }

    @Override
    public List<Tool> listHiddenTools(Context context) {
        final List<Tool> tools = new ArrayList<Tool>();

        // Both lists are built fresh here, so contains compares separately created Tool objects
        // and the result rests on how Tool.equals compares them.
        final List<Tool> allTools = PhotoToolsFactory.getInstance().listAllTools(context);
        final List<Tool> visibleTools = PhotoToolsFactory.getInstance().listVisibleTools(context);
        for (Tool tool : allTools) {
            if (!visibleTools.contains(tool)) {
                tools.add(tool);
            }
        }
        return tools;
    }
}
