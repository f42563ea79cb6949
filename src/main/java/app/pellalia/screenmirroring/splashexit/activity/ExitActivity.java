/*
 * Exit screen that shows a grid of other apps, a privacy policy link and yes/no buttons, and loads
 * an interstitial ad when created. When online, the app list comes from Globals.exitAppList and
 * from a request through AppListJSONParser, whose reply arrives in OnAppListReceived and is kept
 * in Globals for later visits. When offline, it comes from the cached "exit_json" preference. Both
 * paths end in setAppGrid. Yes shows the ad if one is ready and opens a full-screen thanks dialog
 * whose close button finishes with RESULT_OK; No returns to SplashActivity.
 */
package app.pellalia.screenmirroring.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.pellalia.screenmirroring.R;
import app.pellalia.screenmirroring.splashexit.adapter.AppListAdapterBack;
import app.pellalia.screenmirroring.splashexit.global.Globals;
import app.pellalia.screenmirroring.splashexit.model.AppList;
import app.pellalia.screenmirroring.splashexit.parser.AppListJSONParser;
import app.pellalia.screenmirroring.splashexit.reciever.NetworkChangeReceiver;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    /**
     * A new receiver is created in each onResume and unregistered in onPause, so registration
     * follows the visible part of the lifecycle.
     */
    BroadcastReceiver mNetworkBroadcastReceiver;
    private TextView txtPrivacyPolicy;
    private Dialog dialog;
    private TextView yes, no;
    GridView grid_list;
    /**
     * Backing list for the grid; item clicks index into it by position, and setAppGrid refills it
     * and hands this same list to the adapter.
     */
    ArrayList<AppList> appList;
    AppListJSONParser objAppListJSONParser;
    /**
     * Reloaded after every close, so a fresh ad can be ready for the next Yes tap.
     */
    private InterstitialAd mBaseInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        // The ad is created before it is loaded, because loadAdmobInterstitial does nothing while
        // the field is null. The parser and bindConfirmExit must run before setNetworkdetail,
        // which uses the parser, appList and grid_list.
        initAdmobInterstitial();
        loadAdmobInterstitial();
        objAppListJSONParser = new AppListJSONParser();
        bindConfirmExit();
        setNetworkdetail();
    }


    /**
     * Back does nothing here, so the screen is left only through its on-screen controls.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * Online, a list already held in Globals is shown at once, and a new request is still sent
     * whose reply replaces the grid. Offline, the cached JSON is used instead.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(ExitActivity.this)) {

            if (Globals.exitAppList.size() > 0)
                setAppGrid(Globals.exitAppList);

            requestAppListExit();

        } else {
            showMoreApps();
        }

    }

    //Exit screen
    private void bindConfirmExit() {
        appList = new ArrayList<>();
        grid_list = (GridView) findViewById(R.id.gvAppList);

        no = (TextView) findViewById(R.id.btnNo);
        yes = (TextView) findViewById(R.id.btnYes);

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ad is shown only if it has loaded; the dialog built in thanksDialog opens
                // either way.
                showAdmobIntrestitial();
                dialog.show();
            }
        });
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // WebActivity opens only when both hold: the device is online and a privacy link
                // has been set, for example by showMoreApps. If either is false, the same
                // no-connection toast appears.
                if (Globals.CheckNet(ExitActivity.this) && Globals.privacyPolicy != null) {

                    Intent i = new Intent(ExitActivity.this, WebActivity.class);
                    startActivity(i);

                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitActivity.this, SplashActivity.class);
                startActivity(intent);
                // Finishing after the start keeps the exit screen out of the back stack.
                finish();
            }
        });

        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Opens the tapped item's URL with ACTION_VIEW; if nothing can handle it, a
                    // toast is shown instead of a crash.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appList.get(position).getAppUrl())));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        thanksDialog();
    }

    private void requestAppListExit() {
        objAppListJSONParser.SelectAllApps(ExitActivity.this, Globals.exitstr, true);
    }

    /**
     * Copies the element references into appList, so the passed list and the grid's list stay
     * separate objects. The adapter is set through runOnUiThread, while setVisibility runs on the
     * calling thread.
     */
    private void setAppGrid(ArrayList<AppList> appLists) {
        appList.clear();
        for (int i = 0; i < appLists.size(); i++) {
            appList.add(appLists.get(i));
            Log.d("size", "setAppGrid: " + appList.size());
        }
        final AppListAdapterBack appListAdapter = new AppListAdapterBack(this, appList);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                grid_list.setAdapter(appListAdapter);

            }
        });
        grid_list.setVisibility(View.VISIBLE);
    }

    private void showMoreApps() {
        // Nothing happens if the cached string is empty, status is false, or parsing throws.
        // Example: {"status":true,"privacy_link":"p","data":[...]} sets Globals.privacyPolicy to
        // "p" and fills the grid from data. An empty data array leaves the grid as it was.
        String exitJson = Globals.getPrefString(this, "exit_json");
        if (!TextUtils.isEmpty(exitJson)) {
            try {
                JSONObject obj = new JSONObject(exitJson);
                boolean status = obj.getBoolean("status");
                if (status) {

                    // optString returns "" for a missing key, so the isEmpty test is what keeps an
                    // earlier value in place.
                    if (obj.optString("ac_link") != null && !TextUtils.isEmpty(obj.optString("ac_link")))
                        Globals.accountLink = obj.optString("ac_link");

                    if (obj.optString("privacy_link") != null && !TextUtils.isEmpty(obj.optString("privacy_link")))
                        Globals.privacyPolicy = obj.optString("privacy_link");

                    JSONArray applist = obj.getJSONArray("data");
                    if (applist.length() != 0) {
                        ArrayList<AppList> appList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(applist);
                        setAppGrid(appList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void thanksDialog() {
        // Built once during setup and reused for every Yes tap; the translucent full-screen theme
        // plus MATCH_PARENT layout covers the whole screen.
        dialog = new Dialog(ExitActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dailog_thank_you);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Consumes every key event except the release of the back key
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                return true;
            }
        });
        Typeface font = Typeface.createFromAsset(getAssets(), "teen.ttf");
        TextView exit_msg = dialog.findViewById(R.id.exit_msg);
        TextView txt1 = dialog.findViewById(R.id.txt1);
        exit_msg.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        txt1.setTypeface(Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf"));
        exit_msg.setText("\u2665 For using " + getString(R.string.app_name) + " \u2665");

        TextView exit_dialog = dialog.findViewById(R.id.exit_dialog);
        exit_dialog.setTypeface(font);
        exit_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result is set before finish so that a caller which started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        TextView send_feedback = dialog.findViewById(R.id.send_feedback);
        send_feedback.setTypeface(font);
        send_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoStoreRate();

            }
        });
    }

    /**
     * Only the list's size decides the path; the success flag is not read. A null or empty result
     * becomes a new empty list stored in Globals, so the grid is cleared and the next online visit
     * skips the pre-fill.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> lstAppList, boolean isSucess) {
        if (lstAppList != null && lstAppList.size() > 0) {
            Globals.exitAppList = lstAppList;
        } else {
            Globals.exitAppList = new ArrayList<>();
            lstAppList = Globals.exitAppList;
        }

        setAppGrid(lstAppList);
    }

    public void gotoStoreRate() {
        // Builds a market URI from this app's own package name, so it opens the store page of
        // whichever app is running.
        Uri uri = Uri.parse("market://details?id="
                + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /*     Admob Intrestitial    */

    public void initAdmobInterstitial() {

        mBaseInterstitialAd = new InterstitialAd(this);
        mBaseInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));

        mBaseInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial is shown once per load, so it is reloaded on close to be ready
                // for a later Yes tap.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errno) {
                super.onAdFailedToLoad(errno);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public void loadAdmobInterstitial() {

        if (mBaseInterstitialAd != null) {
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            mBaseInterstitialAd.loadAd(interstitialRequest);
        }

    }

    public void showAdmobIntrestitial() {
        // When no ad has loaded, the call does nothing and the Yes tap goes straight to the
        // dialog.
        if (mBaseInterstitialAd != null && mBaseInterstitialAd.isLoaded()) {
            mBaseInterstitialAd.show();
        }

    }
}
