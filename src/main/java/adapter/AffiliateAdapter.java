/*
 * Binds Review items through AffiliateHolder, passing the activity and the given listener to each
 * holder it creates.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Review;

import java.util.List;

import ui.holders.AffiliateHolder;

public class AffiliateAdapter extends ItemAdapter<Review> {

    public AffiliateAdapter(AppCompatActivity activity, List<Review> items, AffiliateHolder.AffiliateListener listener) {
        super(activity, items, inflater -> AffiliateHolder.create(activity, inflater, listener));
    }
}
