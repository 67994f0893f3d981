package d;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import mb.g_2;
import mb.j_2;

/**
 * Passes an intent through unchanged and wraps the raw result code and data.
 */
public final class ActivityResultContractIntent extends ActivityResultContract<Intent,ActivityResult> {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(g_2 g_22) {
            this();
        }
    }

    public static final ActivityResultContractIntent.Companion companion = new ActivityResultContractIntent.Companion(null);

    @Override
    public Intent createIntent(Context context, Intent input) {
        j_2.f(context, "context");
        j_2.f(input, "input");
        // The caller's intent is launched as is.
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // No result code is interpreted; the caller checks code and data itself.
        return new ActivityResult(resultCode, intent);
    }
}
