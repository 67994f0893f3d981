/*
 * Contract for asking for several runtime permissions at once, mapping each permission name to
 * whether it was granted. createIntent builds a request-permissions Intent carrying the names.
 * getSynchronousResult answers without launching when nothing is asked for or everything is
 * already granted. parseResult turns the returned names and grant codes into a map, and both
 * result maps keep the order of the permission names.
 */
package d;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import kotlin.collections.MapsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import androidx.core.content.ContextCompat;

public final class PermissionsContract extends ActivityResultContract < /* Input= */String[], /* Output= */Map<String, Boolean>> {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Create the intent required to call this contract.
         *
         * @param input Permissions to request
         */
        public final Intent buildIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // The same permissions extra key is read back in parseResult to recover the names.
            final Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    public static final PermissionsContract.Companion companion = new PermissionsContract.Companion(null);

    @Override
    public Intent createIntent(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return companion.buildIntent(input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Empty input needs no request and yields an immediate empty map; otherwise null is
        // returned unless every permission is already granted.
        if (!(input.length == 0)) {
            boolean allGranted = true;
            for (String permission : input) {
                // A single missing permission means the request must be launched.
                if (!(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)) {
                    allGranted = false;
                    break;
                }
            }
            SynchronousResult successfulResult = null;
            if (allGranted) {
                // Capacity is at least 16 and insertion order follows the input. A duplicated name
                // collapses into one entry, so three names with one repeated give a two-entry map
                // of true values.
                Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
                for (String permission : input) {
                    Pair pair = TuplesKt.to(permission, true);
                    map.put(pair.getFirst(), pair.getSecond());
                }
                successfulResult = new SynchronousResult(map);
            }
            return successfulResult;
        }
        return new ActivityResultContract.SynchronousResult(MapsKt.emptyMap());
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Anything other than RESULT_OK yields an empty map.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        // If either array is missing, the result is an empty map rather than a partial one.
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList grantedList = new ArrayList(intArrayExtra.length);
        // Each grant result becomes true only for PERMISSION_GRANTED.
        for (int result : intArrayExtra) {
            grantedList.add(Boolean.valueOf(result == PackageManager.PERMISSION_GRANTED));
        }
        // zip pairs names and results by position and stops at the shorter list. Names CAMERA and
        // RECORD_AUDIO with codes 0 and -1 give CAMERA=true and RECORD_AUDIO=false, while three
        // names with two codes give two entries. A repeated name keeps its later value.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), grantedList));
    }
}
