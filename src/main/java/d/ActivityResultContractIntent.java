/*
 * Contract that launches a caller-built Intent unchanged and wraps what comes back, the result
 * code and the optional data Intent, in an ActivityResult without parsing it. The companion has no
 * members beyond its constructors.
 */
package d;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultContractIntent extends ActivityResultContract<Intent,ActivityResult> {
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final ActivityResultContractIntent.Companion companion = new ActivityResultContractIntent.Companion(null);

    @Override
    public Intent createIntent(Context context, Intent input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // The intent may be null when no data came back; it is stored as given.
        return new ActivityResult(resultCode, intent);
    }
}
