/*
 * Binds UserInfoRequest items through VipResultHolder, passing the activity and the listener to
 * each holder it creates.
 */
package adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.branetia.tuvi.model.UserInfoRequest;

import java.util.List;

import ui.holders.VipResultHolder;

public class VipResultAdapter extends ItemAdapter<UserInfoRequest> {

    public VipResultAdapter(AppCompatActivity activity, List<UserInfoRequest> items, VipResultHolder.VipResultListener listener) {
        super(activity, items, inflater -> VipResultHolder.create(activity, inflater, listener));
    }
}
