package uk.me.jstott.sun;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the sun-times library's Sun class (that library is not served): the four methods the
 * app calls, handing on to com.luckycatlabs:SunriseSunsetCalculator and returning the project's Time.
 */
public final class Sun {

    private Sun() {
    }

    public static Time sunriseTime(Calendar date, double latitude, double longitude, TimeZone timeZone) {
        return toTime(calculator(latitude, longitude, timeZone).getOfficialSunriseCalendarForDate(date));
    }

    public static Time sunsetTime(Calendar date, double latitude, double longitude, TimeZone timeZone) {
        return toTime(calculator(latitude, longitude, timeZone).getOfficialSunsetCalendarForDate(date));
    }

    public static Time morningCivilTwilightTime(Calendar date, double latitude, double longitude, TimeZone timeZone) {
        return toTime(calculator(latitude, longitude, timeZone).getCivilSunriseCalendarForDate(date));
    }

    public static Time eveningCivilTwilightTime(Calendar date, double latitude, double longitude, TimeZone timeZone) {
        return toTime(calculator(latitude, longitude, timeZone).getCivilSunsetCalendarForDate(date));
    }

    private static SunriseSunsetCalculator calculator(double latitude, double longitude, TimeZone timeZone) {
        return new SunriseSunsetCalculator(new Location(latitude, longitude), timeZone);
    }

    /**
     * The calculator answers null when the sun does not reach the event's altitude that day.
     */
    private static Time toTime(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return new Time(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }
}
