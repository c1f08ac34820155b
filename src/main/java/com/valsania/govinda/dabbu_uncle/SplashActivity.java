/*
 * Runs the start screen. It counts launches and compares a reversed string with the package name
 * to decide whether this is the original build; only then does it build the database in a
 * background task and prepare interstitial and banner ads. The start button stays inactive, with
 * no click listener, until DatabaseSetupTask finishes and installs this activity as the listener.
 * A click then opens MainActivity and shows a loaded Audience Network interstitial on an even
 * launch count, or a loaded AdMob one on an odd count. The lifecycle methods pass events on to
 * whichever ad objects were created.
 */
package com.valsania.govinda.dabbu_uncle;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valsania.govinda.dabbu_uncle.database.PostDatabase;
import com.valsania.govinda.dabbu_uncle.utils.AppPreferences;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity
        implements View.OnClickListener {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static int launchCount = 0;
    /**
     * Static, so the result of the check in onCreate is shared across instances and read again by
     * onClick.
     */
    private static boolean isOriginalVersion, adsEnabled;
    private ImageButton startButton;
    private RelativeLayout adContainer;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private AdView facebookBanner;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.AdView adView;
    /**
     * Holds the persisted launch count, whose parity picks the interstitial network.
     */
    private AppPreferences preferences;

    /**
     * The container is made visible only once an ad loads; errors leave it unchanged.
     */
    private void setupFacebookBanner() {

        facebookBanner = new AdView(this, "", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBanner);

        facebookBanner.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        facebookBanner.loadAd();
    }

    /**
     * Unlike the other banner, a failed load hides the container, while a load or an opened ad
     * shows it.
     */
    private void setupAdMobBanner() {

        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId("");
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Finishing removes the splash screen from the back stack, so pressing back in MainActivity
     * does not return here.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Builds that failed the check only get a toast and stay on this screen.
        if (isOriginalVersion) {

            if (!isNetworkAvailable()) {
                openMain();

            } else {

                // MainActivity is started first on both paths. With a network, a preloaded
                // interstitial is then shown only if it is ready; nothing waits for one to load.
                openMain();

                // Alternate interstitial networks between launches
                if (preferences.getLaunchCount() % 2 == 0) {

                    // For example, a launch count of 4 picks the Audience Network ad and 5 picks
                    // the AdMob one. Either is skipped if it was never created or has not finished
                    // loading.
                    if (facebookInterstitial != null) {
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                    }

                } else {

                    if (interstitialAd != null) {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                }
            }

        } else {
            Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws; the flags
        // make the splash screen full screen.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        preferences = new AppPreferences(this);
        // Incremented and saved every time this activity is created.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);

        if (!"".equals("")) {
            if (!"".equals("")
                    || !"".equals("")) {
                MobileAds.initialize(getApplicationContext(), "");
            }
        }

        adContainer = (RelativeLayout) findViewById(R.id.containerAds);
        TextView copyrightText = (TextView) findViewById(R.id.tvCopyright);
        startButton = (ImageButton) findViewById(R.id.ibStart);
        // Starts with the inactive image and no listener, so taps do nothing until the database
        // task completes.
        startButton.setImageResource(R.drawable.start_inactif);

        String reverseCopyright = new StringBuilder("").reverse().toString();

        String currentPackage = getApplicationContext().getPackageName().
                replace("", "");

        // Only the expected package name counts as the original version
        if (reverseCopyright.equalsIgnoreCase(currentPackage)) {

            isOriginalVersion = true;

            String appVersion = getString(R.string.app_name) + " " + getString(R.string.version) + "";

            String copyright = String.format(getString(R.string.copyright), appVersion) + ""
                    + getString(R.string.original_version) + "";

            copyrightText.setText(copyright);

            // Only the original build creates the database, and this task is the only path that
            // later enables the start button.
            new DatabaseSetupTask().execute("");

        } else {

            isOriginalVersion = false;

            String appVersion = getString(R.string.app_name) + " " + getString(R.string.version) + "";

            String copyright = String.format(getString(R.string.copyright), appVersion) + ""
                    + getString(R.string.fake_version) + "";

            copyrightText.setText(copyright);
        }

        // Ads are prepared only for the original build, and each network sits behind its own
        // check.
        if (SplashActivity.isOriginalVersion) {

            if (!"".equals("")) {

                // Preloaded here so it may be ready by the time the start button is tapped.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "");

                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }
                });

                facebookInterstitial.loadAd();
            }

            if (!"".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("");

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Requests a fresh ad after each close, so the object can hold a loaded ad
                        // again for the next show.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            }

            if ("".equals("") && !"".equals("")
                    || ("".equals("")
                    || !"".equals("")) && preferences.getLaunchCount() % 2 != 0) {

                // One banner is added to the container per creation; which one depends on the
                // condition above, which includes launch-count parity.
                setupFacebookBanner();

            } else {
                setupAdMobBanner();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Null checks are needed because each ad object is created only on some paths.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the AdMob banner receives pause and resume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private class DatabaseSetupTask
            extends AsyncTask<String, Integer, String> {

        /**
         * Created together with the task, on the thread that builds it, and then used in
         * doInBackground.
         */
        final PostDatabase database = new PostDatabase(SplashActivity.this);

        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread. An IOException is only printed, and null is returned on every
         * path.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                this.database.createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Runs on the main thread, which allows touching the button, and enables it whether or not
         * the database step failed.
         */
        protected void onPostExecute(String result) {
            showStartButton(result);
        }

        /**
         * Switches to the active image and makes the activity the click handler; this is the only
         * place where onClick gets wired up.
         */
        protected void showStartButton(String result) {
            SplashActivity.this.startButton.setImageResource(R.drawable.start);
            SplashActivity.this.startButton.setOnClickListener(SplashActivity.this);
        }
    }
}
