/*
 * Declares one no-argument method, sayHello, and a constant string field.
 */
package com.privilor.b.safe.emergencyapp;

public interface GetResponseafterTimer {
    public static String hello="Hello";
    void sayHello();

}
