package d;

import ab.n_2;
import ab.r_2;

import android.content.Context;
import android.content.Intent;

import bb.b0_2;
import bb.f_2;
import bb.l_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import mb.g_2;
import mb.j_2;

import qb.d_2;

/**
 * Requests several permissions and maps each name to whether it was granted.
 */
public final class PermissionsContract extends ActivityResultContract < /* Input= */String[], /* Output= */Map<String, Boolean>> {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g_2 g_22) {
            this();
        }

        /**
         * Create the intent required to call this contract.
         *
         * @param input Permissions to request
         */
        public final Intent buildIntent(String[] input) {
            j_2.f(input, "input");
            final Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            j_2.e(putExtra, "Intent(ACTION_REQUEST_PE…EXTRA_PERMISSIONS, input)");
            return putExtra;
        }
    }

    public static final PermissionsContract.Companion companion = new PermissionsContract.Companion(null);

    @Override
    public Intent createIntent(Context context, String[] input) {
        j_2.f(context, "context");
        j_2.f(input, "input");
        return companion.buildIntent(input);
    }

    @Override
    public ActivityResultContract.a_3<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        j_2.f(context, "context");
        j_2.f(input, "input");
        // An empty request finishes at once with an empty map.
        if (!(input.length == 0)) {
            boolean allGranted = true;
            for (String it : input) {
                // Zero is the granted result; a single missing permission means the request must
                // be launched.
                if (!(androidx.core.content.a_2.a(context, it) == 0)) {
                    allGranted = false;
                    break;
                }
            }
            a_3 successfulResult = null;
            if (allGranted) {
                // Map sized up front for the number of permissions, at least 16, and linked to
                // keep request order.
                Map map = new LinkedHashMap(d_2.b(b0_2.a(input.length), 16));
                for (String it2 : input) {
                    n_2 nVar = r_2.a(it2, true);
                    map.put(nVar.c(), nVar.d());
                }
                successfulResult = new a_3(map);
            }
            return successfulResult;
        }
        return new ActivityResultContract.a_3(b0_2.d());
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // Anything other than -1, the OK result code, yields an empty map.
        if (resultCode != -1) {
            return b0_2.d();
        }
        if (intent == null) {
            return b0_2.d();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return b0_2.d();
        }
        ArrayList arrayList2 = new ArrayList(intArrayExtra.length);
        // Each grant result becomes true only for 0, the granted value.
        for (int i : intArrayExtra) {
            arrayList2.add(Boolean.valueOf(i == 0));
        }
        // Pairs names with results by position, so the output follows the shorter of the two
        // arrays.
        return b0_2.g(l_2.K(f_2.l(stringArrayExtra), arrayList2));
    }
}
