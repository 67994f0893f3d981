/*
 * Converts a result code and intent into an ActivityResult using
 * ActivityResultContractIntent.parseResult. It logs the result under the activity's simple class
 * name. The request code appears only in that log line.
 */
package app.managers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.helpers.Logger;
import d.ActivityResultContractIntent;

/**
 * Turns the raw results that BaseActivity receives into ActivityResult values.
 */
public class ActivityResultHelper {

    private final Activity activity;

    public ActivityResultHelper(Activity activity) {
        this.activity = activity;
    }

    public ActivityResult handleActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResult result = new ActivityResultContractIntent().parseResult(resultCode, data);
        Logger.debug(activity.getClass().getSimpleName(), "result " + requestCode + " " + result);
        return result;
    }
}
