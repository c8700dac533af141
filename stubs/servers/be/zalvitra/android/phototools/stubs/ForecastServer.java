package be.zalvitra.android.phototools.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the weather forecast server: GET /forecast/{key}/{lat},{lon} answers the weather now
 * and for the next seven days at that place (any key, SI units). The weather is made up, the same for
 * a place and a day: temperatures follow latitude and season, the sky and wind come from a random
 * draw seeded with the place and the day.
 */
public final class ForecastServer {

    private static final Pattern PATH = Pattern.compile("/forecast/[^/]+/(-?[0-9.]+),(-?[0-9.]+)");
    private static final String[] ICONS = {"clear-day", "partly-cloudy-day", "cloudy", "rain", "fog", "wind"};
    private static final Map<String, String> SUMMARIES = new LinkedHashMap<>();

    static {
        SUMMARIES.put("clear-day", "Clear");
        SUMMARIES.put("partly-cloudy-day", "Partly cloudy");
        SUMMARIES.put("cloudy", "Overcast");
        SUMMARIES.put("rain", "Rain");
        SUMMARIES.put("fog", "Foggy");
        SUMMARIES.put("wind", "Breezy");
        SUMMARIES.put("snow", "Snow");
        SUMMARIES.put("sleet", "Sleet");
    }

    private static HttpServer server;

    private ForecastServer() {
    }

    /**
     * Starts the server once per process; returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/forecast/", ForecastServer::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        int status = 200;
        String body;
        if (matcher.matches()) {
            body = new Gson().toJson(forecast(Double.parseDouble(matcher.group(1)),
                    Double.parseDouble(matcher.group(2)), System.currentTimeMillis()));
        } else {
            status = 400;
            body = "{\"error\":\"expected /forecast/{key}/{latitude},{longitude}\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> forecast(double latitude, double longitude, long now) {
        LocalDate today = Instant.ofEpochMilli(now).atZone(ZoneOffset.UTC).toLocalDate();
        // The place's midnight, roughly from its longitude, as the days' start.
        long offsetSeconds = Math.round(longitude / 15) * 3600;
        List<Map<String, Object>> days = new ArrayList<>();
        Map<String, Integer> iconCount = new LinkedHashMap<>();
        double lowest = Double.MAX_VALUE;
        double highest = -Double.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            Map<String, Object> day = weather(latitude, longitude, date, 14);
            double max = (Double) day.get("temperature");
            double min = (Double) weather(latitude, longitude, date, 5).get("temperature");
            day.remove("temperature");
            day.put("time", date.toEpochDay() * 86400 - offsetSeconds);
            day.put("temperatureMin", min);
            day.put("temperatureMax", max);
            days.add(day);
            iconCount.merge((String) day.get("icon"), 1, Integer::sum);
            lowest = Math.min(lowest, min);
            highest = Math.max(highest, max);
        }
        String icon = iconCount.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
        Map<String, Object> daily = new LinkedHashMap<>();
        daily.put("summary", String.format(Locale.US, "%s this week, temperatures from %.0f°C to %.0f°C.",
                SUMMARIES.get(icon), lowest, highest));
        daily.put("icon", icon);
        daily.put("data", days);

        double hour = (now / 3600000.0 + longitude / 15) % 24;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("latitude", latitude);
        result.put("longitude", longitude);
        result.put("currently", weather(latitude, longitude, today, hour));
        result.put("daily", daily);
        return result;
    }

    /**
     * The weather at a place on a day at a local hour: temperature from latitude, season and hour;
     * sky, wind and cloud cover drawn with the place and the day as seed.
     */
    private static Map<String, Object> weather(double latitude, double longitude, LocalDate date, double hour) {
        Random random = new Random(Math.round(latitude * 100) * 31L + Math.round(longitude * 100) * 7919L
                + date.toEpochDay());
        // Warmest around 20 July in the north, 20 January in the south.
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 201) / 365.25) * Math.signum(latitude);
        double daytime = -Math.cos(2 * Math.PI * (hour - 2) / 24);
        double temperature = 28 - 0.45 * Math.abs(latitude) + 0.25 * Math.abs(latitude) * season
                + 4 * daytime + random.nextGaussian() * 2;
        String icon = ICONS[random.nextInt(ICONS.length)];
        if (icon.equals("rain") && temperature < 0) {
            icon = "snow";
        } else if (icon.equals("rain") && temperature < 3) {
            icon = "sleet";
        }
        double cloudCover = icon.equals("clear-day") ? 0.05 : icon.equals("partly-cloudy-day") ? 0.45 : 0.9;
        Map<String, Object> weather = new LinkedHashMap<>();
        weather.put("summary", SUMMARIES.get(icon));
        weather.put("icon", icon);
        weather.put("temperature", Math.round(temperature * 10) / 10.0);
        weather.put("windSpeed", Math.round((icon.equals("wind") ? 9 : 1) + random.nextDouble() * 60) / 10.0);
        weather.put("windBearing", (double) random.nextInt(360));
        weather.put("cloudCover", cloudCover);
        return weather;
    }
}
