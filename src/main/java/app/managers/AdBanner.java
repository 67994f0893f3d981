package app.managers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.BaseActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Puts a banner ad of the given unit into a screen's ad container.
 */
public class AdBanner {

    private final AdView adView;

    public AdBanner(BaseActivity activity, View container, String unitId) {
        this((Context) activity, container, unitId);
    }

    /**
     * The container is the root's R.id.fr_ads, with the R.string.baner unit.
     */
    public AdBanner(View root) {
        this(root.getContext(), root.findViewById(R.id.fr_ads), root.getContext().getString(R.string.baner));
    }

    private AdBanner(Context context, View container, String unitId) {
        adView = new AdView(context);
        adView.setAdUnitId(unitId);
        ((ViewGroup) container).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
