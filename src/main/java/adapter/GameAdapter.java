package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Category;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.AdsHolder;

public class GameAdapter extends ItemAdapter<Category> {

    private final AdsHolder.AdsListener listener;

    public GameAdapter(AppCompatActivity activity, List<Category> items, AdsHolder.AdsListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return AdsHolder.create(activity, inflater, listener);
    }
}
