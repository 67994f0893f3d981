package adapter;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.UserInfoRequest;

import java.util.List;

import ui.holders.BaseViewHolder;
import ui.holders.VipResultHolder;

public class VipResultAdapter extends ItemAdapter<UserInfoRequest> {

    private final VipResultHolder.VipResultListener listener;

    public VipResultAdapter(AppCompatActivity activity, List<UserInfoRequest> items, VipResultHolder.VipResultListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createHolder(LayoutInflater inflater) {
        return VipResultHolder.create(activity, inflater, listener);
    }
}
