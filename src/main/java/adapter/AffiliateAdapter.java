package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Review;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.AffiliateHolder;

public class AffiliateAdapter extends ItemAdapter<Review> {

    private final AffiliateHolder.AffiliateListener listener;

    public AffiliateAdapter(AppCompatActivity activity, List<Review> items, AffiliateHolder.AffiliateListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return AffiliateHolder.create(activity, inflater, listener);
    }
}
