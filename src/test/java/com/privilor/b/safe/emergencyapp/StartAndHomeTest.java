/*
 * Covers the launch path through splash and instructions and the home screen's two buttons, and
 * holds helpers that the other test classes import. next, addContact and warningShown read shadow
 * state and the database directly, so tests can set up contacts and check screens without going
 * through the UI.
 */
package com.privilor.b.safe.emergencyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.developer.kalert.KAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Gives the class name of the next activity started, or null. Reading it consumes it, so a
     * second call sees only later starts.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Writes straight to the table, as the register screen would.
     */
    static void addContact(String name, String number) {
        new Dbadopter.DatabaseHelper(RuntimeEnvironment.getApplication()).addNotes(name, number);
    }

    /**
     * The latest dialog is still returned after it is dismissed, so isShowing is what tells a live
     * warning from an old one.
     */
    static boolean warningShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof KAlertDialog && dialog.isShowing();
    }

    @Test
    public void firstLaunchShowsInstructionsAndStoresDefaultsThenLaterLaunchesGoHome() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent toInstructions = shadowOf(splash).getNextStartedActivity();
        assertEquals("splash", toInstructions.getStringExtra("from"));
        // With got_id unset, the instructions stay open even when opened from splash.
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, toInstructions).setup().get();
        assertFalse(instructions.isFinishing());
        ListView list = instructions.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getCount());
        // There are six instruction rows, numbered from 1, so the last shows 6.
        TextView number = list.getAdapter().getView(5, null, list).findViewById(R.id.countss);
        assertEquals("6", number.getText().toString());

        // The button stores got_id "ok" and the default SOS text, then goes home.
        instructions.findViewById(R.id.button).performClick();
        SharedPreferences prefs = instructions.getSharedPreferences("prefs", 0);
        assertEquals("ok", prefs.getString("got_id", null));
        assertEquals("HELP ME!! IT'S AN EMERGENCY", prefs.getString("msg", null));
        assertEquals(SoSScreenActivity.class.getName(), next(instructions));

        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        // With got_id now "ok", the same splash intent makes the instructions screen go home and
        // finish at once.
        InstructionsActivity skipped = Robolectric.buildActivity(InstructionsActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals(SoSScreenActivity.class.getName(), next(skipped));
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void instructionsFromTheMenuStayAndTheirButtonOnlyCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("got_id", "ok").commit();
        // "inneer" is used as it stands: any from value that is not splash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstructionsActivity.class).putExtra("from", "inneer");
        InstructionsActivity instructions = Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();
        assertFalse(instructions.isFinishing());
        instructions.findViewById(R.id.button).performClick();
        // Opened this way, the button only closes the screen and starts nothing.
        assertTrue(instructions.isFinishing());
        assertNull(next(instructions));
    }

    @Test
    public void sosStartsTheCountdownOnlyWithAStoredContact() {
        SoSScreenActivity home = Robolectric.setupActivity(SoSScreenActivity.class);
        assertFalse(warningShown());
        home.findViewById(R.id.sos).performClick();
        // With no contact stored, the tap shows the warning and stays on this screen.
        assertTrue(warningShown());
        assertNull(next(home));

        addContact("Mum", "9876543210");
        // The same open screen now starts the countdown, because the contacts are counted on each
        // tap.
        home.findViewById(R.id.sos).performClick();
        assertEquals(FromWidgetEventsActivity.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuOpensTheMenuGrid() {
        SoSScreenActivity home = Robolectric.setupActivity(SoSScreenActivity.class);
        home.findViewById(R.id.menu).performClick();
        assertEquals(MainActivity.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void openedFromTheWidgetWarnsOnlyWhileNoContactIsStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoSScreenActivity.class).putExtra("open_from", "widget");
        Robolectric.buildActivity(SoSScreenActivity.class, intent).setup();
        assertTrue(warningShown());
        // Dismissed so that the next check sees only what the second screen shows.
        ShadowDialog.getLatestDialog().dismiss();

        addContact("Mum", "9876543210");
        Robolectric.buildActivity(SoSScreenActivity.class, intent).setup();
        assertFalse(warningShown());
    }
}
