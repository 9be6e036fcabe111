/*
 * Checks the app's helper rules without any screen: version ordering, encryption round trips, ad
 * fallbacks, image lookups and server selection. Each test calls static helper methods directly
 * and asserts on what they return or change. DataManager holds the selection in static fields, so
 * the selection test asserts there is none before it sets appData itself.
 */
package com.lorrara.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrara.vpn.data.AppData;
import com.lorrara.vpn.data.DataManager;
import com.lorrara.vpn.data.ServerInfo;
import com.lorrara.vpn.utils.AdsManager;
import com.lorrara.vpn.utils.Encryption;
import com.lorrara.vpn.utils.ImageHelper;
import com.lorrara.vpn.utils.Version;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RulesTest extends AppHost {

    /**
     * Reduces compareTo to -1, 0 or 1, so the checks do not depend on the size of the difference.
     */
    private static int compare(String a, String b) {
        return Integer.signum(new Version(a).compareTo(new Version(b)));
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // Parts compare as numbers, so 10 beats 9. A missing part counts as zero, making 1.1 equal
        // to 1.1.0 but below 1.1.1.
        assertEquals(1, compare("1.10.0", "1.9.9"));
        assertEquals(-1, compare("1.1.1", "1.1.2"));
        assertEquals(0, compare("1.1", "1.1.0"));
        assertEquals(-1, compare("1.1", "1.1.1"));
        // Null, empty, non-numeric, empty-part and prefixed strings must all throw
        // IllegalArgumentException; fail(bad) reports which one was accepted.
        for (String bad : new String[]{null, "", "1.a", "1..2", "v1"}) {
            try {
                new Version(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void encryptionRoundTripsAndRejectsForeignText() throws Exception {
        String text = "{\"Version\":3}";
        String sealed = Encryption.Encrypt(text);
        // The sealed text must differ from the input and decrypt back to it exactly.
        assertNotEquals(text, sealed);
        assertEquals(text, Encryption.Decrypt(sealed));
        // Replaces the last four characters with a different four, so the tampered text differs
        // from sealed whatever it ends with.
        String tampered = sealed.substring(0, sealed.length() - 4) + (sealed.endsWith("AAAA") ? "BBBB" : "AAAA");
        // Plain text, other base64, empty input and tampered input must all make Decrypt throw;
        // any exception type passes.
        for (String foreign : new String[]{text, "c29tZSBvdGhlciBiYXNlNjQgdGV4dA==", "", tampered}) {
            try {
                Encryption.Decrypt(foreign);
                fail(foreign);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void adsWithNoneLoadedRunTheFallbackOnlyWhenAsked() {
        AdsManager.LoadAll();
        List<String> calls = new ArrayList<>();
        // No ad is loaded, so every call returns false. The close callback runs only when the flag
        // is true and the callback is non-null, which calls.isEmpty() confirms for these three
        // calls.
        assertFalse(AdsManager.ShowInterstitialAd(() -> calls.add("closed"), false));
        assertFalse(AdsManager.ShowInterstitialAd(null));
        assertFalse(AdsManager.ShowInterstitialAd(true, null));
        assertTrue(calls.isEmpty());
        // With true, the close callback runs and adds the first entry.
        assertFalse(AdsManager.ShowInterstitialAd(true, () -> calls.add("closed")));

        // The rewarded fallback runs completed when the flag is true and failed when it is false,
        // giving the list closed, completed, failed.
        assertFalse(AdsManager.ShowRewardedAd(null, () -> calls.add("completed"), () -> calls.add("failed"), true));
        assertFalse(AdsManager.ShowRewardedAd(null, () -> calls.add("completed"), () -> calls.add("failed"), false));
        assertEquals(List.of("closed", "completed", "failed"), calls);
    }

    @Test
    public void imagesFallBackForUnknownCountriesAndClampTheSignal() {
        assertEquals(R.drawable.flag_us, ImageHelper.GetCountryFlag("US"));
        // Unknown or null countries map to the unknown flag and name.
        assertEquals(R.drawable.flag_unknown, ImageHelper.GetCountryFlag("zz"));
        assertEquals(R.string.country_unknown, ImageHelper.GetCountryName(null));
        // Signal levels are clamped: -5 gives signal_1 and 99 gives signal_3.
        assertEquals(R.drawable.signal_1, ImageHelper.GetConnectionSignalImg(-5));
        assertEquals(R.drawable.signal_2, ImageHelper.GetConnectionSignalImg(2));
        assertEquals(R.drawable.signal_3, ImageHelper.GetConnectionSignalImg(99));
    }

    @Test
    public void selectionOutsideTheListPicksAFreeServer() {
        assertEquals(null, DataManager.GetSelectedServer());
        DataManager.appData = new AppData();
        for (int i = 0; i < 4; i++) {
            ServerInfo server = new ServerInfo();
            // Only index 2 is a free server.
            server.IsPremium = i != 2;
            DataManager.appData.Servers.add(server);
        }
        // Index 9 is past the four servers, so GetSelectedServer picks a free one instead and
        // stores its index, 2, the only free server.
        DataManager.SelectedServerIndex = 9;
        assertFalse(DataManager.GetSelectedServer().IsPremium);
        assertEquals(2, DataManager.SelectedServerIndex);
    }
}
