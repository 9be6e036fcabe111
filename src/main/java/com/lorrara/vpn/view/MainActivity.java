/*
 * Drives the main VPN screen: the user picks a server through ServersListFragment and DataManager,
 * then starts, pauses, resumes or stops an OpenVPN tunnel while the UI mirrors its state. State
 * arrives two ways: a local "connectionState" broadcast feeds SetStatus and the traffic counters,
 * and a one-second Handler poll copies the session duration from OpenVPNService.Instance. The
 * button handlers and SetStatus share the flags vpnStarted, isPaused and isConnecting, which
 * decide whether the connect button resumes, asks to disconnect or begins a new connection. A new
 * connection needs a connectivity check, then the system VPN permission, then StartVpn.
 * Interstitial and native ads and analytics events are fired along the way.
 */
package com.lorrara.vpn.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrara.vpn.R;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.databinding.MainLayoutBinding;
import com.lorrara.vpn.utils.AdsManager;
import com.lorrara.vpn.utils.AnalyticsMan;
import com.lorrara.vpn.utils.ConnectivityChecker;
import com.lorrara.vpn.utils.ImageHelper;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

public class MainActivity extends AppCompatActivity {
    private MainLayoutBinding binding;

    ServersListFragment serversFragment;

    /**
     * Set only by ShowHideServersList; onBackPressed checks it first so that back closes the list
     * before anything else.
     */
    boolean isServerListOpen = false;
    /**
     * True from the first tap in InitializeVPN until StartVpn returns, the network check fails or
     * the permission is denied; while set, further connect taps are ignored.
     */
    boolean isConnecting = false;
    /**
     * Set by StartVpn and by the CONNECTED and PAUSED states; cleared by StopVpn and by the
     * DISCONNECTED and RECONNECTING states.
     */
    boolean vpnStarted = false;
    /**
     * True in the PAUSED and RECONNECTING states; while set, both the connect and pause buttons
     * take the resume path.
     */
    boolean isPaused = false;

    Handler statusHandler;
    Runnable checkStatus;

    /**
     * The server whose config, country and credentials StartVpn uses; it is reassigned only when
     * the server list closes and on every resume.
     */
    private ServerInfo currentServer;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private AnalyticsMan analyticsMan;
    /**
     * Static so the FAQ and contact screens can read it; assigned in onCreate from the
     * configuration's layout direction.
     */
    public static boolean IsRTLLayout;
    private DisplayMetrics displaymetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before UpdateSelectedServer and Init below, because both
        // write to its views.
        binding = MainLayoutBinding.inflate(getLayoutInflater());
        prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        prefEditor = prefs.edit();
        analyticsMan = new AnalyticsMan(this);

        setContentView(binding.getRoot());
        // Fills the server views from a fresh ServerInfo until onResume loads the real selection.
        UpdateSelectedServer(new ServerInfo());
        // Set before Init wires the menu button, whose slide direction depends on it.
        IsRTLLayout = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        Init();
    }

    private void Init() {
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);

        // Must be filled before SetSectionsSpacing and the UpdateLottieAnim call below, because
        // both convert sizes with these metrics.
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Converts the screen height to dp. For example, 2340 px at density 3.0 gives 780 dp,
        // which takes the first branch: 40 dp spacers and a 50 dp button row.
        float  screen_density_independent_height = displaymetrics.heightPixels / displaymetrics.density;
        if(screen_density_independent_height > 700) {
            SetSectionsSpacing(40);
            binding.connectionBttnsContainer.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displaymetrics);
        }
        else if(screen_density_independent_height > 640) {
            SetSectionsSpacing(20);
            binding.connectionBttnsContainer.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, displaymetrics);
        }
        else {
            SetSectionsSpacing(5);
            binding.connectionBttnsContainer.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, displaymetrics);
        }

        // Setup the OpenVPN service stuff
        UpdateLottieAnim(false);
        ShowHideConnectedGroup(false);
        // Registered here and unregistered in onDestroy; the receiver passes each "state" extra to
        // SetStatus and updates the traffic counters.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
        // Seeds the UI from the service's current status, so a tunnel that is already running
        // shows as connected; SetStatus ignores a null status.
        SetStatus(OpenVPNService.getStatus());
        VpnStatus.initLogCache(getCacheDir());

        // Setup servers fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // ShowHideServersList later reads this fragment's layoutManager to scroll, so the list can
        // only be shown after this fragment exists.
        serversFragment = new ServersListFragment();
        transaction.add(R.id.serversContainer, serversFragment);
        transaction.commit();

        binding.menuBttn.setOnClickListener(view -> {
            startActivity(new Intent(this, MenuActivity.class));
            // The slide animations are mirrored so the menu enters from the reading-start side.
            if(IsRTLLayout)
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            else overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            analyticsMan.LogEvent("main_menu_bttn");
        });

        // When select servers button is clicked
        binding.selectServerBttn.setOnClickListener(view -> {
            // Logs whether ShowInterstitialAd reported an ad, then opens the list whatever the
            // result.
            AnalyticsMan.EventParameter interstitial_displayed =
                    new AnalyticsMan.EventParameter("interstitial_displayed", AdsManager.ShowInterstitialAd(null) ? "true" : "false");
            analyticsMan.LogEvent("main_pause_resume_ad", interstitial_displayed);
            ShowHideServersList(true);
            analyticsMan.LogEvent("main_servers_bttn");
        });

        // When connect button is clicked
        binding.connectBttn.setOnClickListener(view -> {
            // Order of checks: a paused tunnel resumes, a started one asks for confirmation before
            // disconnecting, and otherwise a new connection begins.
            if(isPaused) {
                ResumeVPN();
                analyticsMan.LogEvent("main_connect_bttn", new AnalyticsMan.EventParameter("action", "resume"));
            }
            else if(vpnStarted) {
                ShowDisconnectPopup();
                analyticsMan.LogEvent("main_connect_bttn", new AnalyticsMan.EventParameter("action", "disconnect"));
            }
            else {
                InitializeVPN();
                AdsManager.ShowInterstitialAd(null);
                analyticsMan.LogEvent("main_connect_bttn", new AnalyticsMan.EventParameter("action", "init"));
            }
        });

        binding.disconnectBttn.setOnClickListener(view -> {
            // Taps are ignored while no tunnel is started.
            if(vpnStarted) {
                ShowDisconnectPopup();
                analyticsMan.LogEvent("main_disconnect_bttn");
            }
        });

        // When pause button is clicked
        binding.pauseResumeBttn.setOnClickListener(view -> {
            if(isPaused) {
                ResumeVPN();
                analyticsMan.LogEvent("main_pause_resume_bttn", new AnalyticsMan.EventParameter("action", "resume"));
            }
            else {
                // PauseVPN is passed to ShowInterstitialAd as its callback rather than called
                // here; the boolean result only chooses which analytics value is logged.
                if(AdsManager.ShowInterstitialAd(() -> {
                    PauseVPN();
                }, true))
                {
                    AnalyticsMan.EventParameter interstitial_displayed =
                            new AnalyticsMan.EventParameter("interstitial_displayed", "true");
                    analyticsMan.LogEvent("main_pause_resume_ad", interstitial_displayed);
                }
                else {
                    AnalyticsMan.EventParameter interstitial_displayed =
                            new AnalyticsMan.EventParameter("interstitial_displayed", "false");
                    analyticsMan.LogEvent("main_pause_resume_ad", interstitial_displayed);
                }
                AnalyticsMan.EventParameter action =
                        new AnalyticsMan.EventParameter("action", "pause");
                analyticsMan.LogEvent("main_pause_resume_bttn", action);
            }
        });

        // Updates the connection duration every second
        statusHandler = new Handler();
        // Reschedules itself every 1000 ms until onDestroy removes it. The duration is read
        // only when started, not paused, and the service instance exists.
        checkStatus = () -> {
            if(vpnStarted && !isPaused && OpenVPNService.Instance != null) // The GUI can get the OpenVPN Duration from OpenVPNService only when vpn is started
                binding.durationText.setText(OpenVPNService.Instance.GetDurationString());
            statusHandler.postDelayed(checkStatus, 1000);
        };
        statusHandler.postDelayed(checkStatus, 1000);

        // Preloads the native ad that sits inside the disconnect popup.
        LoadNativeAd();

        binding.disconnectPopup.negativeBttn.setOnClickListener(view->{
            analyticsMan.LogEvent("disconnect_popup_no");
            binding.disconnectPopup.getRoot().setVisibility(View.GONE);
        });
        binding.disconnectPopup.backBack.setOnClickListener(view->{
            analyticsMan.LogEvent("disconnect_popup_back_back");
            binding.disconnectPopup.getRoot().setVisibility(View.GONE);
        });
        // Confirming shows an interstitial, stops the tunnel through StopVpn and hides the popup;
        // a failed stop is only printed to the log.
        binding.disconnectPopup.positiveBttn.setOnClickListener(view->{
            AdsManager.ShowInterstitialAd(false, null);
            StopVpn();
            analyticsMan.LogEvent("disconnect_popup_yes");
            binding.disconnectPopup.getRoot().setVisibility(View.GONE);
        });
    }

    /**
     * Converts the dp value to pixels once and sets it as the height of all three spacer views;
     * for example, 20 dp at density 2.0 gives 40 px, and any fraction is dropped by the int cast.
     */
    private void SetSectionsSpacing(float value) {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displaymetrics);

        ViewGroup.LayoutParams durationStatsParams = binding.durationStatsSpacing.getLayoutParams();
        ViewGroup.LayoutParams durationTopParams = binding.durationTopSpacing.getLayoutParams();
        ViewGroup.LayoutParams statusTopParams = binding.statusTopSpacing.getLayoutParams();
        statusTopParams.height = (int)size;
        durationTopParams.height = (int)size;
        durationStatsParams.height = (int)size;
    }

    /** Shows or hides the servers list.
     * When hiding, updates the selected server info.
     * @param show
     */
    public void ShowHideServersList(boolean show) {
        isServerListOpen = show;
        binding.serversContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // Scrolls so that the selected row sits 20 pixels below the list's top edge.
        if(show) {
            // scroll to the selected server
            serversFragment.layoutManager.scrollToPositionWithOffset(DataManager.SelectedServerIndex, 20);
        }
        else {
            // change the selected server info
            currentServer = DataManager.GetSelectedServer();
            // Update the selected country ui
            UpdateSelectedServer(currentServer);
        }
    }

    private void ShowDisconnectPopup() {
        binding.disconnectPopup.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * isConnecting stops repeated taps from starting a second check while one is pending. StartVpn
     * clears it, and so do a missing connection and a denied permission.
     */
    private void InitializeVPN() {
        if(isConnecting)
            return;
        isConnecting = true;
        SetStatusText(getString(R.string.checking_network));
        // First check if there is internet connection
        if(!vpnStarted) {
            // The check's answer arrives through a callback, and every UI change below runs inside
            // it.
            ConnectivityChecker.IsInternetAvailable(this, (isAvailable)-> {
                if(isAvailable) {
                    // Ask the user for the VPN permission if it is not granted yet.
                    Intent vpn_intent = VpnService.prepare(this);
                    // VpnService.prepare returns null when the permission is already granted;
                    // otherwise the system dialog's answer comes back to onActivityResult.
                    if(vpn_intent != null) {
                        startActivityForResult(vpn_intent, 1);
                    }
                    else StartVpn();
                    // These connecting-state updates run right after StartVpn or the permission
                    // request is issued, before the service reports any state.
                    SetStatusText(getString(R.string.connecting));
                    UpdateLottieAnim(true);
                    binding.connectBttn.setText(R.string.connecting_dot);
                    binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectingBttnColor));
                } else {
                    // The true flag switches the status text to the error color; clearing
                    // isConnecting lets the user try again.
                    SetStatusText(getString(R.string.no_internet_connection), true);
                    isConnecting = false;
                }
            });
        }
    }

    /**
     * Starts the tunnel with currentServer's config, country and credentials. vpnStarted changes
     * only if startVpn does not throw.
     */
    private void StartVpn() {
        try {
            // .ovpn file
            OpenVpnApi.startVpn(this, currentServer.OpenVpnFile, currentServer.Country,
                    currentServer.OpenVpnUserName, currentServer.OpenVpnUserPassword);
            vpnStarted = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Cleared whether or not startVpn threw, so the connect button works again either way.
        isConnecting = false;
    }

    /**
     * Returns false only when OpenVPNThread.stop throws. Only the status text and vpnStarted
     * change here; the button, animation and stats are reset when a DISCONNECTED state reaches
     * SetStatus.
     */
    private boolean StopVpn() {
        try {
            OpenVPNThread.stop();
            SetStatusText(getString(R.string.ready_to_connect));
            vpnStarted = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches the UI to the connecting look before asking the service to resume. It requires
     * OpenVPNService.Instance to be set, because the call dereferences it.
     */
    private void ResumeVPN() {
        SetStatusText(getString(R.string.re_connecting));
        binding.connectBttn.setText(R.string.connecting_dot);
        binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectingBttnColor));
        binding.connectBttn.setVisibility(View.VISIBLE);
        binding.connectedBttnGroup.setVisibility(View.GONE);
        OpenVPNService.Instance.ResumeVPN();
    }

    /**
     * The screen is set to PAUSED locally first, so it changes before the service reports
     * anything; like ResumeVPN, it needs OpenVPNService.Instance to be set.
     */
    private void PauseVPN() {
        SetStatus("PAUSED");
        OpenVPNService.Instance.PauseVPN();
    }

    /**
     * Copies the country, flag and IP straight into the views; onCreate calls it with a blank
     * ServerInfo, and later calls pass the DataManager selection.
     */
    public void UpdateSelectedServer(ServerInfo server) {
        binding.serverCountryText.setText(server.Country);
        // Load the country flag image
        binding.serverLocationImg.setImageResource(ImageHelper.GetCountryFlag(server.Image));
        binding.ipAddressText.setText(server.IP);
    }

    public void SetStatusText(String statusText) {
        SetStatusText(statusText, false);
    }

    /**
     * The error flag chooses between the error color and the normal bold text color.
     */
    public void SetStatusText(String statusText, boolean isError) {
        binding.connectionState.setTextColor(getResources().getColor(isError ? R.color.boldErrorColor
                : R.color.boldTextColor));
        binding.connectionState.setText(statusText);
    }

    /**
     * Maps the service's state string to UI changes and flags; null and any state not listed leave
     * everything as it is.
     */
    private void SetStatus(String connectionState) {
        if(connectionState == null) return;
        switch (connectionState) {
            case "DISCONNECTED":
                ShowHideConnectedGroup(false);
                binding.connectBttn.setText(R.string.connect);
                binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectBttnColor));
                UpdateLottieAnim(false);
                vpnStarted = false;
                isPaused = false;
                OpenVPNService.setDefaultStatus();
                SetStatusText(getString(R.string.ready_to_connect));
                break;
            case "CONNECTED":
                ShowHideConnectedGroup(true);
                UpdateLottieAnim(true);
                vpnStarted = true;
                isPaused = false;
                binding.pauseResumeBttn.setText(R.string.pause);
                binding.pauseResumeBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectingBttnColor));
                SetStatusText(getString(R.string.connected));
                // Each CONNECTED state reloads the native ad and the banner and calls
                // AdsManager.LoadAll.
                LoadNativeAd();
                binding.adView.loadAd(new AdRequest.Builder().build());
                AdsManager.LoadAll();
                break;
            case "RECONNECTING":
                SetStatusText(getString(R.string.re_connecting));
                // RECONNECTING leaves vpnStarted false but isPaused true, so the next connect tap
                // takes the resume path into ResumeVPN.
                vpnStarted = false;
                isPaused = true;
               UpdateLottieAnim(true);
               binding.connectBttn.setText(R.string.retry);
               binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectBttnColor));
                break;
            case "AUTH":
                SetStatusText(getString(R.string.server_authentication));
                UpdateLottieAnim(true);
                binding.connectBttn.setText(R.string.connecting_dot);
                binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectingBttnColor));
                break;
            case "WAIT":
                SetStatusText(getString(R.string.waiting_for_connection));
                UpdateLottieAnim(true);
                binding.connectBttn.setText(R.string.connecting_dot);
                binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectingBttnColor));
                break;
            case "NONETWORK":
                SetStatusText("No Network Connection");
                UpdateLottieAnim(true);
                break;
            case "PAUSED":
                ShowHideConnectedGroup(true);
                SetStatusText(getString(R.string.paused));
                // The duration is zeroed here because the checkStatus poll skips updates while
                // isPaused is true.
                binding.durationText.setText("00:00:00");
                // vpnStarted stays true so that the disconnect button still works while paused.
                vpnStarted = true;
                isPaused = true;
                binding.pauseResumeBttn.setText(R.string.resume);
                binding.pauseResumeBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectBttnColor));
                break;
        }
    }

    /**
     * The parameter shadows the isConnecting field, and only the argument is read. Connecting uses
     * 20% of the screen height and idle uses 40%; for example, a 2000 px screen gives 400 or 800
     * px.
     */
    private void UpdateLottieAnim(boolean isConnecting) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)binding.mainLottieAnim.getLayoutParams();

        if(isConnecting)
        {
            params.height = (int)(displaymetrics.heightPixels *  0.20); // 20% of screen height
            // The margin is a fixed number divided by density; 500 at density 2.625 gives 190.47,
            // truncated to 190 px.
            params.topMargin = (int)(500/ displaymetrics.density);
            binding.mainLottieAnim.setAnimation(R.raw.connecting_anim);
            // Limits the connecting animation to frames 0 through 238; the idle branch sets no
            // frame range.
            binding.mainLottieAnim.setMinAndMaxFrame(0, 238);
        }
        else {
            params.height = (int)(displaymetrics.heightPixels *  0.40 ); // 40% of screen height
            params.topMargin = (int)(-20/ displaymetrics.density);
            binding.mainLottieAnim.setAnimation(R.raw.main_shield_anim);

        }
        binding.mainLottieAnim.playAnimation();
    }

    /**
     * Only the byte counts reach the screen; the duration and last-packet arguments are not read
     * here.
     */
    private void UpdateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        // Set the UI data
        binding.downloadedAmount.setText(byteIn);
        binding.uploadedAmount.setText(byteOut);
    }

    /**
     * The connected stats and buttons always take the opposite visibility to the idle controls, so
     * the two groups are never shown together.
     */
    private void ShowHideConnectedGroup(boolean show) {
        // Set the visibility of the connecting group
        binding.connectedStatsGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.connectedBttnGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.countryDropArrow.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.selectServerBttn.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.mainLottieAnim.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.connectBttn.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Two separate try blocks, so a failure while applying the state cannot stop the
            // counters from updating.
            try {
                if(intent.hasExtra("state")) {
                    String state = intent.getStringExtra("state");
                    SetStatus(state);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras get placeholders; a broadcast that carries only a state sets both
                // byte counters to a single space.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";

                UpdateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a dismissed dialog, restores the idle connect
        // UI; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            StartVpn();
        } else {
            SetStatusText("Permission Denied !", true);
            UpdateLottieAnim(false);
            binding.connectBttn.setText(R.string.connect);
            binding.connectBttn.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.connectBttnColor));
            isConnecting = false;
            analyticsMan.LogEvent("vpn_permission_denied");
        }
    }

    @Override
    protected void onResume() {
        // Calls equals on the returned status, so getStatus must not return null here.
        boolean is_connected = OpenVPNService.getStatus().equals("CONNECTED");

        if(is_connected) {
            // Try to change selected server to the last connected one (e.g when restarting the app).
            DataManager.SelectedServerIndex = prefs.getInt("lastServer", 0);
        }
        // Runs before super.onResume and reads whatever index is current, whether it came from the
        // list or from the saved lastServer.
        currentServer = DataManager.GetSelectedServer();
        UpdateSelectedServer(currentServer);
        super.onResume();

        // A disconnect popup left open when the user left is closed on return, and this is logged.
        if(binding.disconnectPopup.getRoot().getVisibility() == View.VISIBLE) {
            binding.disconnectPopup.getRoot().setVisibility(View.GONE);
            analyticsMan.LogEvent("disconnect_popup_hide_on_resume");
        }

        // Show an interstitial ad when already connected
        if(is_connected)
            AdsManager.ShowInterstitialAd(null);

        // A fresh native ad is requested on each resume.
        LoadNativeAd();
    }

    @Override
    protected void onStop() {
        // currentServer is null only before the first onResume, so the index is saved once a
        // server has been loaded; commit writes synchronously before the activity stops.
        if(currentServer != null) {
            // Save the selected server index.
            prefEditor.putInt("lastServer", DataManager.SelectedServerIndex);
            prefEditor.commit();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration and the poll started in Init, so neither fires into a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        statusHandler.removeCallbacks(checkStatus);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the server list first, then the disconnect popup. Otherwise it sends the
        // task to the background instead of finishing, so the activity stays alive.
        if(isServerListOpen) {
            ShowHideServersList(false);
            AnalyticsMan.EventParameter[] params = {
                    new AnalyticsMan.EventParameter("action", "hide_servers_frag")
            };
            analyticsMan.LogEvent("main_device_back_bttn", params);
        }
        else if(binding.disconnectPopup.getRoot().getVisibility() == View.VISIBLE) {
            binding.disconnectPopup.getRoot().setVisibility(View.GONE);
            analyticsMan.LogEvent("disconnect_popup_back_bttn");
        }
        else {
            moveTaskToBack(true);
            AnalyticsMan.EventParameter[] params = {
                    new AnalyticsMan.EventParameter("action", "hide_app")
            };
            analyticsMan.LogEvent("main_device_back_bttn", params);
        }
    }

    /**
     * Each call builds a new loader; when an ad loads it is passed to ShowNativeAd, which places
     * it in the disconnect popup.
     */
    private void LoadNativeAd() {
        String id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AdLoader adLoader = new AdLoader.Builder(this, id)
                .forUnifiedNativeAd(this::ShowNativeAd).build();

         adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void ShowNativeAd(UnifiedNativeAd ad) {
        // The template gets the primary color as its background before the ad is attached.
        NativeTemplateStyle styles =  new NativeTemplateStyle.Builder()
                .withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.colorPrimary)))
                .build();

        binding.disconnectPopup.nativeAd.setStyles(styles);
        binding.disconnectPopup.nativeAd.setNativeAd(ad);
    }
}
