/*
 * MainActivity's VIP tab. A vip_id kept in settings under KEY_VIP_ID ties this device to its
 * requests. The first send goes out with an empty id, and the id in the server's reply is saved.
 * The list is then reloaded, so later visits fetch the request status for that id. While no id is
 * saved, loadRequests does nothing and the list stays empty. Both calls show the loader and share
 * one error path.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.UserInfoRequest;
import com.branetia.tuvi.model.UserProfile;

import java.util.ArrayList;

import adapter.VipResultAdapter;
import app.helpers.Toaster;
import response.PaymentResult;
import response.ReviewResult;
import tuvi.network.ApiCall;
import tuvi.network.ApiService;
import tuvi.network.ErrorResult;

/**
 * MainActivity's VIP tab: a form that sends a premium reading request, and the list of the
 * requests the server keeps for the saved vip_id.
 */
public class VipFragment extends BaseFragment {
    private static final String KEY_VIP_ID = "KEY_VIP_ID";
    private EditText nameInput, birthdayInput, phoneInput;
    private RadioButton maleRadio;
    private View loadingView;
    /**
     * Owned here and handed to the adapter; showRequests refills it in place before calling
     * refresh.
     */
    private ArrayList<UserInfoRequest> requests = new ArrayList<>();
    private VipResultAdapter adapter;

    public static VipFragment newInstance() {
        return new VipFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        nameInput = view.findViewById(R.id.input_name);
        birthdayInput = view.findViewById(R.id.input_birthday);
        phoneInput = view.findViewById(R.id.input_phone);
        maleRadio = view.findViewById(R.id.radioMale);
        loadingView = view.findViewById(R.id.loading);
        view.findViewById(R.id.send).setOnClickListener(v -> sendRequest());
        RecyclerView list = view.findViewById(R.id.listMovieHits);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new VipResultAdapter(activity, requests, new EmptyAdEventListener());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRequests();
    }

    private ApiService service() {
        return ApplicationApp.getInstance().getApiService();
    }

    /**
     * Sends the fields exactly as typed, with no checks. An unchecked male radio sends male as
     * false.
     */
    private void sendRequest() {
        UserInfoRequest request = new UserInfoRequest();
        request.setFullName(nameInput.getText().toString());
        request.setBirthday(birthdayInput.getText().toString());
        request.setPhone(phoneInput.getText().toString());
        request.setMale(maleRadio.isChecked());
        // Empty until a first successful send has stored an id.
        request.setVipId(settings.getString(KEY_VIP_ID, ""));
        // Shown until onSent or onError hides it.
        loadingView.setVisibility(View.VISIBLE);
        new ApiCall<PaymentResult>().execute(service().upgradePremium(request), this::onSent, this::onError);
    }

    private void onSent(PaymentResult result) {
        loadingView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            Toaster.show(activity, R.string.error_network2);
            return;
        }
        // Overwrites any stored id with the one in the reply, so later loads use the server's id.
        settings.putString(KEY_VIP_ID, result.getVipId());
        Toaster.show(activity, R.string.vip_sent);
        // Reloads so the newly sent request appears in the list.
        loadRequests();
    }

    private void loadRequests() {
        String vipId = settings.getString(KEY_VIP_ID, "");
        // No id saved yet means there is nothing to ask for, so the loader is never shown.
        if (TextUtils.isEmpty(vipId)) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        new ApiCall<ReviewResult>().execute(service().getPremiumRequestStatus(vipId), this::showRequests, this::onError);
    }

    /**
     * Replaces the whole list, converting each returned UserProfile into the UserInfoRequest the
     * holder binds.
     */
    private void showRequests(ReviewResult result) {
        loadingView.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            Toaster.show(activity, R.string.error_network2);
            return;
        }
        requests.clear();
        for (UserProfile profile : result.getData()) {
            requests.add(profile.toUserInfoRequest());
        }
        adapter.refresh();
    }

    /**
     * Shared by both calls; it hides the loader and toasts the network error.
     */
    private void onError(ErrorResult error) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, R.string.error_network2);
    }
}
