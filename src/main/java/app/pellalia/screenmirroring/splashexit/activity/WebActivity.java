/*
 * Shows the page at the address the feed parser last stored in Globals.privacyPolicy, in a WebView
 * built in code instead of from a layout.
 */
package app.pellalia.screenmirroring.splashexit.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import app.pellalia.screenmirroring.splashexit.global.Globals;

/** Shows the privacy policy that the more-apps feed links to. */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the whole content view, so it fills the activity's window.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
