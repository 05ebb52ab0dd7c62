/*
 * Stand-in for Google Analytics' Tracker (not served here): it sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
