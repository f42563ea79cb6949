/*
 * Downloads the more-apps feed over HTTP on a new thread, parses it as JSON and reports the apps
 * on the main thread. A feed counts only when its status is true: then its data array becomes
 * AppList items, a non-empty ac_link or privacy_link replaces the value in Globals, and for the
 * exit screen the raw body is saved under exit_json. The result is delivered by casting the given
 * context to AppListListener, so that context must implement it.
 */
package app.pellalia.screenmirroring.splashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.pellalia.screenmirroring.splashexit.global.Globals;
import app.pellalia.screenmirroring.splashexit.model.AppList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListJSONParser {

    /**
     * On any download, parse or status failure the list is empty and isSucess is false.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> lstAppList, boolean isSucess);
    }

    /**
     * Fetches the feed off the UI thread and hands its apps to the context, its AppListListener, on
     * the main thread: no apps and false where it fails. The exit screen's feed is kept for offline.
     */
    public void SelectAllApps(final Context context, final String url, final boolean isExitList) {
        // The handler is bound to the main looper here, so the worker thread can post its result
        // back to the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppList> appList = new ArrayList<>();
                boolean isSuccess = false;
                try {
                    String body = download(url);
                    JSONObject obj = new JSONObject(body);
                    // getBoolean throws JSONException when status is missing, which ends up as a
                    // failure, just as a body that is not JSON does.
                    if (obj.getBoolean("status")) {
                        appList = SetAppListPropertiesFromJSONArray(obj.getJSONArray("data"));
                        if (!TextUtils.isEmpty(obj.optString("ac_link")))
                            Globals.accountLink = obj.optString("ac_link");
                        if (!TextUtils.isEmpty(obj.optString("privacy_link")))
                            Globals.privacyPolicy = obj.optString("privacy_link");
                        if (isExitList)
                            Globals.setPrefString(context, "exit_json", body);
                        isSuccess = true;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Copied into finals because the anonymous Runnable can only capture final or
                // effectively final locals, and appList is reassigned above.
                final ArrayList<AppList> result = appList;
                final boolean success = isSuccess;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AppListListener) context).OnAppListReceived(result, success);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray applist) throws JSONException {
        ArrayList<AppList> appList = new ArrayList<>();
        for (int i = 0; i < applist.length(); i++) {
            JSONObject app = applist.getJSONObject(i);
            appList.add(new AppList(app.getString("app_name"), app.getString("app_link")));
        }
        return appList;
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets a newline back; the JSON parser
                // ignores that extra whitespace.
                body.append(line).append('\n');
            }
            return body.toString();
        } finally {
            // Runs even when reading throws, so the connection is released either way.
            connection.disconnect();
        }
    }
}
