/*
 * Shows the mole reading for the type passed in the arguments: an image and a title looked up from
 * the type, and HTML text read from the asset notruoi/<type>.html. onCreate reads the type and
 * creates the share helper. onCreateView finds the views and sets up the ad banner.
 * onActivityCreated fills the views and attaches the share listeners, so the views exist before
 * any content is set. Both share actions capture the root view as a bitmap with the toolbar and ad
 * hidden, then hand it to the share helper with a callback that only logs the outcome.
 */
package app.melvaro.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.branetia.tuvi.R;

import app.managers.AdBanner;
import app.managers.FacebookShareHelper;
import app.helpers.AppUtils;
import app.helpers.Logger;

public class MoleReadingFragment extends BaseFragment {

    private TextView contentText, titleText;
    private ImageView contentImage;
    private View facebookButton;
    private View messengerButton;
    private View backButton;
    private String type;
    private FacebookShareHelper shareHelper;
    private AdBanner adBanner;
    private View captureRoot, toolbar, adView;


    /**
     * The type goes into the arguments, so a fragment recreated by the system keeps it.
     */
    public static MoleReadingFragment newInstance(String type) {
        // Keeping the type in the arguments rather than in a field is what lets onCreate read it
        // back after the system recreates the fragment.
        MoleReadingFragment fragment = new MoleReadingFragment();
        Bundle args = new Bundle();
        args.putString("KEY_DATA", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notruoi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareHelper = new FacebookShareHelper(activity);
        // Reads the value stored by newInstance; getArguments() holds it only when the fragment
        // was made through that factory.
        type = getArguments().getString("KEY_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contentText = view.findViewById(R.id.content);
        contentImage = view.findViewById(R.id.image_content);

        facebookButton = view.findViewById(R.id.action_face);
        messengerButton = view.findViewById(R.id.action_mess);
        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener((v) -> onBackClicked(v));
        titleText = view.findViewById(R.id.title_text);

        captureRoot = view.findViewById(R.id.root);

        adBanner = new AdBanner(activity, view.findViewById(R.id.fr_ads), getString(R.string.banercate));

        toolbar = view.findViewById(R.id.tb);
        adView = view.findViewById(R.id.adView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The image and the title resource both come from the same type string read in onCreate.
        contentImage.setImageResource(AppUtils.getMoleImageResId(type));
        // Html.fromHtml turns the asset's markup into styled text; a type "a" reads the file
        // "notruoi/a.html".
        contentText.setText(Html.fromHtml(AppUtils.readAssetFile(activity, "notruoi/" +type + ".html")));

        facebookButton.setOnClickListener(v -> onFacebookClicked(v));
        messengerButton.setOnClickListener(v -> onMessengerClicked(v));
        titleText.setText(AppUtils.getMoleTitleResId(type));
    }


    private void onFacebookClicked(View v) {
        shareToFacebook();
    }

    private void onMessengerClicked(View v) {
        shareToMessenger();
    }

    private void onBackClicked(View v) {
        activity.onBackPressed();
    }

    /**
     * Hides the toolbar and the ad view so they stay out of the image, reads captureRoot's drawing
     * cache and then makes both visible again before returning.
     */
    private Bitmap captureBitmap() {
        toolbar.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        captureRoot.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = captureRoot.getDrawingCache();
        toolbar.setVisibility(View.VISIBLE);
        adView.setVisibility(View.VISIBLE);
        return shareBitmap;
    }

    /**
     * The callback only logs, so success, cancel and error all leave the screen unchanged.
     */
    private void shareToFacebook() {
        Bitmap bitmap = captureBitmap();
        Logger.log(tag, "bit " + bitmap);
        shareHelper.shareToFacebook(this, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log(tag, "Succ " + result);
            }

            @Override
            public void onCancel() {
                Logger.log(tag, "onCancel ");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.log(tag, "onError " + error.getMessage());
            }
        });
    }

    /**
     * Works like shareToFacebook but passes the image to the helper's Messenger share; its
     * callback also only logs.
     */
    private void shareToMessenger() {
        Bitmap bitmap = captureBitmap();
        Logger.log(tag, "bit " + bitmap);
        shareHelper.shareToMessenger(this, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log(tag, "Succ " + result);
            }

            @Override
            public void onCancel() {
                Logger.log(tag, "onCancel ");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.log(tag, "onError " + error.getMessage());
            }
        });
    }
}
