/*
 * Keeps time as a stored total plus the running segment since startedAt, both measured with
 * SystemClock.elapsedRealtime, which does not jump when the wall clock is changed. The start/stop
 * button switches running, folds a finished segment into elapsedBefore, and starts or removes the
 * repeating tick. Reset zeroes the total and restarts the segment. showElapsed is the one place
 * the display is computed, and the tick, both buttons and the first layout all call it.
 */
package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.util.Locale;

/**
 * Stopwatch: start, stop (and start again to go on) and reset, showing the elapsed time as
 * hh:mm:ss.t, updated every tenth of a second while it runs.
 */
public class StopWatch extends ToolTemplateActivity {

    private TextView elapsedTime;

    private Button startStop;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean running;

    /**
     * SystemClock.elapsedRealtime() at the last start or reset.
     */
    private long startedAt;

    /**
     * Milliseconds counted before the last start.
     */
    private long elapsedBefore;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showElapsed();
            // Reposts itself on the main looper, so it repeats until removeCallbacks; start posts
            // it only while not running, so one loop exists at a time.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        elapsedTime = findViewById(R.id.elapsedTime);
        startStop = findViewById(R.id.buttonStartStop);
        startStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (running) {
                    // The segment is added before running turns false, so the showElapsed below
                    // shows the frozen total.
                    elapsedBefore += SystemClock.elapsedRealtime() - startedAt;
                    running = false;
                    handler.removeCallbacks(tick);
                    startStop.setText(R.string.start);
                    showElapsed();
                } else {
                    startedAt = SystemClock.elapsedRealtime();
                    running = true;
                    startStop.setText(R.string.stop);
                    handler.post(tick);
                }
            }
        });
        findViewById(R.id.buttonReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A running stopwatch goes on counting from zero.
                elapsedBefore = 0;
                startedAt = SystemClock.elapsedRealtime();
                showElapsed();
            }
        });
        showElapsed();
    }

    private void showElapsed() {
        long millis = elapsedBefore + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
        // Hours are not wrapped; 3,725,400 ms prints as 01:02:05.4, and Locale.US keeps the digits
        // ASCII.
        elapsedTime.setText(String.format(Locale.US, "%02d:%02d:%02d.%d", millis / 3600000,
                millis / 60000 % 60, millis / 1000 % 60, millis / 100 % 10));
    }

    @Override
    protected void onDestroy() {
        // Stops the tick so it no longer updates the view of a destroyed screen.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.stopwatch);
    }

    @Override
    public int onCreateView() {
        return R.layout.stopwatch;
    }
}
