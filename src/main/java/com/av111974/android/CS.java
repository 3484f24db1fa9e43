/*
 * Static helpers that HPD uses: a connectivity check, logging under the tag "HPD", and reading
 * "app_id" and "app_key" from the manifest's application meta-data.
 */
package com.av111974.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * What HPD needs from the device and the app: the network state, its log and the app's id and key
 * (manifest meta-data "app_id" and "app_key").
 */
final class CS {
    private static final String TAG = "HPD";

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // When there is no active network, the info is null and this returns false; HPDTest sets
        // exactly that to make every HPD call return null.
        return network != null && network.isConnected();
    }

    static void logScreen(Context context, String text) {
        Log.i(TAG, text);
    }

    static void logError(Context context, Exception e) {
        // String.valueOf turns a missing message into the text "null", so an exception without a
        // message is still logged along with its stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    static String getDefaultAppId(Context context) {
        return getMetaData(context, "app_id");
    }

    static String getDefaultAppKey(Context context) {
        return getMetaData(context, "app_key");
    }

    /**
     * Bundle.getString gives null when the key is absent, and the catch gives null when the
     * package cannot be found.
     */
    private static String getMetaData(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
