/*
 * Binds one Category into a list row that shows its image, its name and a label, and reports taps
 * back to the owning screen. create inflates the row layout and builds the holder, and the
 * constructor looks up the child views once and sets one click handler on the whole row. Each bind
 * stores the Category in a field, so a later tap passes the Category bound last to
 * AdsListener.onAdsClick.
 */
package ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branetia.tuvi.R;
import com.branetia.tuvi.model.Category;
import app.helpers.AppUtils;

/**
 * ads holder
 */
public class AdsHolder extends BaseViewHolder {

    private SimpleDraweeView cover;
    private TextView title;
    private TextView adsText;
    private AppCompatActivity activity;
    /**
     * Set by every bind and read by onClick, so it is null until the first bind.
     */
    private Category ads;
    private AdsListener listener;

    public interface AdsListener {
        void onAdsClick(Category model);
    }

    public AdsHolder(AppCompatActivity activity, View view, AdsListener listener) {
        super(activity, view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
        adsText = view.findViewById(R.id.ads);
        getView().setTag(this);
        getView().setOnClickListener(this::onClick);
    }

    private static int getLayoutRes() {
        return R.layout.ads_holder;
    }

    private void onClick(View view) {
        listener.onAdsClick(this.ads);
    }

    /**
     * creator for view holder
     */
    public static AdsHolder create(AppCompatActivity activity, LayoutInflater inflater, AdsListener listener) {
        // With a null parent, the layout attributes on the root element of the layout file are not
        // applied to this view.
        View view = inflater.inflate(getLayoutRes(), null);
        return new AdsHolder(activity, view, listener);
    }

    private void bindAds(Category ads) {
        this.ads = ads;
        repository.loadImage(ads.getImage(), cover);
        title.setText(this.ads.getName());

        // When AppUtils.isAppInstalled returns true for the Category id, the label shows the open
        // string resource; otherwise it shows the fixed text.
        if (AppUtils.isAppInstalled(activity,ads.getId())){
            adsText.setText(R.string.open);
        }else{
            adsText.setText("ADS");
        }
    }

    public void bind(Object model) {
        bindAds((Category) model);
    }
}
