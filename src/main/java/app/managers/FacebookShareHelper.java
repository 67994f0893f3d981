/*
 * Shares a bitmap by saving it as a PNG in the cache directory and starting an ACTION_SEND intent
 * aimed at one package. The file is exposed through a FileProvider content URI. Each outcome is
 * reported through the FacebookCallback: a missing bitmap, an app that is not installed, a write
 * failure or no matching activity gives onError. onSuccess means only that the intent was started,
 * not that anything was posted.
 */
package app.managers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.helpers.AppUtils;

/**
 * Hands a screen capture to the Facebook or Messenger app with a share intent. The Facebook SDK's
 * own dialogs need its servers, so they are not used.
 */
public class FacebookShareHelper {

    /**
     * Package names used both for the installed check and as the explicit target of the intent.
     */
    private static final String FACEBOOK_APP = "com.facebook.katana";
    private static final String MESSENGER_APP = "com.facebook.orca";

    private final Activity activity;

    public FacebookShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareToFacebook(Fragment fragment, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        share(fragment, FACEBOOK_APP, bitmap, callback);
    }

    public void shareToMessenger(Fragment fragment, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        share(fragment, MESSENGER_APP, bitmap, callback);
    }

    private void share(Fragment fragment, String app, Bitmap bitmap, FacebookCallback<Sharer.Result> callback) {
        if (bitmap == null) {
            callback.onError(new FacebookException("No capture to share"));
            return;
        }
        if (!AppUtils.isAppInstalled(activity, app)) {
            callback.onError(new FacebookException(app + " is not installed"));
            return;
        }
        try {
            File dir = new File(activity.getCacheDir(), "share");
            // The result is not checked; if the directory cannot be made, the FileOutputStream
            // below throws IOException, which the catch reports.
            dir.mkdirs();
            // A fixed name, so each share overwrites the previous capture.
            File file = new File(dir, "tuvi.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Needs a provider declared with authority "<package>.fileprovider" whose paths cover
            // cache/share.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .setPackage(app)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(intent);
            callback.onSuccess(new Sharer.Result(null));
        } catch (IOException | ActivityNotFoundException e) {
            callback.onError(new FacebookException(e.getMessage()));
        }
    }
}
