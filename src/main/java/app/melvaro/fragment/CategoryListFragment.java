/*
 * Shows a menu of six entries, each opening a mole reading through CateActivity.launchMoleReading
 * with its own fixed key, plus a back button and an ad banner. The view comes from the base
 * class's onCreateView, with getLayoutId naming the layout, and onCreateView then looks up each
 * entry and wires its click to the matching handler.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;

import app.managers.AdBanner;

public class CategoryListFragment extends BaseFragment {
    /**
     * Each view matches the layout id of the same spelling, and its handler passes that same
     * spelling as the reading key, e.g. R.id.chan opens the key "chan".
     */
    private View thanNamView , thanNuView, matNamView, matNuView, chanView, tayView;
    private AdBanner adsBanner;

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    /**
     * The key strings below must match the keys that launchMoleReading accepts; they are passed through
     * unchanged.
     */
    private void onThanNamClick(View view) {
        CateActivity.launchMoleReading(activity, "thannam");
    }

    private void onThanNuClick(View view) {
        CateActivity.launchMoleReading(activity, "thannu");
    }

    private void onMatNamClick(View view) {
        CateActivity.launchMoleReading(activity, "matnam");
    }

    private void onMatNuClick(View view) {
        CateActivity.launchMoleReading(activity, "matnu");
    }

    private void onChanClick(View view) {
        CateActivity.launchMoleReading(activity, "chan");
    }

    private void onTayClick(View view) {
        CateActivity.launchMoleReading(activity, "tay");
    }

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notruoi_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lookups below assume the layout contains every id they ask for; a missing id gives
        // null and the setOnClickListener call on it throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        thanNamView = view.findViewById(R.id.thannam);
        thanNuView = view.findViewById(R.id.thannu);
        matNamView = view.findViewById(R.id.matnam);
        matNuView = view.findViewById(R.id.matnu);
        chanView = view.findViewById(R.id.chan);
        tayView = view.findViewById(R.id.tay);
        // The back view is not kept in a field; only its listener is needed, which hands off to
        // the activity's back handling.
        view.findViewById(R.id.back).setOnClickListener((View v) -> onBackClick(v));
        thanNamView.setOnClickListener((View v) -> onThanNamClick(v));
        thanNuView.setOnClickListener((View v) -> onThanNuClick(v));
        matNamView.setOnClickListener((View v) -> onMatNamClick(v));
        matNuView.setOnClickListener((View v) -> onMatNuClick(v));
        chanView.setOnClickListener((View v) -> onChanClick(v));
        tayView.setOnClickListener((View v) -> onTayClick(v));
        // Unlike the other fragments, the banner is given the whole fragment view rather than an
        // activity, container and ad unit string.
        adsBanner = new AdBanner(view);
        return view;
    }
}
