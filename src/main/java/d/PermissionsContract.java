package d;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.content.Intent;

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

/**
 * Requests several permissions and maps each name to whether it was granted.
 */
public final class PermissionsContract extends ActivityResultContract < /* Input= */String[], /* Output= */Map<String, Boolean>> {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker g_22) {
            this();
        }

        /**
         * Create the intent required to call this contract.
         *
         * @param input Permissions to request
         */
        public final Intent buildIntent(String[] input) {
            Intrinsics.checkNotNullParameter(input, "input");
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
    public ActivityResultContract.a_3<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // An empty request finishes at once with an empty map.
        if (!(input.length == 0)) {
            boolean allGranted = true;
            for (String it : input) {
                // Zero is the granted result; a single missing permission means the request must
                // be launched.
                if (!(ContextCompat.checkSelfPermission(context, it) == 0)) {
                    allGranted = false;
                    break;
                }
            }
            a_3 successfulResult = null;
            if (allGranted) {
                // Map sized up front for the number of permissions, at least 16, and linked to
                // keep request order.
                Map map = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
                for (String it2 : input) {
                    Pair nVar = TuplesKt.to(it2, true);
                    map.put(nVar.getFirst(), nVar.getSecond());
                }
                successfulResult = new a_3(map);
            }
            return successfulResult;
        }
        return new ActivityResultContract.a_3(MapsKt.emptyMap());
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Anything other than -1, the OK result code, yields an empty map.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        ArrayList arrayList2 = new ArrayList(intArrayExtra.length);
        // Each grant result becomes true only for 0, the granted value.
        for (int i : intArrayExtra) {
            arrayList2.add(Boolean.valueOf(i == 0));
        }
        // Pairs names with results by position, so the output follows the shorter of the two
        // arrays.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(stringArrayExtra), arrayList2));
    }
}
