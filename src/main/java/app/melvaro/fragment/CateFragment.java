/*
 * Shows the pages for one category, read from a bundled asset, under a collapsing header whose
 * title and image come from the category name. newInstance packs the category, the full flag and a
 * year into the arguments. onCreateView unpacks them and wires the app bar, toolbar and banner.
 * onActivityCreated then builds the adapter and title, and only after that does refresh load the
 * data. Each refresh re-reads and re-filters the asset, and while the app bar collapses,
 * onOffsetChanged fades the header out and the toolbar title in.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branetia.tuvi.R;
import com.branetia.tuvi.model.PageParams;

import adapter.CateAdapter;

import app.managers.AdBanner;

import app.helpers.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CateFragment extends RecyclerFragment implements AppBarLayout.OnOffsetChangedListener {

    private ArrayList<PageParams> items = new ArrayList<>();
    private CateAdapter adapter;
    private Toolbar toolbar;
    private TextView nameView, titleView;
    private ImageView imageView;

    private AppBarLayout appBarLayout;
    private View headerView;
    /**
     * Tracks whether the toolbar title is currently faded in, so each fade runs once per crossing
     * of the threshold rather than on every offset event.
     */
    private boolean titleVisible = false;

    private AdBanner adsView;
    private boolean full = false;
    /**
     * This default is kept when the KEY_ID argument is null or empty.
     */
    private String year = "2024";
    private String cateName;


    private void bindData() {
        adapter = new CateAdapter(activity, items, new NoOpClickListener());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        String name;
        // Full mode uses the lifetime title template. Otherwise the per-age template is used, and
        // a year containing 2023 swaps it for a fixed title. For example, with full false, a year
        // of "2023" gives the tuvi_ly string, while "2024" gives tuvi_tuoi with #name filled in.
        if (full) {
            name = getString(R.string.tuvi_trondoi_byname).replace("#name", AppUtils.getCateTitle(cateName));
        } else {
            name = getString(R.string.tuvi_tuoi).replace("#name", AppUtils.getCateTitle(cateName));
            if (!TextUtils.isEmpty(year)) {
                if (year.contains("2023")) {
                    name = getString(R.string.tuvi_ly);
                }
            }
        }

        nameView.setText(name);
        titleView.setText(name);
        imageView.setImageResource(AppUtils.getZodiacAnimalIconRes(cateName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cate;
    }


    /**
     * Keeps only pages whose type matches cateName ignoring case, stamping each with year and
     * full; a parse error is printed and leaves the refresh spinner running.
     */
    private void loadData() {
        String data = AppUtils.readAssetFile(activity, "data.txt");
        try {
            List<PageParams> list = new Gson().fromJson(data, new TypeToken<List<PageParams>>() {
            }.getType());
            // The list is cleared first so a refresh replaces it instead of adding a second copy
            // of the matching pages.
            items.clear();
            for (PageParams page : list) {
                if (page.getType().equalsIgnoreCase(cateName)) {
                    page.setLuna(year);
                    page.setFull(full);
                    items.add(page);
                }
            }
            showContent(true);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * The inputs go into the arguments, so a fragment recreated by the system keeps them.
     */
    public static CateFragment newInstance(String cateName, boolean full, String luna) {
        CateFragment fragment = new CateFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads: KEY_SUBJECT carries full, KEY_DATA
        // the category and KEY_ID the year.
        args.putBoolean("KEY_SUBJECT", full);
        args.putString("KEY_DATA", cateName);
        args.putString("KEY_ID", luna);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindData relies on the views and argument fields set in onCreateView, which runs before
        // this callback. refresh comes after it so the adapter exists when loadData notifies it.
        bindData();
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        full = getArguments().getBoolean("KEY_SUBJECT");
        cateName = getArguments().getString("KEY_DATA");
        if (!TextUtils.isEmpty(getArguments().getString("KEY_ID"))) {
            year = getArguments().getString("KEY_ID");
        }
        appBarLayout = view.findViewById(R.id.app_bar_layout);

        nameView = view.findViewById(R.id.name);
        imageView = view.findViewById(R.id.image);
        toolbar = view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The fragment itself receives offset changes, which drive both the header fade and the
        // title toggle.
        appBarLayout.addOnOffsetChangedListener(this);
        headerView = view.findViewById(R.id.header_content_view);
        titleView = view.findViewById(R.id.text_title);
        adsView = new AdBanner(activity, view.findViewById(R.id.fr_ads), getString(R.string.baner));

        return view;
    }

    // shows the toolbar title once the header is almost collapsed
    private void updateTitleVisibility(float collapsedFraction) {
        // With a 400 px scroll range, the fraction reaches 0.9 at an offset of -360, and that is
        // where the title starts to fade in.
        if (collapsedFraction >= 0.9) {
            if (!titleVisible) {
                fadeView(titleView, 200, View.VISIBLE);
                titleVisible = true;
            }
        } else if (titleVisible) {
            fadeView(titleView, 200, View.INVISIBLE);
            titleVisible = false;
        }
    }


    /**
     * Only alpha is animated, and the view's visibility property is never set. The visibility
     * argument just picks the direction, and fill-after holds the end alpha once the animation
     * finishes.
     */
    public static void fadeView(View view, long duration, int visibility) {
        Animation animation;
        if (visibility == View.VISIBLE) {
            animation = new AlphaAnimation(0.0F, 1.0F);
        } else {
            animation = new AlphaAnimation(1.0F, 0.0F);
        }
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final int totalScrollRange = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 when the bar is expanded to minus the scroll range when it is
        // collapsed, so the fraction spans 0 to 1. With a range of 400 and an offset of -200, the
        // fraction is 0.5 and the header is drawn at half alpha.
        final float collapsedFraction = (float) Math.abs(verticalOffset) / (float) totalScrollRange;
        updateTitleVisibility(collapsedFraction);
        headerView.setAlpha(1f - collapsedFraction);
    }

    @Override
    public void refresh() {
        super.refresh();
        loadData();
    }
}
