/*
 * A countdown timer screen: the start button either creates a CountDownTimer or cancels it, and
 * reset, picking a list entry or finishing clear it. The fields countDown, running, time and
 * lastTime are shared by every listener and lifecycle method, and setTime is the one path that
 * updates both the display and lastTime, so each tick leaves lastTime as the point to resume from.
 * Saved durations live in preferences as one semicolon-separated string of milliseconds: the add
 * dialog appends to it, a long press filters it, and initList parses it into the list. On finish,
 * doOnFinish plays a default system sound, and start, reset, add, list taps and onPause each call
 * stopSound first.
 */
package be.zalvitra.android.phototools.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.TimerTime;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.util.ArrayList;
import java.util.List;

public class Timer extends ToolTemplateActivity {
    /**
     * The start listener compares the button text with LBL_START to decide between starting and
     * stopping, so the label doubles as the run state.
     */
    private static String LBL_STOP = "Stop";
    private static String LBL_START = "Start";
    /**
     * Null means there is no timer to resume: the start button then counts down the full
     * configured time instead of lastTime.
     */
    private CountDownTimer countDown;

    private Button reset, add;
    private Button start;
    private TextView timeView;
    /**
     * Configured full duration in milliseconds; 3 * 60 * 1000 = 180000 ms, which is three minutes.
     */
    private long time = 3 * 60 * 1000;
    /**
     * Written only by setTime, so after Stop it holds the remaining milliseconds that the next
     * Start resumes from.
     */
    private long lastTime;

    /**
     * Saved by onPause and read back by onResume to decide whether to restart the countdown.
     */
    private boolean running = false;

    private ListView list;

    /**
     * Stays null until the first finish; stopSound relies on catching the exception a null or
     * already released player causes.
     */
    private MediaPlayer mediaPlayer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default labels with localized strings; the first press only starts a timer
        // if the button's initial text equals LBL_START.
        LBL_STOP = getString(R.string.stop);
        LBL_START = getString(R.string.start);
    }

    /**
     * Stops and then releases the player; any exception is ignored, including the one from a null
     * player or from one already released by the completion listener.
     */
    private void stopSound() {
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            // no need for error handling
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timeView = findViewById(R.id.textView1);
        reset = findViewById(R.id.button1);
        start = findViewById(R.id.button2);
        add = findViewById(R.id.button3);
        list = findViewById(R.id.listView1);

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text "Start" means create and run a timer; any other text means cancel the
                // running one.
                if (LBL_START.equals(start.getText().toString())) {
                    stopSound();
                    // A null countDown (first run, after reset, selection or finish) counts down
                    // the full time; otherwise it resumes from lastTime, e.g. a 180000 ms timer
                    // stopped after 30 s restarts with about 150000 ms.
                    if (countDown == null) {
                        // Ticks every 100 ms, and each tick goes through setTime, keeping lastTime
                        // current for a later resume.
                        countDown = new CountDownTimer(time, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                setTime(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                doOnFinish();
                            }
                        };
                    } else {
                        countDown = new CountDownTimer(lastTime, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                setTime(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                doOnFinish();
                            }
                        };
                    }

                    countDown.start();
                    running = true;
                    start.setText(LBL_STOP);
                } else {
                    // Cancel leaves countDown non-null, which is what makes the next Start resume
                    // instead of restarting from the full time.
                    countDown.cancel();
                    start.setText(LBL_START);
                    running = false;
                }
            }
        });

        // Discards the timer entirely; setTime(time) shows the full duration again and also resets
        // lastTime to it.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDown != null) {
                    countDown.cancel();
                }
                countDown = null;
                start.setText(LBL_START);
                running = false;
                setTime(time);
                stopSound();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSound();
                showSaveDialog();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                stopSound();
                // A non-null countDown covers both a running timer and a stopped but resumable
                // one, so either asks for confirmation before being discarded.
                if (countDown != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Selecting a new time will destroy the currently active timer. Continue?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    countDown.cancel(); // stop previous timer
                                    countDown = null;
                                    start.setText(LBL_START);
                                    running = false;
                                    // The chosen entry becomes the configured duration, which
                                    // onPause later saves as prop-last-stopwatch-time.
                                    time = ((TimerTime) list.getAdapter().getItem(position)).getTime();
                                    setTime(time);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } else {
                    // Nothing to discard here, so the selection applies without asking.
                    countDown = null;
                    start.setText(LBL_START);
                    time = ((TimerTime) list.getAdapter().getItem(position)).getTime();
                    setTime(time);
                }
            }
        });

        // A long press offers to delete the pressed duration from the saved list.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                stopSound();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Delete selected item?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    TimerTime item = (TimerTime) list.getAdapter().getItem(position);
                                    // Stored as milliseconds joined by ";", for example
                                    // "180000;60000".
                                    String result = preferences.getString("prop-stopwatch-times",
                                            "");
                                    if (result != null && !"".equals(result)) {
                                        String newResult = "";
                                        String[] times = result.split(";");
                                        for (String time : times) {
                                            // Keeps only entries that differ from the item's
                                            // value, so duplicates go together: deleting 60000
                                            // from "60000;180000;60000" leaves "180000".
                                            if (!("" + item.getTime()).equals(time)) {
                                                newResult += time + ";";

                                            }
                                        }
                                        // Strips the trailing ";" that the loop adds after each
                                        // kept entry; if none remain, an empty string is stored
                                        // and the list shows empty.
                                        if (newResult != null && newResult.length() > 0) {
                                            newResult = newResult.substring(0, newResult.length() - 1);
                                        }

                                        preferences.edit().putString("prop-stopwatch-times",
                                                newResult).commit();

                                        // Rebuilds the adapter from the updated preference so the
                                        // list matches what is stored.
                                        initList();
                                    }
                                } catch (Exception e) {
                                    getTemplateActivity().showMessage("Problem deleting item from list");
                                    Log.e("PhotoToolsConfig",
                                            e.getMessage(), e);
                                }
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                // Returning true consumes the long press, so no item click is also delivered.
                return true;
            }
        });

        initList();

        try {
            // Restores the configured duration, defaulting to 180000 ms, and shows it; onResume
            // then replaces the display with the saved remaining time.
            setTime(time = preferences.getLong("prop-last-stopwatch-time", 3 * 60 * 1000));
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    /**
     * The only writer of lastTime, so display and resume point never disagree.
     */
    private void setTime(long time) {
        lastTime = time;
        timeView.setText(new TimerTime(time).toString());
    }

    /**
     * Each unparsable entry is reported and skipped while the rest are still listed; an empty or
     * missing preference gives an empty list.
     */
    private void initList() {
        List<TimerTime> times = new ArrayList<TimerTime>();

        try {
            String result = preferences.getString("prop-stopwatch-times",
                    "");
            if (result != null && !"".equals(result)) {
                String[] timeStrings = result.split(";");
                for (String line : timeStrings) {
                    try {
                        times.add(new TimerTime(Long.parseLong(line)));
                    } catch (Exception e) {
                        getTemplateActivity().showMessage("Problem restoring list of stopwatch times");
                        Log.e("PhotoToolsConfig",
                                e.getMessage(), e);
                    }

                }
            }
        } catch (Exception e) {
            getTemplateActivity().showMessage("Problem restoring list of stopwatch times");
            Log.e("PhotoToolsConfig", e.getMessage(), e);
        }

        ArrayAdapter<TimerTime> adapter = new ArrayAdapter<TimerTime>(getBaseContext(),
                R.layout.simple_list_item_1, times);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        list.setAdapter(adapter);
        list.setTextFilterEnabled(true);
    }

    /**
     * Saves the configured duration, the remaining time and the running flag. commit() writes
     * synchronously before the activity pauses. A running countdown is cancelled here; onResume
     * starts a new one from the saved remaining time.
     */
    public void onPause() {
        // Silences any alarm and cancels the countdown before its state is saved, so no ticks run
        // while paused.
        stopSound();
        if (countDown != null) {
            countDown.cancel();
        }

        try {
            // Three separate commits: the configured duration, the remaining time in lastTime, and
            // whether it was running.
            preferences.edit().putLong("prop-last-stopwatch-time", time)
                    .commit();
            preferences.edit().putLong("prop-stopwatch-timer-state",
                    lastTime).commit();
            preferences.edit().putBoolean("prop-stopwatch-timer-running",
                    running).commit();
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
        super.onPause();
    }

    public void onStop() {
        super.onStop();
        // onPause has already saved running before onStop, so clearing it here does not change
        // what onResume reads.
        running = false;
    }

    /**
     * The display is set to the saved remaining time; the configured duration stays as it was. The
     * countdown is recreated from it only if it was running at pause.
     */
    public void onResume() {
        try {
            // Without a saved state this defaults to 180000 ms, the same as the default duration.
            setTime(preferences.getLong("prop-stopwatch-timer-state",
                    3 * 60 * 1000));
            if (preferences.getBoolean("prop-stopwatch-timer-running", false)) {

                // Built from lastTime, which setTime has just set to the saved remaining time; if
                // it was not running, countDown keeps whatever value it had.
                countDown = new CountDownTimer(lastTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        setTime(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        doOnFinish();
                    }
                };
                countDown.start();
                running = true;
                start.setText(LBL_STOP);
            }
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
        super.onResume();
    }

    /**
     * Builds the add dialog, whose submit button appends a new duration in milliseconds to the
     * stored list and refreshes it.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_time_input);
        dialog.setTitle("Add Item");

        TextView txtInfo = dialog.findViewById(R.id.textViewOptionInfo);
        txtInfo.setText("Add a new countdown time to the stopwatch tool");

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final Button buttonSubmit = dialog.findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String h = ((EditText) dialog.findViewById(R.id.editText1)).getText().toString();
                    String m = ((EditText) dialog.findViewById(R.id.editText2)).getText().toString();
                    String s = ((EditText) dialog.findViewById(R.id.editText3)).getText().toString();

                    // Each field must parse as a long; an empty or non-numeric field throws here,
                    // the error is shown, and the dialog stays open.
                    long hVal = Long.parseLong(h);
                    long mVal = Long.parseLong(m);
                    // The total below is in milliseconds, e.g. 1 h 2 m 3 s gives (3600 + 120 + 3)
                    // * 1000 = 3723000.
                    long sVal = Long.parseLong(s);

                    // total duration in milliseconds
                    long time = (hVal * 60 * 60 + mVal * 60 + sVal) * 1000;

                    // update preference
                    String result = preferences.getString("prop-stopwatch-times",
                            "");

                    // A separator is added only when something is already stored, so the string
                    // never starts with ";".
                    if (result != null && !"".equals(result)) {
                        result = result + ";";
                    }
                    result = result + time;
                    preferences.edit().putString("prop-stopwatch-times", result).commit();

                    dialog.dismiss();
                    initList();
                } catch (Exception e) {
                    getTemplateActivity().showMessage(getResources().getString(R.string.error) + e.getMessage());
                    Log.e("PhotoTools", e.getMessage(), e);
                }
            }
        });

        dialog.show();
    }

    /**
     * Leaves the same state as reset (countDown null, label Start, not running), so the next Start
     * counts down the full time.
     */
    private void doOnFinish() {
        timeView.setText("DONE!");
        start.setText(LBL_START); // reset button text
        countDown = null;
        running = false;
        // Falls back from alarm to notification to ringtone when a default sound is not set.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alarmSound == null) {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        mediaPlayer = MediaPlayer.create(getApplicationContext(), alarmSound);
        // create gives null when the sound is none or cannot be played; then nothing sounds.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        // Releases the player once it completes; a later stopSound then hits the released player,
        // and its exception is ignored.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // when finished, release the mediaplayer object
            }
        });
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_timer);
    }

    @Override
    public int onCreateView() {
        return R.layout.timer;
    }
}
