/*
 * Moves no traffic and opens no VPN device, unlike the real service; each Report posts to the main
 * looper, so getStatus changes only once that posted task runs.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * Stand-in for the OpenVPN library's service (stubs/): a tunnel without a VPN device. Each state
 * is reported, on the main looper, as a local "connectionState" broadcast with the extra "state".
 */
public class OpenVPNService {
    public static OpenVPNService Instance;
    private static String status = "DISCONNECTED";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long connectedAt;

    public OpenVPNService(Context context) {
        this.context = context;
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "DISCONNECTED";
    }

    public void Connect() {
        Report("WAIT");
        Report("AUTH");
        Report("CONNECTED");
    }

    public String GetDurationString() {
        long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public void PauseVPN() {
        Report("PAUSED");
    }

    public void ResumeVPN() {
        Report("CONNECTED");
    }

    void Report(String state) {
        handler.post(() -> {
            if (state.equals("CONNECTED") && !status.equals("PAUSED"))
                connectedAt = SystemClock.elapsedRealtime();
            status = state;
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("connectionState").putExtra("state", state));
        });
    }
}
