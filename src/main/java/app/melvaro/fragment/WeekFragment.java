/*
 * Shows weekly articles in a list with a title, back button and ad banner; tapping an article
 * opens its details. Views are found in onCreateView. onActivityCreated then builds the adapter
 * over the items list and loads data, in that order because showItems refreshes the adapter. Data
 * comes either from a network request, whose successful response is cached with
 * PurchaseStore.cacheWeek, or from the cached week response.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.activities.CateActivity;
import com.branetia.tuvi.app.ApplicationApp;
import com.branetia.tuvi.model.Article;

import java.util.ArrayList;

import response.ListResponse;

import tuvi.network.ErrorResult;

import app.managers.AdBanner;
import app.managers.PurchaseStore;
import adapter.ReviewAdapter;
import tuvi.network.ApiCall;
import app.helpers.Toaster;

public class WeekFragment extends BaseFragment {
	protected LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private ReviewAdapter adapter;
	/**
	 * Shared with the adapter; showItems clears and refills it in place.
	 */
	private ArrayList<Article> items = new ArrayList<Article>();
	private View loadingView;
	private TextView titleText;

	private void setupAdapter() {
		adapter = new ReviewAdapter(activity, items, article -> openArticle(article));
		recyclerView.setAdapter(adapter);
		adapter.refresh();
	}

	private void initViews(View v) {
		recyclerView = v.findViewById(R.id.listMovieHits);
		layoutManager = new LinearLayoutManager(this.activity);
		recyclerView.setLayoutManager(layoutManager);
		loadingView = v.findViewById(R.id.loading);
		titleText = v.findViewById(R.id.title_text);
		titleText.setText(R.string.tuvi_week);
		v.findViewById(R.id.back).setOnClickListener(v2 -> onBackClicked(v2));
	}

	private void openArticle(Article article) {
		CateActivity.launchReviewDetails(activity, article);
	}

	private void onBackClicked(View v) {
		activity.onBackPressed();
	}

	/**
	 * Caches a successful response for later loads. A response without success only shows a toast
	 * and leaves items unchanged.
	 */
	private void onDataLoaded(ListResponse response) {
		if (response.isSuccess()) {
			PurchaseStore.cacheWeek(response);
			showItems(response.getData());
		} else {
			Toaster.show(activity, R.string.error_network2);
		}
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Network failures also hide the loading view, so the spinner does not stay up after a
	 * failure.
	 */
	private void onLoadError(ErrorResult error) {
		loadingView.setVisibility(View.GONE);
		Toaster.show(activity, R.string.error_network2);
	}

	// Fetches from the server when the cache is stale, otherwise shows the cached list
	private void loadData() {
		if (PurchaseStore.isCacheExpired()) {
			new ApiCall<ListResponse>().execute(
					ApplicationApp.getInstance().getContentApi().getWeeklyTag(),
					response -> {
						onDataLoaded(response);
					},
					error -> {
						onLoadError(error);
					});
		} else {
			// If the cache is fresh but holds no week response, nothing is shown and the loading
			// view keeps its current visibility.
			ListResponse data = PurchaseStore.getCachedWeek();
			if (data != null) {
				showItems(data.getData());
			}
		}

	}

	/**
	 * Clearing first makes each load replace the list rather than append to it.
	 */
	private void showItems(ArrayList<Article> list) {
		loadingView.setVisibility(View.GONE);
		items.clear();
		items.addAll(list);
		adapter.refresh();
	}

	public static WeekFragment newInstance() {
		return new WeekFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupAdapter();
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tuvi_daily_week, container, false);
		initViews(v);
		new AdBanner(activity, v
				.findViewById(R.id.fr_ads), getString(R.string.banercate));
		return v;
	}
}
