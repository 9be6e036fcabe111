/*
 * Follows the welcome screen's start-up: network checks, anonymous sign-in, loading server and
 * version data, the update prompt, and the move to the main screen. Each test first shapes the
 * conditions through setNetwork, useDatabase, the FirebaseAuth sign-in error or saved preferences.
 * It then builds WelcomeActivity or launches the app and checks the status text, the started
 * activity or the DataManager state. assertStatus encodes the rule that a start-up failure stops
 * on this screen, showing a status and starting nothing. Tests that start the app more than once
 * call newProcess between starts.
 */
package com.lorrara.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.auth.FirebaseAuth;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.utils.Encryption;
import com.lorrara.vpn.view.MainActivity;
import com.lorrara.vpn.view.WelcomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.blinkt.openvpn.OpenVpnApi;

public class WelcomeTest extends AppHost {

    @Test
    public void startSignsInLoadsAndOpensMainWithTheServersPrepared() throws Exception {
        // The theme is saved before launch so start-up can be seen applying it. commit writes
        // synchronously, unlike apply.
        context.getSharedPreferences("AppPrefs", 0).edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_YES).commit();

        Activity main = launchApp();

        assertTrue(main instanceof MainActivity);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // The default database gives seven active servers: the first two premium, the third free
        // and in Germany.
        assertEquals(7, DataManager.appData.Servers.size());
        for (ServerInfo server : DataManager.appData.Servers)
            assertTrue(server.IsActive);
        assertTrue(DataManager.appData.Servers.get(0).IsPremium && DataManager.appData.Servers.get(1).IsPremium);
        assertFalse(DataManager.appData.Servers.get(2).IsPremium);
        assertEquals("United States", DataManager.appData.Servers.get(0).Country);
        assertEquals("Germany", DataManager.appData.Servers.get(2).Country);
        // The preselected server is a free one, and the main screen shows its country and IP.
        ServerInfo selected = DataManager.GetSelectedServer();
        assertFalse(selected.IsPremium);
        assertEquals(selected.Country, text(main, R.id.serverCountryText));
        assertEquals(selected.IP, text(main, R.id.ipAddressText));
    }

    private Activity welcome() throws Exception {
        return build(WelcomeActivity.class, new Intent(context, WelcomeActivity.class)).get();
    }

    /**
     * text is a string resource id, and error picks the error colour over the normal welcome
     * colour. A null next activity shows that start-up went no further.
     */
    private void assertStatus(Activity welcome, int text, boolean error) {
        assertEquals(context.getString(text), text(welcome, R.id.welcomeStatusText));
        int color = context.getColor(error ? R.color.boldErrorColor : R.color.welcome_text);
        assertEquals(color, ((android.widget.TextView) welcome.findViewById(R.id.welcomeStatusText)).getCurrentTextColor());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void startUpErrorsStopOnTheWelcomeScreen() throws Exception {
        // Each case clears one more condition in start-up order: no network, then network without
        // internet.
        setNetwork(false, false);
        assertStatus(welcome(), R.string.no_connection, true);

        setNetwork(true, false);
        assertStatus(welcome(), R.string.no_internet_connection, true);

        // An unreadable database file reports an interrupted connection in the normal colour, not
        // as an error.
        setNetwork(true, true);
        System.setProperty("firebase.database.file", "stubs/missing.json");
        assertStatus(welcome(), R.string.connection_interrupted, false);

        // signOut clears the current user, so this start has to sign in and meets the set error.
        // The failure shows a toast as well as the status.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.setSignInError(new Exception("sign-in refused"));
        assertStatus(welcome(), R.string.failed_to_authenticate, true);
        assertEquals(context.getString(R.string.authentication_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDataIsCachedEncryptedAndRefreshedOnlyWhenTheDatabaseIsNewer() throws Exception {
        launchApp();
        // The cached AppData preference holds the server data encrypted: the city is absent from
        // the raw text but present after Decrypt.
        String cached = PreferenceManager.getDefaultSharedPreferences(context).getString("AppData", "");
        assertFalse(cached.contains("Frankfurt"));
        assertTrue(Encryption.Decrypt(cached).contains("Frankfurt"));

        newProcess();
        // Only the city changes in the database, not its Version, so the cached Frankfurt entry is
        // kept.
        useDatabase("Frankfurt", "Berlin");
        assertTrue(launchApp() instanceof MainActivity);
        assertEquals("Frankfurt", DataManager.appData.Servers.get(2).City);

        newProcess();
        // Raising Version from 3 to 4 makes the database newer than the cache, so its data is
        // loaded.
        useDatabase("\"Version\": 3", "\"Version\": 4");
        launchApp();
        assertEquals(4, DataManager.appData.Version);
    }

    @Test
    public void versionLoadFailuresReportFailure() throws Exception {
        // An unparseable latest version, or a missing AppVersion entry, stops start-up with the
        // interrupted status.
        useDatabase("\"LatestVersion\": \"1.1.1\"", "\"LatestVersion\": \"latest\"");
        assertStatus(welcome(), R.string.connection_interrupted, false);

        useDatabase("\"AppVersion\"", "\"OtherVersion\"");
        assertStatus(welcome(), R.string.connection_interrupted, false);
    }

    @Test
    public void forcedUpdateHasNoNotNowAndBackOpensTheStore() throws Exception {
        // A forced version of 1.1.3, equal to this build, shows the prompt without Not now and
        // starts nothing.
        useDatabase("\"ForceUpdateVersion\": \"1.0.0\"", "\"ForceUpdateVersion\": \"1.1.3\"");
        WelcomeActivity welcome = (WelcomeActivity) welcome();
        View popup = welcome.findViewById(R.id.updatePopup);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.notNowBttn).getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // Back on a forced prompt opens the store app link instead of leaving.
        welcome.onBackPressed();
        assertEquals(Uri.parse("market://details?id=com.lorrara.vpn"), shadowOf(welcome).getNextStartedActivity().getData());

        // Without a store app the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorrara.vpn"));
        // Only the web URL gets a handler, and activity checks are on, so the market link cannot
        // resolve and the update button falls back to the web page.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(welcome.getApplication()).checkActivities(true);
        welcome.findViewById(R.id.updateBttn).performClick();
        assertEquals(web.getData(), shadowOf(welcome).getNextStartedActivity().getData());
    }

    @Test
    public void optionalUpdateNotNowAndBackContinueToMain() throws Exception {
        // A latest version of 1.1.4, newer than this build, shows the optional prompt; Not now
        // goes on to the main screen.
        useDatabase("\"LatestVersion\": \"1.1.1\"", "\"LatestVersion\": \"1.1.4\"");
        Activity welcome = welcome();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.updatePopup).getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        welcome.findViewById(R.id.notNowBttn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        newProcess();
        useDatabase("\"LatestVersion\": \"1.1.1\"", "\"LatestVersion\": \"1.1.4\"");
        welcome = welcome();
        // Back on the optional prompt hides it and finishes the welcome screen.
        welcome.onBackPressed();
        assertEquals(View.GONE, welcome.findViewById(R.id.updatePopup).getVisibility());
        assertTrue(welcome.isFinishing());

        // A latest release older than this build (1.1.3) prompts nothing.
        newProcess();
        useDatabase("\"LatestVersion\": \"1.1.1\"", "\"LatestVersion\": \"1.1.2\"");
        welcome = welcome();
        assertEquals(View.GONE, welcome.findViewById(R.id.updatePopup).getVisibility());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loadedDataOpensMainOnceAndStraightAwayWhenConnected() throws Exception {
        // After a first launch the data is already loaded, so a new welcome starts main at once.
        // It does so only once, as the second read finds nothing.
        launchApp();
        Activity again = welcome();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());

        // With a VPN connection started, the welcome screen finishes as it hands over to main.
        OpenVpnApi.startVpn(context, "client", "x", "u", "p");
        idle();

        Activity welcome = welcome();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billingLifecycleIsOnePerApp() {
        // The test context is the application object. It returns the same billing lifecycle
        // instance on every call.
        ABSubApp app = (ABSubApp) context;
        assertNotNull(app.getBillingClientLifecycle());
        assertSame(app.getBillingClientLifecycle(), app.getBillingClientLifecycle());
    }
}
