/*
 * Shows a long custom toast built from R.layout.toast_layout, centred and offset 250 pixels
 * vertically. All three methods repeat the same steps: inflate with no parent, set the text into
 * R.id.text, attach the view to a new Toast and show it. They differ only in taking a string
 * resource or plain text, and in whether the duration is fixed at LENGTH_LONG.
 */
package app.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branetia.tuvi.R;

public class Toaster {

	/**
	 * resId must be a string resource, and the layout must contain a view with
	 * R.id.text, or text is null.
	 */
	public static void show(Context context, int resId) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewToast = inflater.inflate(R.layout.toast_layout, null);
		TextView text = viewToast.findViewById(R.id.text);
		text.setText(resId);
		Toast toast = new Toast(context);
		toast.setView(viewToast);
		toast.setGravity(Gravity.CENTER, 0, 250);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void show(Context context, String message) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewToast = inflater.inflate(R.layout.toast_layout, null);
		TextView text = viewToast.findViewById(R.id.text);
		text.setText(message);
		Toast toast = new Toast(context);
		toast.setView(viewToast);
		toast.setGravity(Gravity.CENTER, 0, 250);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showToastWithDuration(Context context, String message, int duration) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewToast = inflater.inflate(R.layout.toast_layout, null);
		TextView text = viewToast.findViewById(R.id.text);
		text.setText(message);
		Toast toast = new Toast(context);
		toast.setView(viewToast);
		toast.setGravity(Gravity.CENTER, 0, 250);
		// duration goes straight to setDuration, which expects Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(duration);
		toast.show();
	}
}
