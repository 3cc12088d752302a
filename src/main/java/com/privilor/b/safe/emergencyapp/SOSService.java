/*
 * Started service that sends the SOS text message. Each start reads the "link" extra and loads
 * every registered contact through Dbadopter.DatabaseHelper.getNotes(). It builds a message from
 * the "msg" preference and that link, and sends it to each contact with SmsManager. Every attempt
 * is recorded through Appfunction.insert_sms_data with status "1" when the send call returns and
 * "0" when it throws. SmslistActivity displays those records.
 */
package com.privilor.b.safe.emergencyapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SOSService extends Service {
    private static int ID_SERVICE = 1;
    List<NumberDetails> list = new ArrayList<>();

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no intent and so no link.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String links = intent.getStringExtra("link");
        new Dbadopter(SOSService.this);
        Dbadopter.DatabaseHelper database_helper = new Dbadopter.DatabaseHelper(SOSService.this);
        // The contact list is reloaded on every start, so contacts added since the last SOS are
        // included.
        list = database_helper.getNotes();

        sendsms(links);

        // The base Service implementation requests a sticky restart, which is why a null intent is
        // handled at the top.
        return super.onStartCommand(intent, flags, startId);
    }

    void sendsms(String links) {
        // Counts the contacts processed so far, so the service can stop after the last one.
        int x=0;
        SharedPreferences prefs2=getSharedPreferences("prefs",MODE_PRIVATE);
        // Falls back to an empty string if the message was never stored.
        String msg=prefs2.getString("msg","");
        SpannableString s = new SpannableString(links);
        Linkify.addLinks(s, Linkify.WEB_URLS);

        for (NumberDetails detl:list){
            // The body is the stored message, a blank line, the fixed request line, another blank
            // line and the link text, which is what s.toString() returns.
            sendSMS(detl.number,msg+"\n"+"\n Please reach ASAP to the below location \n\n"+s.toString(),String.valueOf(x),detl.name,s.toString());
            x++;
            // The service stops itself after the last contact. With no contacts the loop never
            // runs, so this stop is never reached.
            if (x>=list.size()){
                stopService(new Intent(SOSService.this,SOSService.class));
            }
        }
    }

    private void sendSMS(String phoneNumber, String message, String simcard, String name,String location) {
        Context ctx = getApplicationContext();
        Appfunction fn = new Appfunction();
        try {
            SmsManager sms = SmsManager.getDefault();
            // No sent or delivery intents are passed, so status "1" means only that this call did
            // not throw, not that the message arrived.
            sms.sendTextMessage(phoneNumber, null, message, null, null);
            fn.insert_sms_data(ctx, name, phoneNumber, "1",location);
            Toast.makeText(getApplicationContext(), "Your sms has successfully sent to " + phoneNumber,
                    Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // String.valueOf turns a null message into the text "null" so that logging still
            // works.
            Log.d("SOSService",String.valueOf(ex.getLocalizedMessage()));
            fn.insert_sms_data(ctx, name, phoneNumber, "0",location);
            Toast.makeText(getApplicationContext(), "Your sms has failed...",
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
