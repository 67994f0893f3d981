/*
 * Rebuilds the intent the permission contract expects and adds the raw grant array under the
 * contract's extra key. It then has the contract parse the intent into a permission-to-granted
 * map. The request code only appears in the log.
 */
package app.managers;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import app.helpers.Logger;
import d.PermissionsContract;

/**
 * Maps the permission results that BaseActivity receives to a name -> granted map.
 */
public class PermissionHelper {

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public Map<String, Boolean> handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = PermissionsContract.companion.buildIntent(permissions)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", grantResults);
        // RESULT_OK is passed so the contract parses the grant array instead of treating the
        // result as cancelled.
        Map<String, Boolean> granted = new PermissionsContract().parseResult(Activity.RESULT_OK, data);
        Logger.debug(activity.getClass().getSimpleName(), "permissions " + requestCode + " " + granted);
        return granted;
    }
}
