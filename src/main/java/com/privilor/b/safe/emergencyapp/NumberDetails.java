/*
 * DatabaseHelper.getNotes fills these. ids is the text that delete and updateNote take to pick the
 * row.
 */
package com.privilor.b.safe.emergencyapp;

/**
 * One stored emergency contact, as read from sos_tbl. ids is the row ID as text.
 */
public class NumberDetails {
    String name;
    String number;
    String ids;

    public NumberDetails(String name, String number, String ids) {
        this.name = name;
        this.number = number;
        this.ids = ids;
    }
}
