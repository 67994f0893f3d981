/*
 * Binds Category items through PhotoItemHolder, passing the activity and the listener to each
 * holder it creates.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Category;

import java.util.List;

import ui.holders.PhotoItemHolder;

public class GameListAdapter extends ItemAdapter<Category> {

    public GameListAdapter(AppCompatActivity activity, List<Category> items, PhotoItemHolder.PhotoListener listener) {
        super(activity, items, inflater -> PhotoItemHolder.create(activity, inflater, listener));
    }
}
