/*
 * Shows a horoscope reading described by a PageParams item, with title lines built from the item
 * and content from a bundled asset or the server. The item is read from the arguments in onCreate,
 * onCreateView looks up views and wires the back, VIP and ad areas, and onActivityCreated then
 * fills the texts and picks the content source. Full items read an asset file named by buildUrl;
 * others go through bindContent, which consults PurchaseStore and may fetch and store the content.
 * Two labels open a new detail screen for a copy of the item with one field flipped, and two share
 * buttons send a bitmap of the screen.
 */
package app.melvaro.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.PageParams;

import app.managers.AdBanner;
import app.managers.FacebookShareHelper;
import app.managers.PurchaseStore;

import response.TuviResponse;

import tuvi.network.ApiCall;
import tuvi.network.ApiService;
import tuvi.network.ErrorResult;

import app.helpers.AppUtils;
import app.helpers.Logger;
import app.helpers.VipNavigator;
import app.helpers.Toaster;

public class DetailFragment extends BaseFragment {
    private TextView contentText;
    /**
     * Set once in onCreate from the arguments; a null item makes onActivityCreated close the
     * activity.
     */
    private PageParams item;
    private TextView titleText;
    private TextView typeTuviText;
    private TextView typeMaleText;
    private FacebookShareHelper sharer;
    private View faceButton , messButton, backButton;
    /**
     * rootView holds the R.id.root view, not the whole fragment view, and is what captureBitmap
     * draws; toolbar and adsContainer are hidden during that capture.
     */
    private View rootView , vipBanner, toolbar, adsContainer;
    private View loadingView;
    private AdBanner adsBanner;

    /**
     * The item goes into the arguments, so a fragment recreated by the system keeps it.
     */
    public static DetailFragment newInstance(PageParams item) {
        DetailFragment detailFragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_DATA", item);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    private void shareFacebook() {
        // The bitmap is taken before the share call so it shows the screen without toolbar or ads;
        // the callback outcomes are only logged.
        Bitmap bitmap = captureBitmap();
        Logger.log(tag, "bit " + bitmap);
        sharer.shareToFacebook(this, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log(tag, "Succ " + result);
            }

            @Override
            public void onCancel() {
                Logger.log(tag, "onCancel ");
            }

            @Override
            public void onError(FacebookException e) {
                Logger.log(tag, "onError " + e.getMessage());
            }
        });
    }

    private void shareMessenger() {
        Bitmap bitmap = captureBitmap();
        Logger.log(tag, "bit " + bitmap);
        sharer.shareToMessenger(this, bitmap, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.log(tag, "Succ " + result);
            }

            @Override
            public void onCancel() {
                Logger.log(tag, "onCancel ");
            }

            @Override
            public void onError(FacebookException e) {
                Logger.log(tag, "onError " + e.getMessage());
            }
        });
    }

    // Shows any stored content first, then loads it from the server when allowed.
    private void bindContent() {
        // canView decides whether a server request is made at all; when it is false only the
        // stored content from PurchaseStore is shown and the loading view is hidden.
        boolean canView = PurchaseStore.canView(item);
        String localContent = PurchaseStore.getContent(item);
        if(!TextUtils.isEmpty(localContent)) {
            contentText.setText(Html.fromHtml(localContent));
        }
        if (canView) {
            ApiCall<TuviResponse> api = new ApiCall<>();
            ApiService service = ApplicationApp.getInstance().getApiService();
            loadingView.setVisibility(View.VISIBLE);
            // The request is keyed by the item's year, luna and male values; the loading view
            // stays visible until showResult or showError hides it.
            api.execute(service.getHoroscopeByYear(item.getYear(), item.getLuna(), item.getMale()), response -> showResult(response), error -> showError(error));
        } else {
            loadingView.setVisibility(View.GONE);
            contentText.setText(Html.fromHtml(PurchaseStore.getContent(item)));
        }
    }

    private void showResult(TuviResponse response) {
        if (response.getData() != null) {
            contentText.setText(Html.fromHtml(response.getData().getContent()));
            // Saving the fetched data lets a later visit show it through PurchaseStore.getContent
            // before the network answers.
            PurchaseStore.saveContent(response.getData());
        } else {
            // Any exception while reading the error message, such as getError returning null, is
            // caught, so the network error text set just before remains on screen.
            try {
                contentText.setText(R.string.error_network2);
                Toaster.show(activity, response.getError().getMessage());
            } catch (Exception e) {
            }
        }
        loadingView.setVisibility(View.GONE);
    }

    private void showError(ErrorResult err) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, err.getMessage());
    }

    // Hides the toolbar and the ad area while the screen bitmap is taken.
    private Bitmap captureBitmap() {
        toolbar.setVisibility(View.GONE);
        adsContainer.setVisibility(View.GONE);
        // The drawing cache is read while the toolbar and ad area are gone; both are made visible
        // again before returning.
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();
        toolbar.setVisibility(View.VISIBLE);
        adsContainer.setVisibility(View.VISIBLE);
        return bitmap;
    }

    private String genderLabel(boolean male) {
        // true gives the male label and false the female one; callers pass the opposite of isMale
        // to name the other gender.
        return (male ? getResources().getString(R.string.nam_mang) : getResources().getString(R.string.nu_mang));
    }

    /**
     * Flips the full flag and opens a new screen; the item on this screen is left unchanged.
     */
    private void onToggleFullClick(View view) {
        PageParams pageParams = new PageParams(this.item);
        pageParams.setFull(!this.item.isFull());
        CateActivity.launchDetail(this.activity, pageParams);
    }

    /**
     * Flips the gender, sent as the strings "0" and "1", and opens a new screen for it.
     */
    private void onToggleGenderClick(View view) {
        PageParams pageParams = new PageParams(this.item);
        pageParams.setMale(this.item.isMale() ? "0" : "1");
        CateActivity.launchDetail(this.activity, pageParams);
    }

    private void onShareFacebookClick(View view) {
        shareFacebook();
    }

    private void onShareMessengerClick(View view) {
        shareMessenger();
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    private static void onVipBannerClick(View view) {
        VipNavigator.openNavigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // item comes from onCreate, so this check guards every use below.
        if (this.item == null) {
            this.activity.finish();
            return;
        }
        if (this.item.isFull()) {
            // For a year of "1984", parseInt gives 1984, getLunarAge's result replaces "#age" in
            // the year_age text, and the gender label is appended after a dash; a year that is not
            // a number throws NumberFormatException, which is caught, leaving the title unset.
            String yearAge = getResources().getString(R.string.year_age);
            try {
                String title = (this.item.getTitle() + " (" + this.item.getYear() + ")") + " " +
                        yearAge.replace("#age", "" + AppUtils.getLunarAge(Integer.parseInt(this.item.getYear()))) + " - " +  genderLabel(this.item.isMale());
                this.titleText.setText(title);
            } catch (Exception ignored) {
            }
        } else if ("2023".equals(this.item.getLuna())) {
            // For the getLuna value compared here the title is the bare item title; any other
            // value adds the current-reading suffix.
            this.titleText.setText(this.item.getTitle());
        } else {
            this.titleText.setText(this.item.getTitle() + " - " + getString(R.string.tuvi_hientai));
        }
        // Non-full items get the by-name heading and full items the by-age heading, each with
        // "#name" replaced by the item title; tapping it opens the opposite kind.
        String tutuvi = getString((!this.item.isFull() ? R.string.tuvi_trondoi_byname : R.string.tuvi_tuoi)).replace("#name", this.item.getTitle());
        this.typeTuviText.setText(tutuvi);
        this.typeTuviText.setOnClickListener((View view) -> onToggleFullClick(view));
        this.typeMaleText.setOnClickListener((View view) -> onToggleGenderClick(view));
        // The label names the other gender, since tapping it opens the item with the gender
        // flipped.
        this.typeMaleText.setText("Xem " + genderLabel(!this.item.isMale()) + " " + this.item.getTitle() + "");
        // Only non-full items consult PurchaseStore and the server; full items show asset text at
        // once and hide the loading view.
        if (!this.item.isFull()) {
            bindContent();
        } else {
            loadingView.setVisibility(View.GONE);
            String localContent = AppUtils.readAssetFile(activity, this.item.buildUrl());
            contentText.setText(Html.fromHtml(localContent));
        }
        faceButton.setOnClickListener((View view) -> onShareFacebookClick(view));
        messButton.setOnClickListener((View view) -> onShareMessengerClick(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sharer and item are set here, before onCreateView and onActivityCreated run, so the
        // later lifecycle methods can rely on them.
        sharer = new FacebookShareHelper(activity);
        item = (PageParams) getArguments().getSerializable("KEY_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // This local rootView is the fragment's whole view returned to the system; the field of
        // the same name is set below to its R.id.root child.
        View rootView = super.onCreateView(layoutInflater, container, savedInstanceState);
        contentText = rootView.findViewById(R.id.content);
        faceButton = rootView.findViewById(R.id.action_face);
        messButton = rootView.findViewById(R.id.action_mess);
        backButton = rootView.findViewById(R.id.back);
        backButton.setOnClickListener((View v) -> onBackClick(v));
        titleText = rootView.findViewById(R.id.title_text);
        typeTuviText = rootView.findViewById(R.id.typetuvi);
        typeMaleText = rootView.findViewById(R.id.typemale);
        this.rootView = rootView.findViewById(R.id.root);
        vipBanner = rootView.findViewById(R.id.bannervip);
        toolbar = rootView.findViewById(R.id.tb);
        adsContainer = rootView.findViewById(R.id.fr_ads);
        loadingView = rootView.findViewById(R.id.loading);
        vipBanner.setOnClickListener((View v) -> onVipBannerClick(v));
        // The same fr_ads view that captureBitmap hides is handed to the banner.
        adsBanner = new AdBanner(activity, rootView.findViewById(R.id.fr_ads), getString(R.string.banercate));
        return rootView;
    }
}
