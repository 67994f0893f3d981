/*
 * Shows a list of numerology articles fetched from the content API, with a title, back button and
 * ad banner. onCreateView inflates the layout and finds the views. onViewCreated then builds the
 * adapter over the items list before starting the request, so the adapter exists when results
 * arrive. A successful response is cached through PurchaseStore and copied into items. A failed
 * response or a network error shows a toast, and every outcome hides the loading view.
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

public class CategoryFragment extends BaseFragment {
	protected LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private ReviewAdapter adapter;
	/**
	 * Handed to the adapter in setupAdapter; showItems refills this same list in place rather than
	 * replacing it.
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
		titleText.setText(R.string.thansohoc);
		v.findViewById(R.id.back).setOnClickListener(v2 -> onBackClicked(v2));
	}

	private void openArticle(Article article) {
		CateActivity.launchReviewDetails(activity, article);
	}

	private void onBackClicked(View v) {
		activity.onBackPressed();
	}

	/**
	 * A response whose isSuccess is false is handled like a network error: a toast only, and items
	 * keep their previous contents.
	 */
	private void onDataLoaded(ListResponse response) {
		if (response.isSuccess()) {
			PurchaseStore.cacheNumerology(response);
			showItems(response.getData());
		} else {
			Toaster.show(activity, R.string.error_network2);
		}
		loadingView.setVisibility(View.GONE);
	}

	private void onLoadError(ErrorResult error) {
		loadingView.setVisibility(View.GONE);
		Toaster.show(activity, R.string.error_network2);
	}

	private void loadData() {
		new ApiCall<ListResponse>().execute(
				ApplicationApp.getInstance().getContentApi().getNumerologyTag(),
				response -> {
					onDataLoaded(response);
				},
				error -> {
					onLoadError(error);
				});
	}

	/**
	 * Clearing before adding makes each load replace the list instead of appending to it.
	 */
	private void showItems(ArrayList<Article> list) {
		loadingView.setVisibility(View.GONE);
		items.clear();
		items.addAll(list);
		adapter.refresh();
	}

	public static CategoryFragment newInstance() {
		return new CategoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tuvi_daily_week, container, false);
		initViews(v);
		// The banner object is not kept; it is built with the ad container and the banner unit
		// string.
		new AdBanner(activity, v
				.findViewById(R.id.fr_ads), getString(R.string.banercate));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupAdapter();
		loadData();
	}
}
