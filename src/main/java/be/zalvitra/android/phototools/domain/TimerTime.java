package be.zalvitra.android.phototools.domain;

/**
 * A duration of the timer tool, in milliseconds; shown as hours, minutes and seconds.
 */
public class TimerTime {

    private final long time;

    public TimerTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        long seconds = time / 1000;
        return (seconds / 3600) + "h " + (seconds / 60 % 60) + "m " + (seconds % 60) + "s";
    }
}
