/*
 * Startup screen that applies the saved theme and initialises ads, notifications and Firebase auth
 * in onCreate. onStart then chooses a path. If server data is already in memory, it goes straight
 * to MainActivity when the VPN reports CONNECTED, and otherwise runs the version check. If a
 * Firebase user exists, it loads data. Otherwise it signs in anonymously first. LoadData checks
 * connectivity before calling DataManager.LoadData, which reports success to OnDataLoaded.
 * OnDataLoaded either shows a forced or optional update popup or calls LoadMainScene, which
 * prepares the server list and hands over to MainActivity.
 */
package com.lorrara.vpn.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lorrara.vpn.R;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.databinding.WelcomeLayoutBinding;
import com.lorrara.vpn.utils.AdsManager;
import com.lorrara.vpn.utils.AnalyticsMan;
import com.lorrara.vpn.utils.ConnectivityChecker;
import com.lorrara.vpn.utils.ImageHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.onesignal.OneSignal;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.Collections;
import java.util.Iterator;

////////////////////////////////////////////////////////////////////////////
//                              Welcome Activity                          //
////////////////////////////////////////////////////////////////////////////

public class WelcomeActivity extends AppCompatActivity {

    private FirebaseAuth mAuth;
    TextView loadingStateText;

    private WelcomeLayoutBinding binding;
    AnalyticsMan analyticsMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VIEW BINDING
        binding = WelcomeLayoutBinding.inflate(getLayoutInflater());
        // Reads the same "AppPrefs"/"theme" preference that the menu screen writes, defaulting to
        // follow-system when nothing is stored.
        AppCompatDelegate.setDefaultNightMode(getSharedPreferences("AppPrefs", MODE_PRIVATE).getInt("theme", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) );
        getWindow().setStatusBarColor(getResources().getColor(R.color.welcome_background));
        // Clears only the light-status-bar flag and keeps the other flags, so the status bar icons
        // are drawn light over the welcome background colour.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(binding.getRoot());


        // STATE TEXT
        loadingStateText = findViewById(R.id.welcomeStatusText);
        // This text is updated at each stage: authenticating, connecting to the service, fetching
        // the server list, then getting ready. Failures turn it to the error colour.
        loadingStateText.setText(R.string.authenticating);

        // FIREBASE
        mAuth = FirebaseAuth.getInstance();

        // CREATE ADS INITIALIZATION CLASS
        AdsManager.Init(this);

        // ONESIGNAL NOTIFICATION
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Created at the end of onCreate, before onStart and the callbacks that log events through
        // it.
        analyticsMan = new AnalyticsMan(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Check if the servers list is already loaded
        if (DataManager.appData != null && DataManager.appData.Servers != null && DataManager.appData.Servers.size() > 0) {

            analyticsMan.LogEvent("wlc_app_already_loaded");
            // The status string is compared to "CONNECTED". With an active tunnel the update check
            // is skipped, and the main screen is opened directly.
            if(OpenVPNService.getStatus().equals("CONNECTED")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return;
            }

            OnDataLoaded();

        }
        // If we have a user logged in, reuse the user, if not, authenticate
        else if (mAuth.getCurrentUser() != null) {
            analyticsMan.LogEvent("wlc_logged_in");
            // An existing Firebase session is reused, so anonymous sign-in happens only when no
            // user is present.
            LoadData();
        } else {
            // Authenticate anonymously
            mAuth.signInAnonymously().addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    analyticsMan.LogEvent("wlc_auth_success");
                    LoadData();
                } else {
                    // On sign-in failure the screen stays here with an error message. Nothing in
                    // this block retries.
                    Log.w("[AB VPN]", "signInAnonymously:failure", task.getException());
                    Toast.makeText(this, R.string.authentication_failed , Toast.LENGTH_SHORT).show();
                    analyticsMan.LogEvent("wlc_auth_failed");
                    loadingStateText.setTextColor(getResources().getColor(R.color.boldErrorColor));
                    loadingStateText.setText(R.string.failed_to_authenticate);
                }
            });
        }

        // Force Update popup
        binding.updatePopup.notNowBttn.setOnClickListener(v -> {
            // "Not now" hides the popup, and ShowHideUpdateScreen then continues into
            // LoadMainScene.
            ShowHideUpdateScreen(false, false);
        });

        binding.updatePopup.updateBttn.setOnClickListener(v -> {
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

    }

    @Override
    public void onBackPressed() {

        // While the popup is shown, back acts as "Not now" for an optional update and as "Update"
        // for a forced one. Without the popup, back does nothing, because super is not called.
        if (binding.updatePopup.getRoot().getVisibility() == View.VISIBLE) {
            if (binding.updatePopup.notNowBttn.getVisibility() == View.VISIBLE)
                ShowHideUpdateScreen(false, false);
            else
                binding.updatePopup.updateBttn.callOnClick();
        }

    }

    private void LoadData() {

        loadingStateText.setText(R.string.connecting_to_service);

        // There are two checks: a synchronous test for any network, then an asynchronous internet
        // reachability check. Each failure shows its own message and logs its own event.
        if (ConnectivityChecker.IsConnected(this)) {
            ConnectivityChecker.IsInternetAvailable(this, available -> {
                if (available) {

                    loadingStateText.setText(R.string.fetching_servers_list);

                    analyticsMan.LogEvent("wlc_loaddata");
                    // On success DataManager calls OnDataLoaded. On failure it runs the lambda,
                    // which reports an interrupted connection.
                    DataManager.LoadData(
                            getApplicationContext(),
                            this::OnDataLoaded,
                            () ->  {
                                loadingStateText.setText(R.string.connection_interrupted);
                                analyticsMan.LogEvent("wlc_loaddata_firebase_failed");
                            });
                } else {
                    loadingStateText.setTextColor(getResources().getColor(R.color.boldErrorColor));
                    loadingStateText.setText(R.string.no_internet_connection);
                    analyticsMan.LogEvent("wlc_loaddata_nointernet");
                }
            });
        } else {
            loadingStateText.setTextColor(getResources().getColor(R.color.boldErrorColor));
            loadingStateText.setText(R.string.no_connection);
            analyticsMan.LogEvent("wlc_loaddata_nonet");
        }
    }


    protected  void OnDataLoaded() {

        loadingStateText.setText(R.string.getting_ready);

        // Check the force update version
        if( DataManager.LOCAL_APP_VERSION.compareTo(DataManager.ForceUpdateVersion) <= 0) {

            // Forced update applies when the local version compares at or below
            // ForceUpdateVersion. For example, equal versions give compareTo 0, which means
            // forced.
            analyticsMan.LogEvent("wlc_force_update",
                    new AnalyticsMan.EventParameter("local_version", DataManager.LOCAL_APP_VERSION.toString()),
                    new AnalyticsMan.EventParameter("force_update_version", DataManager.ForceUpdateVersion.toString()));

            // Show force update screen
            ShowHideUpdateScreen(true, true);

            return;

        } else if (DataManager.LOCAL_APP_VERSION.compareTo(DataManager.LatestAppVersion) < 0) {

            // Reached only when the local version is above the force version but strictly below
            // the latest one, so the popup keeps its "Not now" button.
            analyticsMan.LogEvent("wlc_update_available",
                    new AnalyticsMan.EventParameter("local_version", DataManager.LOCAL_APP_VERSION.toString()),
                    new AnalyticsMan.EventParameter("latest_version", DataManager.LatestAppVersion.toString()));

            // Show non forced update with Not now button
            ShowHideUpdateScreen(true, false);

            return;
        }


        // No Update. Continue
        LoadMainScene();
    }


    /**
     *  Load Main Scene
     */

    private void LoadMainScene() {


        // Keep active servers only
        for(Iterator<ServerInfo> iter = DataManager.appData.Servers.iterator(); iter.hasNext();)
            if (!iter.next().IsActive)
                iter.remove();

        // Set each server's localized country name
        for(ServerInfo server : DataManager.appData.Servers)
            server.Country = getString(ImageHelper.GetCountryName(server.Image));

        // Sort the servers list, premium servers first
        Collections.sort(DataManager.appData.Servers, (o1, o2) -> Boolean.compare(o2.IsPremium, o1.IsPremium));

        // Select a random server
        DataManager.SelectRandomServer();

        // Launch Main Activity
        startActivity(new Intent(this, MainActivity.class));
        // Before this, LoadMainScene edits the shared list in place. It removes inactive servers
        // through the iterator, which avoids the ConcurrentModificationException a for-each
        // removal would throw. It overwrites each Country with a localized name and sorts premium
        // servers first, with a stable sort keeping the original order within each group.
        // SelectRandomServer then sees the final list. finish drops this screen from the back
        // stack.
        finish();
    }

    /**
     * forceStatus hides the "Not now" button, and onBackPressed reads that visibility to tell
     * forced popups from optional ones.
     */
    private void ShowHideUpdateScreen(boolean show, boolean forceStatus) {

        // Show/Hide "Not Now" button
        binding.updatePopup.notNowBttn.setVisibility(forceStatus ? View.GONE : View.VISIBLE);

        if (show) {
            binding.updatePopup.getRoot().setVisibility(View.VISIBLE);
        } else {
            // Hiding always proceeds to LoadMainScene, so any call with show false leaves this
            // activity.
            binding.updatePopup.getRoot().setVisibility(View.GONE);
            LoadMainScene(); // Launches the main activity when no update is shown or the update popup was dismissed
        }

    }

}
