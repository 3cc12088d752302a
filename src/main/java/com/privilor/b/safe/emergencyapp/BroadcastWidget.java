/*
 * Builds the home-screen widget and sets what a tap on its root view does. onUpdate reads the
 * saved contacts through Dbadopter.DatabaseHelper.getNotes and rebuilds the RemoteViews for every
 * widget id it is given. updateAppWidget instead points the tap back at this provider as a
 * broadcast carrying a custom action, which onReceive checks for. send and sendSMS text the "msg"
 * preference plus a link to each number in the list field; prefs must be assigned and that field
 * filled before send is called, since nothing in this class assigns them.
 */
package com.privilor.b.safe.emergencyapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.widget.RemoteViews;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class BroadcastWidget extends AppWidgetProvider {
    /**
     * The action string links the PendingIntent built in updateAppWidget to the check in
     * onReceive, so both places must use this same value.
     */
    private static final String ACTION_SIMPLEAPPWIDGET = "ACTION_BROADCASTWIDGETSAMPLE";
    private static int mCounter = 0;
    SharedPreferences prefs;
    List<NumberDetails> list = new ArrayList<>();
    PermissionListener permissionlistener;


    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.broadcast_widget);
        Intent clickIntent = new Intent(context, BroadcastWidget.class);
        clickIntent.setAction(ACTION_SIMPLEAPPWIDGET);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call replace the extras of the
        // matching PendingIntent instead of creating a second one.
        PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.llts, clickPI);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.broadcast_widget);
        new Dbadopter(context);
        Dbadopter.DatabaseHelper databaseHelper=new Dbadopter.DatabaseHelper(context);
        // This local list hides the list field, so the field that send loops over is not filled
        // here.
        List<NumberDetails> list = databaseHelper.getNotes();

        // With saved contacts the widget opens the countdown screen, otherwise the main screen
        if (list.size() > 0) {
            Intent clickIntentsh = new Intent(context, FromWidgetEventsActivity.class);
            PendingIntent clickPIsh = PendingIntent.getActivity(context, 0, clickIntentsh, 0);
            rv.setOnClickPendingIntent(R.id.llts, clickPIsh);
            // The same views are applied to all widget ids in a single call.
            appWidgetManager.updateAppWidget(appWidgetIds, rv);
        }
        else {

            Intent clickIntentsh = new Intent(context, SoSScreenActivity.class);
            clickIntentsh.putExtra("open_from","widget");
            PendingIntent clickPIsh = PendingIntent.getActivity(context, 0, clickIntentsh, 0);
            rv.setOnClickPendingIntent(R.id.llts, clickPIsh);
            appWidgetManager.updateAppWidget(appWidgetIds, rv);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts, such as updates to onUpdate,
        // before the custom action is checked.
        super.onReceive(context, intent);
        if (ACTION_SIMPLEAPPWIDGET.equals(intent.getAction())) {
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.broadcast_widget);
        }
    }


    void send(String link) {
        String msg = prefs.getString("msg", "");
        for (NumberDetails dr : list) {
            // The message and the link are joined by one space, so an empty "msg" value sends a
            // leading space before the link.
            sendSMS(dr.number, msg + " " + link);
        }
    }

    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // The sent and delivery intents are null, so no result is reported. Exceptions are
            // only printed, so one failed number does not stop the loop in send.
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
