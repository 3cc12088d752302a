/*
 * Drives the countdown screen, SOSService, the send log, the database upgrade and the home widget
 * under Robolectric. The main looper is paused, so the ten-second countdown runs by advancing a
 * fake clock. Every test starts from the state that deviceWithAlarmSoundAndAContact sets: the
 * alarm sound is known to the MediaPlayer shadow and one contact, Mum, is stored. Countdown tests
 * call grantPermissions before the screen is set up, because the screen checks permissions on
 * start.
 */
package com.privilor.b.safe.emergencyapp;

import static com.privilor.b.safe.emergencyapp.StartAndHomeTest.addContact;
import static com.privilor.b.safe.emergencyapp.StartAndHomeTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownAndSendingTest {
    /**
     * Built from the fix at 12.5, 77.25 used below: latitude and longitude joined by a comma after
     * loc:.
     */
    static final String LINK = "https://maps.google.com/maps?q=loc:12.5,77.25";
    Application app;

    @Before
    public void deviceWithAlarmSoundAndAContact() {
        app = RuntimeEnvironment.getApplication();
        // The MediaPlayer shadow only prepares sources it has been told about. This one is 60000
        // ms long with no preparation delay, so the alarm still plays when the countdown ends.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.sound_three),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // As the first row, Mum gets ID 1, which is the ID the widget test deletes.
        addContact("Mum", "9876543210");
    }

    /**
     * Without these, the countdown only shows the Permission Denied toast.
     */
    void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Runs every task due on the main looper within that span of fake time, so delayed posts fire
     * with no real waiting.
     */
    static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void afterTenSecondsTheSosServiceGetsTheLocationLinkAndHomeOpens() {
        grantPermissions();
        FromWidgetEventsActivity screen = Robolectric.setupActivity(FromWidgetEventsActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        // The fix reaches the listener the countdown registered, and the link sent at ten seconds
        // is built from it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // At 9 s nothing has been started, and one more second starts SOSService. So the send
        // fires at exactly ten seconds and not earlier.
        waitSeconds(9);
        assertNull(shadowOf(app).getNextStartedService());

        waitSeconds(1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SOSService.class.getName(), service.getComponent().getClassName());
        assertEquals(LINK, service.getStringExtra("link"));
        // Once the service has started, the screen opens home, finishes and has stopped the alarm.
        assertEquals(SoSScreenActivity.class.getName(), next(screen));
        assertTrue(screen.isFinishing());
        assertFalse(screen.mplayer.isPlaying());
    }

    @Test
    public void withoutAFixTheLinkIsEmptyAndBackStopsTheSound() {
        grantPermissions();
        Robolectric.setupActivity(FromWidgetEventsActivity.class);
        waitSeconds(10);
        // With no fix delivered, the link extra is an empty string, not null.
        assertEquals("", shadowOf(app).getNextStartedService().getStringExtra("link"));

        FromWidgetEventsActivity left = Robolectric.setupActivity(FromWidgetEventsActivity.class);
        left.onBackPressed();
        assertFalse(left.mplayer.isPlaying());
        waitSeconds(10);
        // The first screen's start was already read above, so null here means the screen left by
        // back sent nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void stopBeforeTheEndSendsNothing() {
        grantPermissions();
        FromWidgetEventsActivity screen = Robolectric.setupActivity(FromWidgetEventsActivity.class);
        waitSeconds(5);
        // Stopping at 5 s goes home. The further 10 s cover the moment the send would have fired.
        screen.findViewById(R.id.stop_timer).performClick();
        assertEquals(SoSScreenActivity.class.getName(), next(screen));
        waitSeconds(10);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deniedPermissionsAreToldAndNoCountdownRuns() {
        // No permission is granted, so every request is denied. The toast lists them in the order
        // asked, in List.toString brackets.
        Robolectric.buildActivity(FromWidgetEventsActivity.class).setup().pause();
        assertTrue(ShadowToast.showedToast("Permission Denied\n[android.permission.READ_CONTACTS, android.permission.SEND_SMS, "
                + "android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION]"));
        waitSeconds(10);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void soundIconFlipsTheStoredChoiceAndItsImage() {
        grantPermissions();
        FromWidgetEventsActivity screen = Robolectric.setupActivity(FromWidgetEventsActivity.class);
        ImageView sound = screen.findViewById(R.id.sound_img);
        assertEquals(R.drawable.ic_baseline_volume_up_24, imageOf(sound));
        sound.performClick();
        // The choice is stored in the prefs file as "disable" or "enable", so a new screen shows
        // it, as nextTime checks.
        assertEquals("disable", app.getSharedPreferences("prefs", 0).getString("sound_enable", null));
        assertEquals(R.drawable.ic_baseline_volume_off_24, imageOf(sound));
        ImageView nextTime = Robolectric.setupActivity(FromWidgetEventsActivity.class).findViewById(R.id.sound_img);
        assertEquals(R.drawable.ic_baseline_volume_off_24, imageOf(nextTime));

        sound.performClick();
        assertEquals("enable", app.getSharedPreferences("prefs", 0).getString("sound_enable", null));
        assertEquals(R.drawable.ic_baseline_volume_up_24, imageOf(sound));
    }

    @Test
    public void theServiceTextsEveryContactAndTheLogListsEachSend() {
        // The service reads the SOS text from here. The body is this text, a fixed sentence and
        // the link.
        app.getSharedPreferences("prefs", 0).edit().putString("msg", "HELP ME").commit();
        addContact("Dad", "9123456780");
        // SmsManager refuses an empty number, so this send is logged "0" and Dad stays the last
        // text the shadow recorded.
        addContact("Nobody", "");
        Intent start = new Intent(app, SOSService.class).putExtra("link", LINK);
        Robolectric.buildService(SOSService.class, start).create().startCommand(0, 1);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9123456780", sms.getDestinationAddress());
        assertEquals("HELP ME\n\n Please reach ASAP to the below location \n\n" + LINK, sms.getText());
        List<SMSLISTSENDERLIST> log = new Dbadopter.DatabaseHelper(app).getsmslist();
        // There is one log row per contact, in the order the contacts were stored: Mum, Dad,
        // Nobody.
        assertEquals(3, log.size());
        assertEquals("9876543210", log.get(0).number);
        assertEquals("1", log.get(0).status);
        assertEquals("1", log.get(1).status);
        assertEquals("0", log.get(2).status);

        SmslistActivity screen = Robolectric.setupActivity(SmslistActivity.class);
        ListView list = screen.findViewById(R.id.list);
        // getView with no recycled view builds a fresh row for position 0, Mum's successful send.
        View sent = list.getAdapter().getView(0, null, list);
        assertEquals("Mum(9876543210)", ((TextView) sent.findViewById(R.id.name_is)).getText().toString());
        // Matches the dd-MM-yyyy hh:mm a stamp that Appfunction writes.
        assertTrue(((TextView) sent.findViewById(R.id.datetime)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(LINK, ((TextView) sent.findViewById(R.id.location)).getText().toString());
        assertEquals(R.drawable.green_bgs, shadowOf(sent.findViewById(R.id.imgs).getBackground()).getCreatedFromResId());
        View failed = list.getAdapter().getView(2, null, list);
        assertEquals(R.drawable.red_bgs, shadowOf(failed.findViewById(R.id.imgs).getBackground()).getCreatedFromResId());

        // Tapping a row opens its stored location link with ACTION_VIEW.
        sent.performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals(LINK, map.getDataString());
    }

    @Test
    public void aRestartWithoutAnIntentStopsAndSendsNothing() {
        // Started with no intent, as when the system restarts the service. It must return
        // START_NOT_STICKY, stop itself and text no one.
        Service service = Robolectric.buildService(SOSService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void anOlderDatabaseGetsTheLogTableOnUpgrade() {
        // The contact added in the setup method has already created the current database, so it is
        // removed before the older file is made.
        app.deleteDatabase("sos_db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("sos_db"), null);
        old.execSQL("CREATE TABLE sos_tbl(ID INTEGER PRIMARY KEY, name TEXT, numbers TEXT)");
        // A version 2 file with only sos_tbl. Opening it through DatabaseHelper must add sms_list.
        old.setVersion(2);
        old.close();
        Dbadopter.DatabaseHelper helper = new Dbadopter.DatabaseHelper(app);
        helper.add_sms_list("Mum", "9876543210", "1", "16-12-2026 10:00 AM", LINK);
        assertEquals(1, helper.getsmslist().size());
    }

    @Test
    public void widgetTapOpensTheCountdownWithAContactAndTheHomeScreenWithout() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.getViewFor(widgets.createWidget(BroadcastWidget.class, R.layout.broadcast_widget)).findViewById(R.id.llts).performClick();
        assertEquals(FromWidgetEventsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        new Dbadopter.DatabaseHelper(app).delete("1");
        // A new widget is made so that its views are built again with no contact stored.
        widgets.getViewFor(widgets.createWidget(BroadcastWidget.class, R.layout.broadcast_widget)).findViewById(R.id.llts).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(SoSScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("widget", home.getStringExtra("open_from"));
    }
}
