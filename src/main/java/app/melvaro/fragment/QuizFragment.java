/*
 * Lists quiz articles from the content API and opens each tapped one in the CateActivity detail
 * screen. The view is inflated and bound in onCreateView. onActivityCreated, which Android calls
 * afterwards, creates the adapter over items and then starts the request, so listView is set
 * before the adapter is attached. A successful response is saved through PurchaseStore and shown;
 * an unsuccessful one or a transport error shows a network error toast, and both paths hide the
 * loading view.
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

public class QuizFragment extends BaseFragment {

    /**
     * The adapter receives this list by reference, so updates must go through this list followed
     * by a notify.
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
        titleView.setText(R.string.tracnghiemvui);
        v.findViewById(R.id.back).setOnClickListener(view -> onBackClicked(view));
    }

    private void openArticle(Article article) {
        CateActivity.launchReviewDetails(activity, article);
    }


    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onDataLoaded(ListResponse response) {
        // isSuccess separates an answer the server marked unsuccessful from a transport failure,
        // which arrives in onDataError instead.
        if (response.isSuccess()) {
            PurchaseStore.save(response);
            showItems(response.getData());
        } else {
            Toaster.show(activity, R.string.error_network2);
        }
        // This is placed after the branch so the loader also goes away when only the toast is
        // shown.
        loadingView.setVisibility(View.GONE);
    }

    private void onDataError(ErrorResult errorResult) {
        loadingView.setVisibility(View.GONE);
        Toaster.show(activity, R.string.error_network2);
    }

    private void loadData() {
        ApiCall<ListResponse> listApiCall = new ApiCall<>();
        // A new ApiCall is built each time, so the request is sent again whenever the activity is
        // created.
        listApiCall.execute(ApplicationApp.getInstance().getContentApi().getQuizTag(),
                response -> onDataLoaded(response),
                errorResult -> onDataError(errorResult));
    }

    private void showItems(ArrayList<Article> data) {
        loadingView.setVisibility(View.GONE);
        // The rows are replaced, not appended.
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public static QuizFragment newInstance() {
        return new QuizFragment();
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
