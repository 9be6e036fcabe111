package com.lorrara.vpn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lorrara.vpn.utils.callbacks.BoolCallback;

/**
 * Network checks on the device's active network; they open no connection of their own.
 */
public class ConnectivityChecker {

    public static boolean IsConnected(Context context) {
        NetworkInfo info = GetManager(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Answers on the main thread whether the active network has validated internet access.
     * Before Android 6, which does not validate networks, a connected network counts.
     */
    public static void IsInternetAvailable(Context context, BoolCallback callback) {
        boolean available;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager manager = GetManager(context);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            available = capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else available = IsConnected(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.Callback(available));
    }

    private static ConnectivityManager GetManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
