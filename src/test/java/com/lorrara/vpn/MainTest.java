/*
 * Drives MainActivity as reached by launching the app. The tests check the connect flow, the state
 * broadcasts, the duration timer, the disconnect popup, the server list and back handling. Each
 * test starts from AppHost's defaults, with validated internet and VPN permission already granted.
 * The helpers read texts and visibility by id, click views and flush the main looper. The tunnel
 * state read from OpenVPNService is compared with what the screen shows.
 */
package com.lorrara.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.view.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

import de.blinkt.openvpn.core.OpenVPNService;

public class MainTest extends AppHost {

    private MainActivity main;

    private MainActivity start() throws Exception {
        // launchApp follows every started activity, so the cast assumes MainActivity is the last
        // screen the launch reaches.
        return main = (MainActivity) launchApp();
    }

    private String status() {
        return text(main, R.id.connectionState);
    }

    private boolean shown(int id) {
        // Checks the view's own flag only, so a visible view inside a hidden group still counts as
        // shown.
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Runs the click's posted work before the caller asserts.
        idle();
    }

    private void connect() throws Exception {
        start();
        click(R.id.connectBttn);
    }

    @Test
    public void connectStartsTheTunnelAndFollowsItsStates() throws Exception {
        connect();
        // The service status shows the tunnel started; the screen checks below show the activity
        // followed it.
        assertEquals("CONNECTED", OpenVPNService.getStatus());
        assertEquals(main.getString(R.string.connected), status());
        assertTrue(shown(R.id.connectedStatsGroup) && shown(R.id.connectedBttnGroup));
        assertFalse(shown(R.id.connectBttn) || shown(R.id.selectServerBttn));
    }

    @Test
    public void connectWithoutInternetOrPermissionReportsAnError() throws Exception {
        start();
        // Connected but not validated: a network exists, yet the internet check fails, so the
        // click must report no internet.
        setNetwork(true, false);
        click(R.id.connectBttn);
        assertEquals(main.getString(R.string.no_internet_connection), status());

        setNetwork(true, true);
        // A non-null prepare intent means VPN permission must be asked for, so the click starts
        // that request for a result instead of connecting.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        click(R.id.connectBttn);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // A canceled result is how a refused permission reaches the activity.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Denied !", status());
        assertEquals(main.getColor(R.color.boldErrorColor), ((TextView) main.findViewById(R.id.connectionState)).getCurrentTextColor());
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());

        click(R.id.connectBttn);
        // Granting the same request lets the connect go on; idle runs the start it posts.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("CONNECTED", OpenVPNService.getStatus());
    }

    private void report(String state, String... extras) {
        Intent intent = new Intent("connectionState").putExtra("state", state);
        // Extras are name-value pairs, so their count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException at extras[i + 1]. For example, "byteIn", "12 kB" becomes
        // one extra named byteIn.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        idle();
    }

    @Test
    public void everyReportedStateSetsItsTextAndButtons() throws Exception {
        start();
        // Each row holds a reported state, the status text expected for it, and the expected label
        // of the connect button.
        String[][] states = {
                {"WAIT", main.getString(R.string.waiting_for_connection), main.getString(R.string.connecting_dot)},
                {"AUTH", main.getString(R.string.server_authentication), main.getString(R.string.connecting_dot)},
                {"RECONNECTING", main.getString(R.string.re_connecting), main.getString(R.string.retry)},
                {"NONETWORK", "No Network Connection", main.getString(R.string.retry)},
                {"DISCONNECTED", main.getString(R.string.ready_to_connect), main.getString(R.string.connect)}};
        for (String[] state : states) {
            report(state[0]);
            assertEquals(state[1], status());
            assertEquals(state[2], text(main, R.id.connectBttn));
        }
        // CONNECTED also carries traffic totals, which must appear unchanged in the download and
        // upload texts.
        report("CONNECTED", "byteIn", "12 kB", "byteOut", "3 kB");
        assertEquals(main.getString(R.string.connected), status());
        assertEquals(main.getString(R.string.pause), text(main, R.id.pauseResumeBttn));
        assertEquals("12 kB", text(main, R.id.downloadedAmount));
        assertEquals("3 kB", text(main, R.id.uploadedAmount));
        report("PAUSED");
        assertEquals(main.getString(R.string.paused), status());
        assertEquals(main.getString(R.string.resume), text(main, R.id.pauseResumeBttn));
        // No tunnel was started in this test, so the duration still reads zero.
        assertEquals("00:00:00", text(main, R.id.durationText));
    }

    @Test
    public void durationFollowsTheServiceEachSecond() throws Exception {
        connect();
        // Advances the looper's clock by three seconds, running each tick that falls due in that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The last tick came within the last second.
        assertTrue(text(main, R.id.durationText), text(main, R.id.durationText).matches("00:00:0[23]"));
    }

    @Test
    public void aRecreatedScreenLeavesTheOldOneIdle() throws Exception {
        connect();
        MainActivity old = main;
        ActivityController<?> controller = controllerOf(main);
        // recreate destroys the activity and builds a new instance under the same controller. The
        // old instance keeps its views, so the test can still read them.
        controller.recreate();
        idle();
        main = (MainActivity) controller.get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The replaced screen's timer must not advance, so its duration stays at zero while the
        // new screen runs.
        assertEquals("00:00:00", text(old, R.id.durationText));
        report("PAUSED");
        // The old screen still shows its last state, which proves it no longer takes state
        // broadcasts.
        assertEquals(main.getString(R.string.connected), text(old, R.id.connectionState));
        assertEquals(main.getString(R.string.paused), status());
    }

    @Test
    public void disconnectAsksFirstAndYesStopsTheTunnel() throws Exception {
        connect();
        View popup = main.findViewById(R.id.disconnectPopup);
        click(R.id.disconnectBttn);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertTrue(popup.findViewById(R.id.nativeAd) != null);
        click(R.id.negativeBttn);
        assertEquals(View.GONE, popup.getVisibility());
        click(R.id.disconnectBttn);
        // Clicking the popup's own area closes it without disconnecting.
        popup.performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("CONNECTED", OpenVPNService.getStatus());

        click(R.id.disconnectBttn);
        click(R.id.positiveBttn);
        // Only positiveBttn stops the tunnel; the screen then returns to ready_to_connect with the
        // connect button back.
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals("DISCONNECTED", OpenVPNService.getStatus());
        assertEquals(main.getString(R.string.ready_to_connect), status());
        assertTrue(shown(R.id.connectBttn));
    }

    @Test
    public void pauseAndResume() throws Exception {
        connect();
        click(R.id.pauseResumeBttn);
        assertEquals("PAUSED", OpenVPNService.getStatus());
        assertEquals(main.getString(R.string.paused), status());

        // Clicked without idle, so the intermediate re_connecting text can be read before the
        // posted work completes.
        main.findViewById(R.id.pauseResumeBttn).performClick();
        assertEquals(main.getString(R.string.re_connecting), status());
        idle();
        assertEquals(main.getString(R.string.connected), status());

        click(R.id.pauseResumeBttn);
        // From the paused state, the connect button also brings the tunnel back.
        click(R.id.connectBttn);
        assertEquals("CONNECTED", OpenVPNService.getStatus());
    }

    private RecyclerView openList() {
        click(R.id.selectServerBttn);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only during layout; without this,
        // findViewHolderForAdapterPosition finds no rows.
        layout(list);
        return list;
    }

    private static void layout(View list) {
        // The size is fixed at 320 by 2000 pixels, so every layout, including the one after a
        // search, uses the same bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
    }

    private void search(RecyclerView list, String query) {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery(query, false);
        idle();
        layout(list);
    }

    private View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so this throws NullPointerException for such a row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int image(View row, int id) {
        // Robolectric records the resource a drawable was built from, so the test compares
        // drawable ids rather than pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void serverListShowsEachServerAndAFreePickIsSelected() throws Exception {
        start();
        RecyclerView list = openList();
        assertTrue(shown(R.id.serversContainer));
        // With the sample data the list holds seven servers: row 0 is a premium New York server
        // with the strongest signal, and row 2 is not premium.
        assertEquals(7, list.getAdapter().getItemCount());
        View premium = row(list, 0);
        assertEquals("United States", ((TextView) premium.findViewById(R.id.serverCountryText)).getText().toString());
        assertEquals("New York", ((TextView) premium.findViewById(R.id.serverCityText)).getText().toString());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.vipBadge).getVisibility());
        assertEquals(R.drawable.flag_us, image(premium, R.id.serverLocationImg));
        assertEquals(R.drawable.signal_3, image(premium, R.id.signalImg));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.vipBadge).getVisibility());
        // The selected row is found through the global index, so the list order must match
        // DataManager's server order.
        assertEquals(View.VISIBLE, row(list, DataManager.SelectedServerIndex).findViewById(R.id.selectedToggle).getVisibility());

        search(list, "paris");
        // The search "paris" leaves one row, so position 0 is Paris; selecting it must close the
        // list and show its IP.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.selectServerBttn).performClick();
        idle();
        ServerInfo paris = DataManager.GetSelectedServer();
        assertEquals("Paris", paris.City);
        assertFalse(shown(R.id.serversContainer));
        assertEquals(paris.IP, text(main, R.id.ipAddressText));

        search(list, "");
        // Once the search is cleared, the Paris row is back at its place in the full server list,
        // so that index finds it.
        int index = DataManager.appData.Servers.indexOf(paris);
        assertEquals(View.VISIBLE, row(list, index).findViewById(R.id.selectedToggle).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.selectedToggle).getVisibility());
    }

    @Test
    public void premiumPickWithoutAnAdIsStillSelected() throws Exception {
        start();
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.selectServerBttn).performClick();
        idle();
        // Row 1 is expected to be a premium server; the pick still takes effect and the list
        // closes.
        assertEquals(1, DataManager.SelectedServerIndex);
        assertTrue(DataManager.GetSelectedServer().IsPremium);
        assertFalse(shown(R.id.serversContainer));
    }

    @Test
    public void backClosesTheListThenThePopupThenHidesTheApp() throws Exception {
        connect();
        openList();
        // Back presses are handled in order: first the open list, then the disconnect popup, and
        // only then does the task move to the background.
        main.onBackPressed();
        assertFalse(shown(R.id.serversContainer));
        click(R.id.disconnectBttn);
        main.onBackPressed();
        assertFalse(shown(R.id.disconnectPopup));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        // The third back moves the task behind others instead of finishing the activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        openList();
        ((Button) main.findViewById(R.id.backBttn)).performClick();
        assertFalse(shown(R.id.serversContainer));
    }

    @Test
    public void theConnectedServerIsRememberedAcrossStops() throws Exception {
        start();
        // Set directly, without using the list, to choose server 5.
        DataManager.SelectedServerIndex = 5;
        main.findViewById(R.id.selectServerBttn).performClick();
        main.onBackPressed();
        click(R.id.connectBttn);
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> controller = (ActivityController<MainActivity>) controllerOf(main);
        controller.pause().stop();
        // Stopping the activity must save the selected index under lastServer in AppPrefs.
        assertEquals(5, main.getSharedPreferences("AppPrefs", 0).getInt("lastServer", -1));

        DataManager.SelectedServerIndex = 2;
        // Restarting must bring back the saved index over the value 2 set while stopped, and show
        // that server's IP.
        controller.restart().resume();
        assertEquals(5, DataManager.SelectedServerIndex);
        assertEquals(DataManager.appData.Servers.get(5).IP, text(main, R.id.ipAddressText));
    }
}
