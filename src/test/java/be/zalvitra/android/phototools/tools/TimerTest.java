/*
 * Drives the countdown timer activity, whose saved times live in the "prop-stopwatch-times"
 * preference as millisecond values separated by semicolons. start writes that preference before
 * building the activity. The tests then pick a list entry, press button2 to start or pause,
 * button1 to reset and button3 to add a time through a dialog, advancing simulated time with
 * waitSeconds. leaveAndReturn walks the controller through pause, stop, restart, start and resume
 * to imitate leaving the screen and coming back. The tests cover the alarm at the end, deletion by
 * long press, refused input, switching entries while running, and what survives leaving.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    private ActivityController<Timer> controller;
    private Timer activity;

    /**
     * commit is synchronous, so the stored times are in place before the activity builds its list.
     */
    private Timer start(String storedTimes) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE)
                .edit().putString("prop-stopwatch-times", storedTimes).commit();
        controller = Robolectric.buildActivity(Timer.class).setup();
        activity = controller.get();
        return activity;
    }

    private void leaveAndReturn() {
        // The lifecycle order matches the way Android brings a stopped activity back. Idling
        // afterwards runs anything the resumed activity posts.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void waitSeconds(int seconds) {
        // Moves the paused main looper's clock forward by whole seconds and runs everything that
        // falls due, without real waiting.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    private ListView list() {
        return activity.findViewById(R.id.listView1);
    }

    private void addTime(String h, String m, String s) {
        // button3 opens the add dialog. Its three fields take hours, minutes and seconds and are
        // looked up on the dialog, not on the activity.
        click(R.id.button3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(h);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(m);
        ((EditText) dialog.findViewById(R.id.editText3)).setText(s);
        dialog.findViewById(R.id.buttonSubmit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addedTimeIsPickedCountedDownPausedAndReset() {
        start("");
        addTime("0", "1", "0");
        assertEquals(1, list().getCount());
        // Entries are listed as "Xh Ym Zs", so 0, 1 and 0 show as "0h 1m 0s".
        assertEquals("0h 1m 0s", list().getItemAtPosition(0).toString());

        shadowOf(list()).performItemClick(0);
        assertEquals("0h 1m 0s", shown());

        click(R.id.button2);
        waitSeconds(10);
        // 60 s minus 10 s of simulated running leaves 50 s.
        assertEquals("0h 0m 50s", shown());

        // A second press pauses: the button reads Start again, and ten more seconds leave 50 s.
        click(R.id.button2);
        assertEquals("Start", ((Button) activity.findViewById(R.id.button2)).getText().toString());
        waitSeconds(10);
        assertEquals("0h 0m 50s", shown());

        click(R.id.button2);
        waitSeconds(5);
        // Resuming from 50 s and waiting 5 s gives 45 s, so the pause kept the remaining time.
        assertEquals("0h 0m 45s", shown());

        click(R.id.button1);
        // Reset restores the entry's full minute and stops the countdown, as the unchanged value
        // after 5 s shows.
        assertEquals("0h 1m 0s", shown());
        waitSeconds(5);
        assertEquals("0h 1m 0s", shown());
    }

    @Test
    public void theEndShowsDoneAndSoundsTheAlarm() {
        // Registers a 60 s duration for the default alarm URI so the shadow player can prepare it.
        // The create listener keeps the shadow of the player the activity makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicReference<ShadowMediaPlayer> alarm = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> alarm.set(shadow));
        // A single stored value of 5000 ms gives one five-second entry; waiting six seconds passes
        // its end.
        start("5000");
        shadowOf(list()).performItemClick(0);

        click(R.id.button2);
        waitSeconds(6);
        assertEquals("DONE!", shown());
        assertEquals(ShadowMediaPlayer.State.STARTED, alarm.get().getState());

        // a new start stops the alarm and runs the full time again
        click(R.id.button2);
        // The restart is expected to end the alarm player. After 2 s of the fresh 5 s run, 3 s
        // remain.
        assertEquals(ShadowMediaPlayer.State.END, alarm.get().getState());
        waitSeconds(2);
        assertEquals("0h 0m 3s", shown());
    }

    @Test
    public void aLongPressDeletesTheEntryAfterConfirmation() {
        // The value 60000 is stored twice. Deleting position 0 is expected to leave only 180000,
        // in both the list and the preference.
        start("60000;180000;60000");
        // The listener is called directly with a null view, position 0 and id 0, since the handler
        // only needs the position.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, list().getCount());
        assertEquals("0h 3m 0s", list().getItemAtPosition(0).toString());
        assertEquals("180000", RuntimeEnvironment.getApplication()
                .getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE).getString("prop-stopwatch-times", null));
    }

    @Test
    public void anEmptyFieldIsRefusedAndKeepsTheDialogOpen() {
        start("");
        // An empty minutes field is refused. The toast starts with "Error", the dialog stays open
        // and no entry is added.
        addTime("1", "", "0");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list().getCount());
    }

    @Test
    public void pickingAnotherTimeWhileOneRunsAsksFirst() {
        start("60000;180000");
        shadowOf(list()).performItemClick(0);
        click(R.id.button2);
        waitSeconds(3);

        shadowOf(list()).performItemClick(1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative answer keeps the first countdown running, so 60 − 3 − 2 = 55 s remain.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitSeconds(2);
        assertEquals("0h 0m 55s", shown());

        shadowOf(list()).performItemClick(1);
        // The positive answer switches to the 180 s entry without starting it. Two more seconds
        // still show 3m 0s, and the button reads Start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitSeconds(2);
        assertEquals("0h 3m 0s", shown());
        assertEquals("Start", ((Button) activity.findViewById(R.id.button2)).getText().toString());
    }

    @Test
    public void leftWhileRunningItGoesOnOnceAndKeepsTheFullTime() {
        start("60000");
        shadowOf(list()).performItemClick(0);
        click(R.id.button2);
        waitSeconds(10);
        // After 10 s of running, leaving and coming back keeps the countdown going: five more
        // seconds give 45 s. Pausing then holds 45 s, and reset gives back the full minute.
        leaveAndReturn();
        waitSeconds(5);
        assertEquals("0h 0m 45s", shown());

        click(R.id.button2);
        waitSeconds(5);
        assertEquals("0h 0m 45s", shown());
        click(R.id.button1);
        assertEquals("0h 1m 0s", shown());
    }

    @Test
    public void aResetOrANewTimeWhileRunningDoesNotStartOnReturn() {
        start("60000;180000");
        shadowOf(list()).performItemClick(0);
        click(R.id.button2);
        // Starting and then resetting at once means the timer is not running when the screen is
        // left, so on return it still shows the full minute.
        click(R.id.button1);
        leaveAndReturn();
        waitSeconds(2);
        assertEquals("0h 1m 0s", shown());

        click(R.id.button2);
        // Starting again and then switching entries through the confirmation leaves the new
        // 3-minute entry stopped after returning.
        shadowOf(list()).performItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        leaveAndReturn();
        waitSeconds(2);
        assertEquals("0h 3m 0s", shown());
    }

    @Test
    public void withNoPlayableAlarmSoundTheEndStillShowsDone() {
        // No media info is registered for the alarm URI here, so the player cannot prepare its
        // sound; the display is still expected to reach DONE!.
        start("5000");
        shadowOf(list()).performItemClick(0);
        click(R.id.button2);
        waitSeconds(6);
        assertEquals("DONE!", shown());
    }
}
