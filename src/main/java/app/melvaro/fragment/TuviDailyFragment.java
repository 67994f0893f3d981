/*
 * Displays a list of daily articles from the content API, and each row opens its article through
 * CateActivity. onCreateView inflates the shared daily/week layout, binds the views and sets up a
 * banner. onActivityCreated then attaches the adapter and calls loadData, which relies on listView
 * already being set. onDataLoaded stores successful responses with PurchaseStore, refreshes the
 * items list and hides the loader, while errors show a network message toast.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.Article;

import java.util.ArrayList;

import response.ListResponse;

import tuvi.network.ErrorResult;

import tuvi.network.ApiCall;

import adapter.ReviewAdapter;

import app.managers.AdBanner;

import app.managers.PurchaseStore;

import app.helpers.Toaster;

public class TuviDailyFragment extends BaseFragment {

    /**
     * This single list instance is read by the adapter and is never reassigned, only cleared and
     * refilled.
     */
    private ArrayList<Article> items = new ArrayList<>();
    private ReviewAdapter adapter;

    private RecyclerView listView;
    protected LinearLayoutManager layoutManager;
    private View loadingView;
    private TextView titleView;

    private void setupAdapter() {
        adapter = new ReviewAdapter(activity, items, article -> openArticle(article));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindViews(View v) {
        listView = v.findViewById(R.id.listMovieHits);
        layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);

        loadingView = v.findViewById(R.id.loading);


        titleView = v.findViewById(R.id.title_text);
        titleView.setText(R.string.tuvi_daily);
        // The back control defers to the activity's back handling, so this screen closes as it
        // would on a system back press.
        v.findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));
    }

    private void openArticle(Article article) {
        CateActivity.launchReviewDetails(activity, article);
    }


    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onDataLoaded(ListResponse response) {
        if (response.isSuccess()) {
            // Storage comes before display, so the saved copy matches what the user sees.
            PurchaseStore.save(response);
            showItems(response.getData());
        } else {
            Toaster.show(activity, R.string.error_network2);
        }
        // The loader is hidden in both branches.
        loadingView.setVisibility(View.GONE);
    }

    private void onDataError(ErrorResult errorResult) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, R.string.error_network2);
    }

    private void loadData() {
        ApiCall<ListResponse> listApiCall = new ApiCall<>();
        // A new call is made for each load, and results come back through the two lambdas: one for
        // a parsed response and one for an error result.
        listApiCall.execute(ApplicationApp.getInstance().getContentApi().getDailyTag(), response -> onDataLoaded(response), errorResult -> onDataError(errorResult));
    }

    private void showItems(ArrayList<Article> data) {
        loadingView.setVisibility(View.GONE);
        // Clearing first keeps repeated loads from duplicating rows.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public static TuviDailyFragment newInstance() {
        return new TuviDailyFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupAdapter();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuvi_daily_week, container, false);
        bindViews(view);
        new AdBanner(activity, view.findViewById(R.id.fr_ads), getString(R.string.banercate));
        return view;
    }
}
