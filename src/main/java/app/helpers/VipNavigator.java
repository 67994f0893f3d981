package app.helpers;

import android.content.Intent;

import com.branetia.tuvi.app.ApplicationApp;

public class VipNavigator {

    public static void openNavigation() {
        // The intent is only handed to sendLocalBroadcast; nothing here starts it.
        Intent intent = new Intent("ACTION_NAVI");
        ApplicationApp.getInstance().sendLocalBroadcast(intent);
    }
}
