package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Category;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.PhotoItemHolder;

public class GameListAdapter extends ItemAdapter<Category> {

    private final PhotoItemHolder.PhotoListener listener;

    public GameListAdapter(AppCompatActivity activity, List<Category> items, PhotoItemHolder.PhotoListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return PhotoItemHolder.create(activity, inflater, listener);
    }
}
