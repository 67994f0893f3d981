package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.PageParams;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.GenderHolder;

public class CateAdapter extends ItemAdapter<PageParams> {

    private final GenderHolder.GenderListener listener;

    public CateAdapter(AppCompatActivity activity, List<PageParams> items, GenderHolder.GenderListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return GenderHolder.create(activity, inflater, listener);
    }
}
