/*
 * Shows one Review as a full-width list row with its name, its image and an ads marker, and passes
 * taps to AffiliateListener.onItemClick. create inflates the layout and sets RecyclerView params
 * of match-parent width and wrap-content height. It then casts the activity to BaseActivity and
 * builds the holder. bind stores the Review, so the row click that initViews wires up reports the
 * Review bound last.
 */
package ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.model.Review;

public class AffiliateHolder extends BaseViewHolder {
    private View root, adsView;
    private TextView title;
    private SimpleDraweeView image;

    public interface AffiliateListener{
        void onItemClick(Review item);
    }


    private BaseActivity activity;
    private AffiliateListener listener;
    private Review item;

    public AffiliateHolder(BaseActivity activity, View view, AffiliateListener listener) {
        super(activity,view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        root = view;
        getView().setTag(this);
        title =  root.findViewById(R.id.name);
        image = root.findViewById(R.id.image);
        adsView = root.findViewById(R.id.ads);
        root.setOnClickListener(this::onAdsClicked);
    }

    private static int getLayoutRes(){
        return R.layout.ads_affilate;
    }

    private void onAdsClicked(View view) {
        listener.onItemClick(item);
    }

    /**
     * creator for view holder
     */
    public static AffiliateHolder create(AppCompatActivity activity, LayoutInflater inflater, AffiliateListener listener) {
        View view = inflater.inflate(getLayoutRes(), null);
        // Inflating with a null parent gives the view no layout params, so full width and content
        // height are set here explicitly.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The caller must pass a BaseActivity, because any other AppCompatActivity makes this cast
        // throw ClassCastException.
        return new AffiliateHolder((BaseActivity)activity,view,listener);
    }

    private void bindReview(Review item) {
        this.item = item;
        // The marker is hidden only when isReview() returns exactly 1, and any other value, such
        // as 0 or 2, keeps it visible.
        adsView.setVisibility(item.isReview() == 1 ? View.GONE : View.VISIBLE);
        repository.loadImage(item.getImage(),image);
        title.setText(item.getName());
    }

    public void bind(Object model) {
        bindReview((Review) model);
    }
}
