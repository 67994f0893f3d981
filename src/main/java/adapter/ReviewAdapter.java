/*
 * Binds Article items through BlogItemHolder, passing the activity and the listener to each holder
 * it creates.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Article;

import java.util.List;

import ui.holders.BlogItemHolder;

public class ReviewAdapter extends ItemAdapter<Article> {

    public ReviewAdapter(AppCompatActivity activity, List<Article> items, BlogItemHolder.BlogListener listener) {
        super(activity, items, inflater -> BlogItemHolder.create(activity, inflater, listener));
    }
}
