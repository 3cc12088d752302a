/*
 * Formats the send time and writes the row through a new Dbadopter.DatabaseHelper on the caller's
 * context.
 */
package com.privilor.b.safe.emergencyapp;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs each SMS send in sms_list, stamped with the current date and time.
 */
public class Appfunction {
    public void insert_sms_data(Context context, String name, String number, String status, String location) {
        // Uses a 12-hour clock with an AM or PM marker, in the device locale.
        String datetime = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
        new Dbadopter.DatabaseHelper(context).add_sms_list(name, number, status, datetime, location);
    }
}
