/*
 * Reports whether any Wi-Fi or mobile network is connected by scanning every NetworkInfo from
 * ConnectivityManager. The instance constructor only wraps a Context, and the check itself is
 * static.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkUtil extends ContextWrapper {

    private static final String TAG = "InternetCheck";
    public NetworkUtil(Context base) {
        super(base);
    }
    public static boolean isNetworkAvailable(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting with an empty array means a missing ConnectivityManager skips the loop and
        // yields false instead of throwing.
        NetworkInfo[] netInfo = new NetworkInfo[0];
        if(cm != null) {
            netInfo = cm.getAllNetworkInfo();
        } else {
            Log.e(TAG, "isNetworkAvailable: NetworkInfo NULL");
        }
        // The type name is matched case-insensitively. Other types, such as Ethernet, never count.
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                haveConnectedWifi = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                haveConnectedMobile = true;
            }
        }
        Log.d(TAG, "isNetworkAvailable: haveConnectedWifi: " + haveConnectedWifi);
        Log.d(TAG, "isNetworkAvailable: haveConnectedMobile: " + haveConnectedMobile);
        return haveConnectedWifi || haveConnectedMobile;
    }
}
