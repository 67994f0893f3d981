/*
 * Reads the PushMessage from an activity's intent, upper-cases its type and posts a switch that
 * either selects a MainActivity tab or launches a CateActivity or CateToobarActivity screen. An
 * intent without the extra does nothing, and any type not listed is ignored.
 */
package app.managers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.activities.CateToobarActivity;
import com.branetia.tuvi.activities.MainActivity;
import com.branetia.tuvi.model.PushMessage;

import java.util.Locale;

import app.helpers.Logger;

/**
 * Opens the screen that a push names. NotificationActivity forwards the push as "KEY_DATA_PUSH";
 * its type is one of the event names MoreFragment tracks.
 */
public class DeepLinkHandler {

    public static void handle(BaseActivity activity, Intent intent) {
        // Throws ClassCastException if the extra holds a Serializable of another type.
        PushMessage push = (PushMessage) intent.getSerializableExtra("KEY_DATA_PUSH");
        if (push == null) {
            return;
        }
        Logger.debug("DeepLinkHandler", "push " + push);
        // Posted, so MainActivity has its tabs when it is called from onCreate.
        new Handler(Looper.getMainLooper()).post(() -> open(activity, push.getType().toUpperCase(Locale.ROOT)));
    }

    /**
     * The first three cases need the activity to be a MainActivity. Because the type was
     * upper-cased with Locale.ROOT, casing in the push does not matter; for example "tuvi_week"
     * becomes "TUVI_WEEK" and launches the week screen.
     */
    private static void open(BaseActivity activity, String type) {
        switch (type) {
            case "TUVI_HIENTAI":
                ((MainActivity) activity).selectTab(1);
                break;
            case "TUVI_TRONDOI":
                ((MainActivity) activity).selectTab(2);
                break;
            case "TUVI_VIP":
                ((MainActivity) activity).selectTab(3);
                break;
            case "TRA_CUU":
                CateActivity.launchBirthdayLookup(activity);
                break;
            case "BOI_NOT_RUOI":
                CateActivity.launchCategoryList(activity);
                break;
            case "BLOG":
                CateActivity.launchBlogTuvi(activity);
                break;
            case "TUVI_WEEK":
                CateActivity.launchWeek(activity);
                break;
            case "TUVI_DAILY":
                CateActivity.launchTuviDaily(activity);
                break;
            case "TUVI_THANG":
                CateActivity.launchMonthlyFortune(activity);
                break;
            case "THAN_SO_HOC":
                CateActivity.launchCategory(activity);
                break;
            case "TRAC_NGHIEM":
                CateActivity.launchQuiz(activity);
                break;
            case "TUVI_NAMCU":
                CateToobarActivity.launch(activity);
                break;
            default:
                break;
        }
    }
}
