/*
 * An immutable pair of an app's display name and link, as read from the feed's app_name and
 * app_link fields.
 */
package app.pellalia.screenmirroring.splashexit.model;

/** One app of the more-apps feed. */
public class AppList {
    private final String appName;
    private final String appUrl;

    public AppList(String appName, String appUrl) {
        this.appName = appName;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
