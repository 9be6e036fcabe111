/*
 * Gives each test a device-like host. newProcess resets the app's static state and the network
 * before every test, build starts an activity through a Robolectric controller it records, and
 * destroyActivities tears all of them down afterwards. launchApp and follow find the next activity
 * from the intents the previous one started, so tests walk the same screens in the same order as
 * the app. build calls the onScreen hook once each activity is up.
 */
package com.lorrara.vpn;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.auth.FirebaseAuth;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.utils.Version;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

/**
 * The host's part, as a device would do it: network state, a fresh process for the app's static
 * state, the launcher start, and starting each activity that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller that build has created during this test, in start order; used for teardown
     * and by controllerOf.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void newProcess() {
        // Static fields live on across tests in one JVM, so they are set back here to what a fresh
        // process starts with.
        DataManager.appData = null;
        DataManager.SelectedServerIndex = -1;
        DataManager.IsLoadedAndReady = false;
        DataManager.ForceUpdateVersion = new Version("0.0.0");
        DataManager.LatestAppVersion = DataManager.LOCAL_APP_VERSION;
        OpenVPNThread.stop();
        OpenVPNService.setDefaultStatus();
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.setSignInError(null);
        ReviewManager.setStoreAvailable(false);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Set before any activity starts; useDatabase changes the same property to point at
        // another file.
        System.setProperty("firebase.database.file", "stubs/database.json");
        // The default network is connected and validated, so tests that make no network change
        // have internet.
        setNetwork(true, true);
        ShadowVpnService.setPrepareResult(null); // VPN permission granted at an earlier start
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers)
            controller.pause().stop().destroy();
        idle();
    }

    protected void setNetwork(boolean connected, boolean validated) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // The active network info follows only connected; validated has no effect on it, so the
        // plain connected check sees a network even when internet is not validated.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (connected)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Capabilities are set separately. setNetwork(true, false) yields INTERNET without
        // VALIDATED, and setNetwork(false, true) yields VALIDATED without INTERNET; a check that
        // needs both finds no internet either way.
        if (validated)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Points the database replacement at a copy of the sample data with one text replaced. */
    protected void useDatabase(String from, String to) throws Exception {
        // The sample file is read relative to the working directory.
        String json = new String(Files.readAllBytes(new File("stubs/database.json").toPath()), StandardCharsets.UTF_8);
        File file = File.createTempFile("database", ".json");
        // The copy is removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    protected void idle() {
        // Runs every task already due on the main looper; delayed tasks stay queued until the
        // clock is advanced.
        shadowOf(getMainLooper()).idle();
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup drives the activity through create, start and resume, and idle flushes what those
        // posted before onScreen sees it.
        controller.setup();
        idle();
        onScreen(controller.get());
        return controller;
    }

    /** Starts the launcher activity, then each activity that the app starts, until it stops asking. */
    protected Activity launchApp() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The loop ends when an activity starts nothing, or starts an intent with no explicit
        // component. It returns the last activity started, or null when the package has no launch
        // intent.
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            // getNextStartedActivity removes the intent it returns, so each started intent is
            // followed only once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Starts the activity that the given activity asked for. */
    protected Activity follow(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws Exception {
        // The component's class must be an Activity; otherwise asSubclass throws
        // ClassCastException.
        return build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
    }

    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> controller : controllers)
            if (controller.get() == activity)
                return controller;
        return null;
    }

    /**
     * Called by build for each started activity; the base version does nothing.
     */
    protected void onScreen(Activity activity) {
    }

    protected static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as Button; anything else throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
