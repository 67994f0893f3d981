/*
 * Shows a blank layout with a custom transition, then closes itself after 200 ms, using the same
 * animation pair on the way out.
 */
package com.branetia.tuvi.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.branetia.tuvi.R;

public class LoadingDunmyActivity extends Activity {

    private void scheduleFinish() {
        // The Handler is created on the thread that runs onCreate, so finish runs on the UI thread
        // 200 ms later.
        new Handler().postDelayed(this::finish, 200);
    }

    @Override
    public void finish() {
        // The transition is overridden right after super.finish, so the closing animation uses the
        // custom pair.
        super.finish();
        // Khi đóng Activity, sử dụng animation tùy chỉnh
        overridePendingTransition(R.anim.animation_localization_activity_transition_in, R.anim.animation_localization_activity_transition_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Khi mở Activity, sử dụng animation tùy chỉnh
        overridePendingTransition(R.anim.animation_localization_activity_transition_in, R.anim.animation_localization_activity_transition_out);

        setContentView(R.layout.activity_blank_dummy);

        scheduleFinish();
    }
}
