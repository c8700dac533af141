package uk.me.jstott.sun;

/**
 * A simple value class representing time of day
 * <p>
 * This is a simple class to contain and display a time of day in a
 * 24-hour representation, along with corresponding getters and setters.
 */

public class Time {

    /** Whether or not to round the seconds to the nearest whole second.
     * Default is true
     */
    private boolean roundedSeconds = true;

    /***********************
     * CONSTRUCTORS/CLONING
     ***********************/

    /**
     * Set the hours, minutes and seconds of the given Time object.
     * Values out of range are replaced by 0.
     *
     * @param hours hours
     * @param minutes minutes
     * @param seconds seconds
     */
    public Time(final int hours, final int minutes, final double seconds) {
        // Out-of-range parts become 0, so Time(25, 30, 61.5) holds 00:30 and 0.0 seconds. The
        // setters below store values without this check.
        this.hours = (hours < 0 || hours > 23) ? 0 : hours;
        this.minutes = (minutes < 0 || minutes > 59) ? 0 : minutes;
        this.seconds = (seconds < 0.0 || seconds >= 60.0) ? 0.0 : seconds;
    }

    /**
     * Set the representation of seconds to be rounded to the nearest whole number.
     *
     * @param r If true then the representation will have rounded seconds. Units after
     * the decimal point are rounded to the nearest whole number.
     * If false then the representation will have actual seconds.
     */
    public void setRoundedSeconds(final boolean r) {
        roundedSeconds = r;
    }

    /*********
     * METHODS
     *********/

    /**
     * Return a string representation of the time in a 24-hour, colon-separated format
     * <p>
     * Examples are "16:08.37.348" for precise seconds and "16:08.37"
     * for rounded seconds, where the rounded seconds results from the
     * representation using {@link #setRoundedSeconds(boolean)}
     */
    @Override
    public String toString() {
        // Seconds that round to 60 carry into the minutes, so 16:08 and 59.5 s prints "16:09.00".
        if (roundedSeconds && Math.round(seconds) == 60) {
            return new Time((hours + (minutes + 1) / 60) % 24, (minutes + 1) % 60, 0).toString();
        }
        // Hours and minutes from 0 to 9 get a leading zero, so 7 prints as "07".
        String h = (hours < 10) ? "0" : "";
        h += Integer.toString(hours);
        String m = (minutes < 10) ? "0" : "";
        m += Integer.toString(minutes);
        String s = "";
        if (roundedSeconds) {
            // Rounds half up, so 7.5 s prints "08" and 7.4 s prints "07".
            int seconds_int = (int) Math.round(seconds);
            s = (seconds_int < 10) ? "0" : "";
            s += Integer.toString(seconds_int);
        } else {
            s = (seconds < 10) ? "0" : "";
            // The fraction is printed in full as Double.toString gives it, so 7.25 prints "07.25"
            // and 37.0 prints "37.0".
            s += Double.toString(seconds);
        }
        // Seconds follow a dot, not a colon, for example "16:08.37".
        return h + ":" + m + "." + s;
    }

    /****************
     * GETTERS/SETTERS
     ****************/

    /**
     * @return Returns the hours.
     */
    public int getHours() {
        return hours;
    }

    /**
     * @param hours The hours to set.
     */
    public void setHours(int hours) {
        this.hours = hours;
    }

    /**
     * @return Returns the minutes.
     */
    public int getMinutes() {
        return minutes;
    }

    /**
     * @param minutes The minutes to set.
     */
    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * @return Returns the seconds.
     */
    public double getSeconds() {
        return seconds;
    }

    /**
     * @param seconds The seconds to set.
     */
    public void setSeconds(double seconds) {
        this.seconds = seconds;
    }

    /*********
     * MEMBERS
     *********/

    private int hours;
    private int minutes;
    private double seconds;

}
