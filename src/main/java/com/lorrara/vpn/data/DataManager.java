/*
 * Loads the app's configuration from Firebase Realtime Database and keeps it in static fields,
 * caching a copy in SharedPreferences. LoadData first runs GetAppVersionInfo and continues only
 * when it succeeds. It then either reuses the cached AppData, when the server's version number is
 * not newer, or downloads the node through LoadRemoteData, which also rewrites the cache. Every
 * result arrives through the onLoad or onFailed callbacks. GetSelectedServer and
 * SelectRandomServer read the shared appData, so they only return a server once a load has filled
 * it.
 */
package com.lorrara.vpn.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lorrara.vpn.BuildConfig;
import com.lorrara.vpn.utils.AnalyticsMan;
import com.lorrara.vpn.utils.Encryption;
import com.lorrara.vpn.utils.Version;
import com.lorrara.vpn.utils.callbacks.VoidCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.Random;

public class DataManager {

    /**
     * Shared by every method here. It stays null until a cached read or download succeeds, and
     * each load replaces the whole object.
     */
    public static AppData appData;
    /**
     * Parsed from the build's version name. It also serves as LatestAppVersion's value until the
     * remote one arrives.
     */
    public static final Version LOCAL_APP_VERSION =
            new Version(BuildConfig.VERSION_NAME);

    /**
     * Starts at 0.0.0 until GetAppVersionInfo overwrites both fields from App/AppVersion.
     */
    public static Version ForceUpdateVersion = new Version("0.0.0");
    public static Version LatestAppVersion = LOCAL_APP_VERSION;

    /**
     * -1 means no server has been chosen yet. GetSelectedServer treats any value outside 0..size-1
     * as unset and picks again.
     */
    public static int SelectedServerIndex = -1;
    /**
     * Set to true just before onLoad runs on the cached and remote success paths. The failure
     * handlers in LoadData and LoadRemoteData reset it to false.
     */
    public static boolean IsLoadedAndReady = false;

    /**
     * onFailed is passed straight to GetAppVersionInfo, so a failed version check means the data
     * load never starts. The lambda below runs only after the version fields are set.
     */
    public static void LoadData(Context context, VoidCallback onLoad,
                                VoidCallback onFailed) {
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        final FirebaseDatabase db = FirebaseDatabase.getInstance();
        final AnalyticsMan analyticsMan = new AnalyticsMan(context);

        GetAppVersionInfo(context, () -> {
                try {
                    // On a cache hit, the stored JSON is decoded first and only the remote version
                    // number is fetched, so the full node is downloaded only when the server copy
                    // is newer.
                    if (prefs.contains("AppData")) {
                        // If Encryption.Decrypt or Gson throws here, the catch below reports
                        // onFailed; nothing falls back to a download.
                        final String json =
                                Encryption.Decrypt(prefs.getString("AppData", ""));
                        appData = new Gson().fromJson(json, AppData.class);

                        analyticsMan.LogEvent("appdata_local_exist");

                        db.getReference("App/AppData/Version")
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        final int version = snapshot.getValue(int.class);
                                        // The test is strictly greater. For example, local 3 with
                                        // remote 5 downloads again, while local 5 with remote 5 or
                                        // 4 keeps the cached copy.
                                        if (version > appData.Version) {
                                            LoadRemoteData("App/AppData", "AppData",
                                                    onLoad, onFailed, context);

                                            // This is logged once the download has only been
                                            // started, so it comes before the download's own
                                            // outcome.
                                            analyticsMan.LogEvent("appdata_use_remote",
                                                    new AnalyticsMan.EventParameter
                                                            ("remote_version",
                                                                    Integer.toString(version))
                                                    ,
                                                    new AnalyticsMan.EventParameter
                                                            ("local_version",
                                                                    Integer.toString(appData.Version)));
                                        } else {
                                            // The flag is set before the callback so that onLoad
                                            // already sees the data as ready.
                                            IsLoadedAndReady = true;
                                            onLoad.Callback();

                                            analyticsMan.LogEvent("appdata_use_local",
                                                    new AnalyticsMan.EventParameter
                                                            ("remote_version",
                                                                    Integer.toString(version))
                                                    ,
                                                    new AnalyticsMan.EventParameter
                                                            ("local_version",
                                                                    Integer.toString(appData.Version)));
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        Log.w("AB:DataMan.DBLOAD",
                                                "loadPost:onCancelled",
                                                databaseError.toException());
                                        IsLoadedAndReady = false;
                                        onFailed.Callback();

                                        analyticsMan.LogEvent("appdata_load_db_error");
                                    }
                                });

                    } else {
                        // With no cached copy, the data is downloaded and cached. The analytics
                        // event is logged after the request is issued, not after it completes.
                        LoadRemoteData("App/AppData", "AppData", onLoad,
                                onFailed, context);
                        analyticsMan.LogEvent("appdata_no_local");
                    }
                } catch (Exception ex) {
                    // This catches only what is thrown synchronously in this block. The listener
                    // callbacks run later, outside this try.
                    Log.w("AB:DataMan.LOADTRY", "loadPost:onCancelled", ex);
                    IsLoadedAndReady = false;
                    onFailed.Callback();
                }
        }, onFailed);
    }

    /**
     * Reads App/AppVersion once into ForceUpdateVersion and LatestAppVersion, then calls onLoad.
     * If the node is absent, getValue yields null and the dereference below routes to onFailed, as
     * does any other mapping or parsing exception.
     */
    public static void GetAppVersionInfo(Context context,
                                         VoidCallback onLoad,
                                         VoidCallback onFailed) {
        final FirebaseDatabase db = FirebaseDatabase.getInstance();
        final AnalyticsMan analyticsMan = new AnalyticsMan(context);

        try {
            analyticsMan.LogEvent("get_app_version");

            // A single-value listener fires once with the current value and then detaches, so
            // later server changes are not seen.
            db.getReference("App/AppVersion").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    try {
                        final AppVersionData appVersionData =
                                snapshot.getValue(AppVersionData.class);

                        ForceUpdateVersion = new Version(appVersionData.ForceUpdateVersion);
                        LatestAppVersion = new Version(appVersionData.LatestVersion);

                        analyticsMan.LogEvent("get_app_version",
                                new AnalyticsMan.EventParameter("latest_version",
                                        appVersionData.LatestVersion), new AnalyticsMan.EventParameter(
                                "force_update_version", appVersionData.ForceUpdateVersion));

                        // Runs only after both statics are assigned, so LoadData's continuation
                        // reads the fresh versions.
                        onLoad.Callback();
                    } catch (Exception ex) {
                        Log.e("AB:DataMan.SLOADRemote", "loadPost:onCancelled", ex);
                        IsLoadedAndReady = false;
                        onFailed.Callback();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.e("AB:DataMan.DBLOADRemote", "loadPost:onCancelled",
                            databaseError.toException());
                    onFailed.Callback();
                }
            });
        } catch (Exception ex){
            // Covers failures while setting up the listener; the actual results come through the
            // callbacks above.
            Log.e("AB:DataMan.LOADTRY", "loadPost:onCancelled", ex);
            onFailed.Callback();
        }
    }

    /**
     * Downloads the node at path into appData, stores its JSON encrypted under localKey, and then
     * marks the data ready.
     */
    private static void LoadRemoteData(String path, final String localKey,
                                       VoidCallback onLoad,
                                       VoidCallback onFailed, Context context) {
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        final FirebaseDatabase db = FirebaseDatabase.getInstance();
        final DatabaseReference dbRef = db.getReference(path);
        dbRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {
                    appData = dataSnapshot.getValue(AppData.class);

                    final Gson gson = new Gson();
                    SharedPreferences.Editor editor = prefs.edit();
                    // The cache holds Gson's re-serialization of the mapped object, passed through
                    // Encryption.Encrypt. That is the same form LoadData reads back with Decrypt
                    // and Gson, and database fields that AppData lacks are not kept.
                    editor.putString(localKey, Encryption.Encrypt(gson.toJson(appData)));
                    // apply() writes asynchronously, so onLoad can run before the cache reaches
                    // disk.
                    editor.apply();

                    // The flag is raised only after appData is assigned and the cache write is
                    // queued, and before the callback runs.
                    IsLoadedAndReady = true;
                    onLoad.Callback();

                } catch (Exception ex) {
                    Log.w("AB:DataMan.SLOADRemote",
                            "loadPost:onCancelled", ex);
                    IsLoadedAndReady = false;
                    onFailed.Callback();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w("AB:DataMan.DBLOADRemote", "loadPost:onCancelled",
                        databaseError.toException());
                IsLoadedAndReady = false;
                onFailed.Callback();
            }
        });
    }

    /**
     * Returns null when nothing is loaded or the list is empty. An index still in range is kept:
     * with 3 servers, index 2 stays, but -1 or 3 triggers a random pick.
     */
    public static ServerInfo GetSelectedServer(){
        if(appData == null || appData.Servers.size() == 0)
            return null;

        if(SelectedServerIndex < 0 || SelectedServerIndex >= appData.Servers.size())
            SelectRandomServer();

        return appData.Servers.get(SelectedServerIndex);
    }

    /**
     * Draws uniformly over all servers and redraws until an entry with IsPremium false comes up,
     * then stores that index. It needs appData loaded and at least one non-premium server, because
     * the loop exits only on such an entry.
     */
    public static void SelectRandomServer(){
        int index = 0;

        do{
            index  = new Random().nextInt(appData.Servers.size());
        } while(appData.Servers.get(index).IsPremium);

        SelectedServerIndex = index;
    }
}
