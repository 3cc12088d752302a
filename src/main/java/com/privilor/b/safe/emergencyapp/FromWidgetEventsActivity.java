/*
 * Countdown screen opened from the widget when contacts exist. It loads contacts from sos_tbl and
 * starts location updates. On API 23 and above it asks for contacts, SMS and location permissions
 * before starting the 10-second timer; below that the timer starts at once. Each location fix
 * rebuilds a map link in result, and when the timer finishes send passes that link to SOSService
 * and returns to SoSScreenActivity. The stop button, back press and onPause stop the timer. An
 * alarm plays when the "sound_enable" preference is "enable", the speaker icon toggles it, and
 * mplayer is shared by audioPlayer, play, pause and onDestroy.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.easywaylocation.EasyWayLocation;
import com.example.easywaylocation.Listener;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import ticker.views.com.ticker.widgets.circular.timer.callbacks.CircularViewCallback;
import ticker.views.com.ticker.widgets.circular.timer.view.CircularView;

public class FromWidgetEventsActivity extends AppCompatActivity implements Listener {
    CircularView circularViewWithTimer;
    Context context;
    Dbadopter.DatabaseHelper database_helper;
    EasyWayLocation easyWayLocation;
    private Double latitude;
    private Double longitude;
    MediaPlayer mplayer;
    PermissionListener permissionlistener;
    SharedPreferences prefs;
    ImageView sound_img;
    Button stop;
    List<NumberDetails> list = new ArrayList<>();
    /**
     * countBeep is set to 10 at each point where the countdown is stopped: back press, time_stop
     * and onPause.
     */
    int countBeep = 0;
    int tempBeep = 0;
    String result = "";

    @Override
    public void locationOn() {
    }

    @Override
    public void onBackPressed() {
        // After the superclass handles back, sound and timer are stopped and the main screen is
        // opened in place of this one.
        super.onBackPressed();
        pause();
        this.circularViewWithTimer.stopTimer();
        this.countBeep = 10;
        startActivity(new Intent(this, SoSScreenActivity.class));
        finish();
    }

    @Override
    public void locationCancelled() {
        Toast.makeText(this, "Location Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_from_widget_events);
        getSupportActionBar().hide();
        new Dbadopter(this);
        this.database_helper = new Dbadopter.DatabaseHelper(this);
        this.list = this.database_helper.getNotes();
        this.circularViewWithTimer = findViewById(R.id.circular_view);
        this.sound_img = findViewById(R.id.sound_img);
        this.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // This activity is passed as the Listener, so fixes arrive in currentLocation and state
        // changes in locationOn and locationCancelled.
        this.easyWayLocation = new EasyWayLocation(this, false, false, this);
        this.stop = findViewById(R.id.stop_timer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    FromWidgetEventsActivity.this.init();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    Toast.makeText(FromWidgetEventsActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            };
            // init runs only in onPermissionGranted, so if any permission is denied the timer
            // never starts and the screen waits for stop or back.
            TedPermission.with(this).setPermissionListener(this.permissionlistener).setRationaleTitle(R.string.rationale_title).setRationaleMessage(R.string.rationale_message).setDeniedTitle("Permission denied").setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]").setGotoSettingButtonText("Proceed").setPermissions("android.permission.READ_CONTACTS", "android.permission.SEND_SMS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").check();
        } else {
            init();
        }
        // A missing key counts as "enable", so the alarm plays on first use; the comparison
        // ignores case.
        if (this.prefs.getString("sound_enable", "enable").equalsIgnoreCase("enable")) {
            this.sound_img.setImageResource(R.drawable.ic_baseline_volume_up_24);
            audioPlayer();
        } else {
            this.sound_img.setImageResource(R.drawable.ic_baseline_volume_off_24);
        }
        this.sound_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prefs is read again so the toggle compares against the value stored most
                // recently.
                FromWidgetEventsActivity.this.prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor edit = FromWidgetEventsActivity.this.prefs.edit();
                if (FromWidgetEventsActivity.this.prefs.getString("sound_enable", "enable").equalsIgnoreCase("enable")) {
                    edit.putString("sound_enable", "disable");
                    FromWidgetEventsActivity.this.sound_img.setImageResource(R.drawable.ic_baseline_volume_off_24);
                    FromWidgetEventsActivity.this.pause();
                } else {
                    edit.putString("sound_enable", "enable");
                    FromWidgetEventsActivity.this.sound_img.setImageResource(R.drawable.ic_baseline_volume_up_24);
                    FromWidgetEventsActivity.this.audioPlayer();
                }
                edit.commit();
            }
        });
    }

    // Starts the 10 second countdown; when it runs out the SOS is sent
    void init() {
        // The count is fixed at 10 seconds; onTimerCancelled does nothing, so stopping the timer
        // sends nothing.
        CircularView.OptionsBuilder options = new CircularView.OptionsBuilder().shouldDisplayText(true).setCounterInSeconds(10L).setCircularViewCallback(new CircularViewCallback() {
            @Override
            public void onTimerCancelled() {
            }

            @Override
            public void onTimerFinish() {
                // INVISIBLE hides the button but keeps its space in the layout.
                FromWidgetEventsActivity.this.stop.setVisibility(View.INVISIBLE);
                FromWidgetEventsActivity.this.send();
            }
        });
        this.circularViewWithTimer.setOptions(options);
        // startTimer must follow setOptions so the timer runs with the count and callback set
        // above.
        this.circularViewWithTimer.startTimer();
    }

    /**
     * Does the same steps as a back press but without the superclass back handling.
     */
    public void time_stop(View view) {
        pause();
        this.circularViewWithTimer.stopTimer();
        this.countBeep = 10;
        startActivity(new Intent(this, SoSScreenActivity.class));
        finish();
    }

    @Override
    public void currentLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        // Double's string form is used, e.g. latitude 12.5 and longitude -3.25 end the link with
        // 12.5,-3.25.
        this.result = "https://maps.google.com/maps?q=loc:" + this.latitude + "," + this.longitude;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location updates run only in the foreground: they start here and end in onPause.
        this.easyWayLocation.startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not restart the timer, so leaving the screen before 10 seconds pass means
        // no SOS is sent.
        this.circularViewWithTimer.stopTimer();
        this.countBeep = 10;
        this.easyWayLocation.endUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mplayer is only set when audioPlayer has run, which does not happen if sound was off
        // throughout.
        if (this.mplayer != null) {
            this.mplayer.release();
        }
    }

    void send() {
        // Uses the link currentLocation built from the latest fix; it stays empty until a fix arrives.
        Intent intent = new Intent(this, SOSService.class);
        intent.putExtra("link", this.result);
        pause();
        // The service is started before this screen finishes, and receives the link through the
        // "link" extra.
        startService(intent);
        startActivity(new Intent(this, SoSScreenActivity.class));
        finish();
    }

    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager.getDefault().sendTextMessage(phoneNo, null, msg, null, null);
            // The success toast only means sendTextMessage returned without throwing; delivery is
            // not reported because the sent intent is null.
            Toast.makeText(getApplicationContext(), "Your sms has successfully sent to " + phoneNo, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Your sms has failed...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    public void play(View view) {
        // Requires audioPlayer to have run first so that mplayer is set.
        this.mplayer.start();
    }

    public void pause() {
        try {
            // Any exception, including a null mplayer when sound is off, is ignored, so every stop
            // path can call pause.
            this.mplayer.pause();
        } catch (Exception e) {
        }
    }

    public void audioPlayer() {
        // MediaPlayer.create returns a player that is already prepared. The extra prepare() call
        // throws IllegalStateException, which is ignored here. A player from an earlier call is
        // released first.
        if (this.mplayer != null) {
            this.mplayer.release();
        }
        this.mplayer = MediaPlayer.create(this, R.raw.sound_three);
        try {
            this.mplayer.prepare();
        } catch (Exception e) {
        }
        // Playback starts whether or not the extra prepare call succeeded.
        this.mplayer.start();
    }
}
