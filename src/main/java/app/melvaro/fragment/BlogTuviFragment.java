/*
 * Shows a scrolling list of blog articles, and tapping one opens its detail screen through
 * CateActivity. onCreateView inflates the layout, wires the views and attaches a banner.
 * onActivityCreated then builds the adapter and loads data; this order matters because
 * setupAdapter needs listView to exist already. loadData either calls the blog endpoint or, when
 * PurchaseStore reports no reload is due, reuses the response it saved earlier. Both paths end in
 * showItems, which swaps the contents of the items list the adapter holds.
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

public class BlogTuviFragment extends BaseFragment {

    /**
     * The adapter holds this list by reference. showItems refills this same instance rather than
     * replacing it, so the adapter sees the new rows once it is notified.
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
        View back = v.findViewById(R.id.back);
        titleView = v.findViewById(R.id.title_text);
        titleView.setText(R.string.blog_tuvi);
        back.setOnClickListener(view -> onBackClicked(view));
    }

    private void openArticle(Article article) {
        CateActivity.launchReviewDetails(activity, article);
    }


    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onDataLoaded(ListResponse response) {
        // An unsuccessful response is neither stored nor shown, and no message appears; only the
        // loading view is hidden.
        if (response.isSuccess()) {
            // The response is stored first so that a later visit can skip the network when
            // shouldReloadBlog returns false.
            PurchaseStore.saveBlog(response);
            showItems(response.getData());
        }
        loadingView.setVisibility(View.GONE);
    }

    private void onDataError(ErrorResult errorResult) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, R.string.error_network2);
    }

    private void loadData() {
        // fetch from the network, otherwise show the stored response
        if (PurchaseStore.shouldReloadBlog()) {
            ApiCall<ListResponse> listApiCall = new ApiCall<>();
            listApiCall.execute(ApplicationApp.getInstance().getContentApi().getBlogTag(), response -> onDataLoaded(response), errorResult -> onDataError(errorResult));
        } else {
            ListResponse response = PurchaseStore.getBlog();
            // When nothing is stored, the list stays empty and the loading view is left as it is.
            if (response != null) {
                showItems(response.getData());
            }
        }
    }

    private void showItems(ArrayList<Article> data) {
        loadingView.setVisibility(View.GONE);
        // Clearing before adding makes a reload replace the rows instead of appending duplicates.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public static BlogTuviFragment newInstance() {
        return new BlogTuviFragment();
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
