/*
 * Builds an alert with three buttons: the positive one finishes the hosting activity, the neutral
 * one passes it to AppUtils.rateApp, and the negative one only dismisses the dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.branetia.tuvi.R;

import app.helpers.AppUtils;

/**
 * Asked on back in MainActivity: exit the app, rate it in the store, or stay.
 */
public class ExitDialogFragment extends DialogFragment {

    public static ExitDialogFragment newInstance() {
        return new ExitDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity() is called when each button is pressed rather than captured once, so a
        // press after the fragment is detached throws IllegalStateException.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> requireActivity().finish())
                .setNeutralButton(R.string.rate, (dialog, which) -> AppUtils.rateApp(requireActivity()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
