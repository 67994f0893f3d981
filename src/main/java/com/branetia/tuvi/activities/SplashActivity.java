/*
 * Splash screen that applies the saved locale, shows its layout, then after a two-second delay
 * opens the main screen with the link_extra it was started with. The delayed start is one Runnable
 * that onCreate, onStop and onRestart all use, so stopping the splash cancels it. Coming back then
 * starts a full new two-second wait.
 */
package com.branetia.tuvi.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.R;
import com.branetia.tuvi.app.ApplicationApp;

import app.managers.AppHelper;

import java.util.Locale;

import app.helpers.LocaleManager;
import app.helpers.Preferences;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the main screen opens.
     */
    private static final int DELAYED_TIME = 2000;
    private Preferences prefs;
    private Handler handler;
    private String linkExtra;
    /**
     * Kept as a single instance so removeCallbacks in onStop matches the posted task.
     */
    private Runnable openMainRunnable = () -> openMain();

    /**
     * Open screen main
     */
    private void openMain() {
        Intent intent;
        if (!prefs.getBoolean("KEY_FIST", false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // The link is passed on even when it is null; MainActivity skips null or empty links.
        intent.putExtra("link_extra", linkExtra);
        // CLEAR_TOP closes any screens above an existing main screen in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setLocale(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        // Sets the locale and applies the configuration to this context's resources, so views
        // inflated afterwards use that language.
        config.locale = locale;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(config, dm);
    }

    //=============Override===============

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout inflates in the saved
        // language.
        setLocale(this, LocaleManager.getSavedLocale());
        setContentView(R.layout.activity_splash);
        linkExtra = getIntent().getStringExtra("link_extra");
        handler = new Handler();
        prefs = ApplicationApp.getInstance().getPreferences();
        handler.postDelayed(openMainRunnable, DELAYED_TIME);
        AppHelper.init();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the splash stops the pending start of the main screen; onRestart posts it again.
        handler.removeCallbacks(openMainRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openMainRunnable, DELAYED_TIME);
    }
}
