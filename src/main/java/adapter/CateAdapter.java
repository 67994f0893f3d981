/*
 * Binds PageParams items through GenderHolder, passing the activity and the listener to each
 * created holder.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.PageParams;

import java.util.List;

import ui.holders.GenderHolder;

public class CateAdapter extends ItemAdapter<PageParams> {

    public CateAdapter(AppCompatActivity activity, List<PageParams> items, GenderHolder.GenderListener listener) {
        super(activity, items, inflater -> GenderHolder.create(activity, inflater, listener));
    }
}
