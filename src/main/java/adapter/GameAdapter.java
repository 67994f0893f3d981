/*
 * Binds Category items through AdsHolder, passing the activity and the listener to each holder it
 * creates.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.Category;

import java.util.List;

import ui.holders.AdsHolder;

public class GameAdapter extends ItemAdapter<Category> {

    public GameAdapter(AppCompatActivity activity, List<Category> items, AdsHolder.AdsListener listener) {
        super(activity, items, inflater -> AdsHolder.create(activity, inflater, listener));
    }
}
