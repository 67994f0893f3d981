package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Article;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.BlogItemHolder;

public class ReviewAdapter extends ItemAdapter<Article> {

    private final BlogItemHolder.BlogListener listener;

    public ReviewAdapter(AppCompatActivity activity, List<Article> items, BlogItemHolder.BlogListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return BlogItemHolder.create(activity, inflater, listener);
    }
}
