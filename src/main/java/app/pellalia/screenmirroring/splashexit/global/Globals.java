/*
 * Holds process-wide state for the splash and exit screens: the feed address, the last fetched
 * apps and the links the feed supplies. It also has helpers that check for a connected network and
 * that read and write string preferences kept in one private file.
 */
package app.pellalia.screenmirroring.splashexit.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.pellalia.screenmirroring.splashexit.model.AppList;

import java.util.ArrayList;

public class Globals {
    /** The more-apps feed, served on this machine (see the README). */
    public static String exitstr = "http://127.0.0.1:8000/exit_feed.json";
    /** The list last fetched from the feed. */
    public static ArrayList<AppList> exitAppList = new ArrayList<>();
    /**
     * Set by AppListJSONParser from a non-empty privacy_link; null until such a feed has been
     * parsed.
     */
    public static String privacyPolicy;
    public static String accountLink;

    public static boolean CheckNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        // Gives null for a key that was never stored.
        return preferences(context).getString(key, null);
    }

    public static void setPrefString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("splashexit", Context.MODE_PRIVATE);
    }
}
