/*
 * Splash screen that runs a seven-second circular countdown from 0 to 100 while loading a banner
 * and an interstitial ad, then opens SplashActivity. The progress formatter and the interstitial
 * listener both check currentProgress and Ad_Show, so whichever fires at 100 moves on. If the ad
 * is loaded, it starts SplashActivity without finishing and shows the ad; this activity finishes
 * when the ad closes. Otherwise it opens SplashActivity and finishes. Ad_Show is cleared on the
 * first move, so later callbacks do nothing.
 */
package app.pellalia.screenmirroring.splashexit.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.pellalia.screenmirroring.R;
import app.pellalia.screenmirroring.splashexit.views.circleprogressbar.CircleProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FirstSplashActivity extends AppCompatActivity {
    private AdView mAdView;
    /**
     * Set true in LoadAd and false once the screen moves on; it acts as a once-only guard for
     * navigation.
     */
    private boolean Ad_Show;
    private InterstitialAd interstitialAd;
    private TextView txt_ad;
    private CircleProgressBar adSkipProgress;
    /**
     * The last value passed to the formatter, read by the ad listener to know whether the
     * countdown has ended.
     */
    int currentProgress;

    @Override
    public void onBackPressed() {

    }

    private void HomeScreen() {

        Ad_Show = false;
        startActivity(new Intent(FirstSplashActivity.this, SplashActivity.class));
        finish();
    }

    /**
     * Keeps this activity alive under SplashActivity so the interstitial can be shown from it;
     * onAdClosed then finishes it.
     */
    private void HomeScreenWithoutFinish() {

        Ad_Show = false;
        startActivity(new Intent(FirstSplashActivity.this, SplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView for it to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ad_activity_first_splash);
        setView();
        txt_ad = (TextView) findViewById(R.id.txt_ad);
    /* Admob Banner */
        showAdmobBanner();
    }

    private void LoadAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure before the countdown ends does nothing here; the formatter takes the
                // no-ad path when it reaches 100.
                if (currentProgress == 100) {
                    if (Ad_Show) {
                        HomeScreen();
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // This covers an ad that loads after the countdown already hit 100 without a ready
                // ad; only when progress is 100 and the guard is still set does it show.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    if (currentProgress == 100) {
                        HomeScreenWithoutFinish();
                        Ad_Show = false;
                        interstitialAd.show();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }

    private void setView() {
        adSkipProgress = (CircleProgressBar) findViewById(R.id.ad_skip_progress);
        adSkipProgress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                // The formatter reads interstitialAd only at 100, seven seconds after the start,
                // by which time setView has already called LoadAd.
                currentProgress = progress;
                if (progress == 100) {
                    if (interstitialAd.isLoaded() && Ad_Show) {

                        HomeScreenWithoutFinish();
                        Ad_Show = false;
                        interstitialAd.show();

                    } else {
                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }

                }
                return progress + " ";
            }
        });
        simulateProgress();
        LoadAd();
    }

    /*  Admob banner     */

    private void showAdmobBanner() {


        mAdView = (AdView) findViewById(R.id.adView);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The ad label becomes visible only after a banner has loaded.
                txt_ad.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

    }

    private void simulateProgress() {
        // Animates 0 to 100 over 7000 ms, roughly one step every 70 ms. Each value goes to the
        // progress bar, whose formatter checks for 100.
        ValueAnimator va = ValueAnimator.ofInt(0, 100);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animProgress = (Integer) animation.getAnimatedValue();
                adSkipProgress.setProgress(animProgress);
            }
        });
        va.setDuration(7000);
        va.start();
    }

}
