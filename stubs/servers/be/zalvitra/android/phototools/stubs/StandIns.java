package be.zalvitra.android.phototools.stubs;

import android.content.Context;

import be.zalvitra.android.phototools.util.StorageUtil;

/**
 * Stand-ins for the servers the app talks to: starts each on 127.0.0.1 and points the app's URL
 * setting at it. Used by the start command (src/run) and by tests.
 */
public final class StandIns {

    private StandIns() {
    }

    /**
     * Starts every stand-in server and writes its address into the app's settings.
     */
    public static void startAll(Context context) throws Exception {
        point(context, "url-weblinks", new CommunityServer().getUrl());
        point(context, "url-moonphase", MoonPhaseServer.start());
        point(context, "url-forecast", ForecastServer.start());
        StorageUtil.defaultHeaderImages = new String[]{HeaderImageServer.start()};
    }

    private static void point(Context context, String setting, String url) {
        context.getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE).edit()
                .putString(setting, url).commit();
    }
}
