/*
 * DatabaseHelper.getsmslist returns these in the order the sends were logged. SmslistActivity
 * shows name(number), the datetime and the location, with a green badge for status "1" and a red
 * one for "0".
 */
package com.privilor.b.safe.emergencyapp;

/**
 * One row of the sms_list log. status is "1" for a send SmsManager took and "0" for one that failed.
 */
public class SMSLISTSENDERLIST {
    String name;
    String number;
    String status;
    String datetime;
    String location;

    public SMSLISTSENDERLIST(String name, String number, String status, String datetime, String location) {
        this.name = name;
        this.number = number;
        this.status = status;
        this.datetime = datetime;
        this.location = location;
    }
}
