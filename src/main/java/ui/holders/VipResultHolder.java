/*
 * Shows one UserInfoRequest as a full-width row with a premium label, the full name and the
 * birthday, and offers two actions on it. A tap on the row opens the response URL through
 * AppUtils.openUrl. The share button passes that URL, with the name and birthday, to
 * AppUtils.shareText. Both handlers read the result field that bind sets, so they act on the
 * request bound last.
 */
package ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.model.UserInfoRequest;
import app.helpers.AppUtils;

/**
 * VIP result holder
 */
public class VipResultHolder extends BaseViewHolder {

    private View rootView;
    private TextView nameText;
    private View shareButton;
    private BaseActivity activity;
    private VipResultListener listener;
    private UserInfoRequest result;

    public interface VipResultListener {
    }

    public VipResultHolder(BaseActivity activity, View view, VipResultListener listener) {
        super(activity, view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        nameText = view.findViewById(R.id.name);
        shareButton = view.findViewById(R.id.share);
        shareButton.setOnClickListener(this::onShareClick);
        rootView = view;
        // Unlike the other holders, this one does not tag the root view with the holder.
        getView().setOnClickListener(this::onResultClick);
    }

    private static int getLayoutRes() {
        return R.layout.adapter_vip_reuslt;
    }

    private void onShareClick(View view) {
        // The URL is the second argument. The third is the name, then a newline and a space, then
        // the birthday, so "A" and "B" give "A\n B".
        AppUtils.shareText(context, result.getUrlResponse(), result.getFullName() + "\n " + result.getBirthday());
    }

    private void onResultClick(View view) {
        AppUtils.openUrl(activity, result.getUrlResponse());

    }

    /**
     * creator for view holder
     */
    public static VipResultHolder create(AppCompatActivity activity, LayoutInflater inflater, VipResultListener listener) {
        View view = inflater.inflate(getLayoutRes(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The caller must pass a BaseActivity, because any other AppCompatActivity makes this cast
        // throw ClassCastException.
        return new VipResultHolder((BaseActivity) activity, view, listener);
    }

    private void bindResult(UserInfoRequest result) {
        this.result = result;
        // Joins the premium string, the full name and the birthday with single spaces.
        this.nameText.setText(resources.getString(R.string.tuvi_premium) + " " + this.result.getFullName() + " " + this.result.getBirthday());
    }

    public void bind(Object model) {
        bindResult((UserInfoRequest) model);
    }
}
