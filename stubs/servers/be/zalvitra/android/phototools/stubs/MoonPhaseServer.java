package be.zalvitra.android.phototools.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the moon-phase server: GET /lunar/api?month=M&year=Y answers, for each day of that
 * month (UTC), the phase name, the lighting (0 at new moon, 50 at full moon, 100 at the next new
 * moon) and an svg of the moon. The moon's elongation comes from a short series of the main terms of
 * the sun's and moon's longitudes, good to about an hour for the moment of a phase.
 */
public final class MoonPhaseServer {

    private static final String[] PRINCIPAL = {"New Moon", "First Quarter", "Full Moon", "Last Quarter"};
    private static final String[] BETWEEN = {"Waxing Crescent", "Waxing Gibbous", "Waning Gibbous",
            "Waning Crescent"};

    private static HttpServer server;

    private MoonPhaseServer() {
    }

    /**
     * Starts the server once per process; returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/lunar/api", MoonPhaseServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI());
        int status = 200;
        String body;
        try {
            YearMonth month = YearMonth.of(Integer.parseInt(query.get("year")),
                    Integer.parseInt(query.get("month")));
            int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : 100;
            Map<String, Object> phases = new LinkedHashMap<>();
            for (int day = 1; day <= month.lengthOfMonth(); day++) {
                phases.put(String.valueOf(day), phase(month.atDay(day), size));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("monthName", month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            result.put("daysMonth", String.valueOf(month.lengthOfMonth()));
            result.put("phase", phases);
            body = new Gson().toJson(result);
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"month and year required\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> phase(LocalDate date, int size) {
        // Days from 2000-01-01 12:00 UTC to this day's 00:00 UTC.
        double start = date.toEpochDay() - 10957.5;
        double noon = elongation(start + 0.5);
        double begin = elongation(start);
        double end = begin + norm(elongation(start + 1) - begin);
        String name = BETWEEN[(int) (noon / 90)];
        for (int i = 0; i < 4; i++) {
            for (double target = i * 90; target <= 720; target += 360) {
                if (begin < target && target <= end) {
                    name = PRINCIPAL[i];
                }
            }
        }
        Map<String, Object> phase = new LinkedHashMap<>();
        phase.put("phaseName", name);
        phase.put("lighting", Math.round(noon / 3.6 * 100) / 100.0);
        phase.put("svg", svg(noon, size));
        return phase;
    }

    /**
     * The moon's elongation east of the sun in degrees (0..360), d days after 2000-01-01 12:00 UTC.
     */
    static double elongation(double d) {
        double moonLongitude = 218.316 + 13.176396 * d;
        double moonAnomaly = Math.toRadians(134.963 + 13.064993 * d);
        double sunAnomaly = Math.toRadians(357.529 + 0.98560028 * d);
        double meanElongation = Math.toRadians(297.850 + 12.190749 * d);
        moonLongitude += 6.289 * Math.sin(moonAnomaly) + 1.274 * Math.sin(2 * meanElongation - moonAnomaly)
                + 0.658 * Math.sin(2 * meanElongation) + 0.214 * Math.sin(2 * moonAnomaly)
                - 0.186 * Math.sin(sunAnomaly);
        double sunLongitude = 280.459 + 0.98564736 * d + 1.915 * Math.sin(sunAnomaly)
                + 0.020 * Math.sin(2 * sunAnomaly);
        return norm(moonLongitude - sunLongitude);
    }

    private static double norm(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    /**
     * A dark disc with the lit part drawn over it: the limb on the lit side, then the terminator, an
     * ellipse whose half-width is r |cos(elongation)|.
     */
    private static String svg(double elongation, int size) {
        double r = size / 2.0 - 1;
        double c = size / 2.0;
        double cos = Math.cos(Math.toRadians(elongation));
        int limb = elongation < 180 ? 1 : 0;
        int terminator = cos > 0 ? 1 - limb : limb;
        return String.format(Locale.US, "<svg xmlns='http://www.w3.org/2000/svg' width='%d' height='%d'>"
                        + "<circle cx='%.1f' cy='%.1f' r='%.1f' fill='#333333'/>"
                        + "<path d='M%.1f,%.1f A%.1f,%.1f 0 0,%d %.1f,%.1f A%.2f,%.1f 0 0,%d %.1f,%.1f' fill='#eeeeee'/></svg>",
                size, size, c, c, r, c, c - r, r, r, limb, c, c + r, r * Math.abs(cos), r, terminator, c, c - r);
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> result = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                result.put(parts[0], parts.length > 1 ? parts[1] : "");
            }
        }
        return result;
    }
}
