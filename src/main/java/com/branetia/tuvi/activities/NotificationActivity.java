/*
 * Screen that starts the main screen, copies over the push message extra when there is one, and
 * then finishes itself.
 */
package com.branetia.tuvi.activities;

import android.content.Intent;
import android.os.Bundle;

import com.branetia.tuvi.model.PushMessage;

import app.helpers.Logger;

public class NotificationActivity extends BaseActivity {

    private void startMainWithPush() {
        Intent intent = new Intent(this, MainActivity.class);
        PushMessage pushMessage = (PushMessage) getIntent().getSerializableExtra("KEY_DATA_PUSH");
        // A missing extra leaves the main intent without KEY_DATA_PUSH.
        if (pushMessage != null) {
            intent.putExtra("KEY_DATA_PUSH", pushMessage);
        }
        startActivity(intent);
        // Finishing here keeps this screen out of the back stack.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("NotificationActivity", "OnCreate");
        startMainWithPush();
    }

}
