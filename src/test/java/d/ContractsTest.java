/*
 * Runs on Robolectric with a set-up BaseActivity to check how the permission and activity-result
 * helpers and contracts turn raw callback arguments and returned intents into grant maps or
 * ActivityResults, and when a contract answers at once instead of launching.
 */
package d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import app.managers.ActivityResultHelper;
import app.managers.PermissionHelper;
import com.branetia.tuvi.activities.BaseActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    private static final String CAM = Manifest.permission.CAMERA, MIC = Manifest.permission.RECORD_AUDIO;
    private static final String PERMS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void permissionResultsBecomeAGrantMap() {
        activity.onRequestPermissionsResult(1, new String[] {CAM, MIC}, new int[] {0, -1});
        // Grant codes 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, hence
        // CAM true and MIC false.
        assertEquals(Map.of(CAM, true, MIC, false), new PermissionHelper(activity)
                .handlePermissionsResult(1, new String[] {CAM, MIC}, new int[] {0, -1}));
    }

    @Test
    public void activityResultsAreWrapped() {
        Intent data = new Intent("done");
        activity.startActivityForResult(new Intent("ask"), 2);
        shadowOf(activity).receiveResult(new Intent("ask"), Activity.RESULT_OK, data);
        ActivityResult r = new ActivityResultHelper(activity).handleActivityResult(2, Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, r.getResultCode());
        assertSame(data, r.getData());
        ActivityResultContractIntent contract = new ActivityResultContractIntent();
        assertSame(data, contract.createIntent(activity, data));
        // A null synchronous result means this contract never answers at once, so its intent is
        // always launched.
        assertNull(contract.getSynchronousResult(activity, data));
    }

    @Test
    public void permissionContractAsksOnlyForWhatIsMissing() {
        PermissionsContract contract = new PermissionsContract();
        Intent ask = contract.createIntent(activity, new String[] {CAM, MIC});
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", ask.getAction());
        assertArrayEquals(new String[] {CAM, MIC}, ask.getStringArrayExtra(PERMS));
        // With nothing to ask for, the answer is an empty map given at once, with no launch.
        assertEquals(Map.of(), contract.getSynchronousResult(activity, new String[0]).getValue());
        shadowOf(activity.getApplication()).grantPermissions(MIC, CAM);
        // With both granted the answer comes at once, and copying the key set to a list checks
        // that the keys keep the order they were asked in.
        assertEquals(List.of(MIC, CAM), List.copyOf(
                contract.getSynchronousResult(activity, new String[] {MIC, CAM}).getValue().keySet()));
        assertEquals(Map.of(MIC, true), contract.getSynchronousResult(activity, new String[] {MIC}).getValue());
        shadowOf(activity.getApplication()).denyPermissions(CAM);
        // One denied permission means no answer at once, and null tells the caller to launch the
        // request.
        assertNull(contract.getSynchronousResult(activity, new String[] {MIC, CAM}));
    }

    @Test
    public void permissionContractReadsOnlyCompleteOkResults() {
        PermissionsContract contract = new PermissionsContract();
        Intent full = contract.createIntent(activity, new String[] {CAM, MIC})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {-1});
        // Two permissions but one grant result: each result pairs with the permission at the same
        // index, so CAM gets false and MIC, having no result, is left out.
        assertEquals(Map.of(CAM, false), contract.parseResult(Activity.RESULT_OK, full));
        // A cancelled result, a null intent and an intent without grant results each give an empty
        // map, not null.
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_CANCELED, full));
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_OK, null));
        assertEquals(Map.of(), contract.parseResult(Activity.RESULT_OK, new Intent().putExtra(PERMS, new String[] {CAM})));
    }
}
