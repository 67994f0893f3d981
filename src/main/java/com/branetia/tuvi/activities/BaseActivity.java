/*
 * Provides the shared base for the app's screens: it applies the saved locale, handles
 * interstitial ads, swaps fragments and closes screens when asked to. onCreate fills the shared
 * fields and registers a local broadcast receiver, which onDestroy removes. loadInterstitialAd
 * keeps at most one loaded ad in interstitialAd. showInterstitialAd then shows that ad, but only
 * once 30 seconds have passed since the last one, timed through a stored timestamp. An
 * "ACTION_NAVI" local broadcast makes every live subclass instance except MainActivity finish.
 * Activity results and permission results are passed on to helper objects built in onCreate.
 */
package com.branetia.tuvi.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.branetia.tuvi.R;
import com.branetia.tuvi.app.ApplicationApp;

import app.helpers.LocaleManager;
import app.helpers.Logger;
import app.helpers.Preferences;

import app.managers.ActivityResultHelper;
import app.managers.AppConfig;
import app.managers.PermissionHelper;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    protected String logTag = getClass().getSimpleName();
    protected boolean isAdLoading = false;
    protected Preferences preferences;
    protected Handler handler;
    protected AppConfig appConfig;
    /**
     * Holds at most one ready ad. onAdLoaded sets it, and a load failure, a dismissal or a failed
     * show sets it back to null, so non-null here means an ad can be shown.
     */
    private InterstitialAd interstitialAd;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    int adCounter = 0;
    private ActivityResultHelper activityResultHelper;

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so each activity instance
     * listens only while it exists.
     */
    private NaviReceiver naviReceiver;
    private PermissionHelper permissionHelper;

    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }

    // Kiểm tra thời gian cooldown (30 giây = 30000ms)
    private boolean isAdCooldownOver() {
        long currentTime = System.currentTimeMillis();
        // The default of 0 makes the very first ad pass: now minus 0 is far above 30000. If the
        // last ad was at 100000 ms and now is 125000 ms, the gap is 25000 and the method returns
        // false.
        long lastAdTime = preferences.getLong("KEYTIMEADS", 0L);
        return currentTime - lastAdTime >= 30000;
    }

    private void unregisterNaviReceiver() {
        // Any exception from unregistering is printed and ignored, so onDestroy always completes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(naviReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the Resources configuration in place, so strings and layouts resolved after this
     * call use the given locale.
     */
    private void applyLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, displayMetrics);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isAdCooldownOver reads preferences, so this field must be set before any call to
        // showInterstitialAd.
        preferences = ApplicationApp.getInstance().getPreferences();
        handler = new Handler();
        activityResultHelper = new ActivityResultHelper(this);
        appConfig = ApplicationApp.getInstance().getAppConfig();
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but before subclasses call setContentView, so their
        // inflated layouts already use the saved locale.
        applyLocale(this, LocaleManager.getSavedLocale());
        Logger.debug(logTag, "onCreate " + this.getClass().getName());
        fragmentManager = getSupportFragmentManager();
        registerNaviReceiver();
        permissionHelper = new PermissionHelper(this);
        // The completion callback is empty, so nothing here waits for initialization before ads
        // are loaded.
        MobileAds.initialize(this, BaseActivity::onMobileAdsInitialized);
    }

    // Các phương thức quản lý Activity
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNaviReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void registerNaviReceiver() {
        // Đăng ký BroadcastReceiver để lắng nghe sự kiện từ Activity
        // Nhận sự kiện từ Activity
        naviReceiver = new NaviReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_NAVI");
        // Only in-process broadcasts sent through LocalBroadcastManager with the action
        // "ACTION_NAVI" reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(naviReceiver, intentFilter);
    }

    /**
     * Returns true only when the cooldown has passed and a loaded ad is shown.
     * callback.onAdClosed() runs when that ad is dismissed or fails to show. On false, callers must
     * navigate by themselves.
     */
    public boolean showInterstitialAd(final AdListener callback) {
        if (!isAdCooldownOver()) {
            return false;
        }
        if (interstitialAd != null) {
            // This replaces the callback set in loadInterstitialAd, so on dismissal or a failed
            // show this one clears the field and runs the caller's navigation.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    Logger.logVerbose(logTag, "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Logger.logVerbose(logTag, "Ad dismissed fullscreen content.");
                    // Set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                    // The launch helpers start the next screen inside onAdClosed, so the new
                    // screen opens only after the ad closes.
                    callback.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Logger.log(logTag, "Ad failed to show fullscreen content.");

                    // Set the ad reference to null so you don't show the ad a second time.
                    interstitialAd = null;
                    // The caller was told an ad is shown, so the screen opens here instead.
                    callback.onAdClosed();
                }

                @Override
                public void onAdImpression() {
                    Logger.logVerbose(logTag, "Ad recorded an impression.");
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    Logger.logVerbose(logTag, "Ad showed fullscreen content.");
                }

            });
            interstitialAd.show(BaseActivity.this);
            // The cooldown starts as soon as show is requested, even if the ad later fails to
            // display.
            preferences.putLong("KEYTIMEADS",System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityResultHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // When one activity opens another, this onPause runs before the new screen's onResume, so
        // the flag ends up false while the app stays in the foreground.
        ApplicationApp.setInBackground(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handlePermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationApp.setInBackground(false);
        Logger.debug(logTag, "onResume " + this.getClass().getName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * MainActivity is the one screen kept open when an "ACTION_NAVI" broadcast arrives.
     */
    protected void finishIfNotMainActivity() {
        Logger.logVerbose(logTag, "checkNaviBase " + this);
        if (!(this instanceof MainActivity)) {
            Logger.logVerbose(logTag, "checkNaviBase finish " + this);
            finish();
        }
    }

    /**
     * When saveInBackStack is false, the back button does not bring back the replaced fragment. An
     * exception from the transaction, such as a commit after the state was saved, is printed and
     * swallowed.
     */
    protected void replaceFragment(Fragment fragment, int containerViewId, boolean saveInBackStack, boolean animated) {
        try {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerViewId, fragment);
            if (saveInBackStack) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadInterstitialAd() {
        // MainActivity uses the fullid ad unit and every other subclass uses fullcate.
        String adUnitId = this instanceof MainActivity ? getString(R.string.fullid) : getString(R.string.fullcate);

        InterstitialAd.load
                (this, adUnitId,
                        new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the failure
                                Logger.debug(logTag, loadAdError.getMessage());
                                // A null field makes showInterstitialAd return false, so callers
                                // navigate at once.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The outer field is qualified because the parameter has the same
                                // name. Each new load replaces any ad already held.
                                BaseActivity.this.interstitialAd = interstitialAd;
                                // Set a FullScreenContentCallback to handle ad events
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when the ad is dismissed.
                                        BaseActivity.this.interstitialAd = null;
                                        Logger.logVerbose("TAG", "The ad was dismissed.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        BaseActivity.this.interstitialAd = null;
                                        Logger.logVerbose("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Logger.logVerbose("TAG", "The ad was shown.");
                                    }

                                });

                            }
                        });
    }

    private class NaviReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action, and this check repeats that guard before
            // finishing.
            if (intent.getAction().equals("ACTION_NAVI")) {
                finishIfNotMainActivity();
            }
        }
    }

}
