/*
 * Robolectric tests of MainActivity's button. Whether Wi-Fi was on or off before the click, Wi-Fi
 * must end up on and the wifi display settings action must be started. When no activity can handle
 * that action, nothing is started and a toast is shown.
 */
package app.pellalia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Sets the shadow Wi-Fi state, builds the activity, clicks button1, and asserts that Wi-Fi is
     * enabled afterwards in every case.
     */
    private MainActivity clickWithWifi(boolean enabled) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(enabled);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button1).performClick();
        assertTrue(wifi.isWifiEnabled());
        return main;
    }

    @Test
    public void buttonOpensWifiDisplaySettingsWithWifiOn() {
        MainActivity main = clickWithWifi(true);
        assertEquals(MainActivity.ACTION_WIFI_DISPLAY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void buttonTurnsWifiOnFirst() {
        MainActivity main = clickWithWifi(false);
        assertEquals(MainActivity.ACTION_WIFI_DISPLAY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void deviceWithNoDisplayScreenShowsToast() {
        // With checkActivities on, Robolectric fails startActivity for intents that no activity
        // resolves, as on a device with no display settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = clickWithWifi(true);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
    }
}
