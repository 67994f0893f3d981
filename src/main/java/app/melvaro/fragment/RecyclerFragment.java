/*
 * Base for pull-to-refresh list screens. It inflates fragment_home_recycle through BaseFragment,
 * sets up a vertical linear RecyclerView, and exposes the loading bar, error text and swipe layout
 * to subclasses. refresh and showContent switch between a loading state and a visible list.
 * onRefresh here only logs, so reloading on a pull is left to subclasses.
 */
package app.melvaro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branetia.tuvi.R;

import app.helpers.Logger;

public class RecyclerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Paging state for subclasses: page starts at 1, hasMore starts true and loadingMore false.
	 */
	protected boolean loadingMore = false;
	protected boolean hasMore = true;
	protected int page = 1;
	protected SwipeRefreshLayout swipeRefresh;
	protected RecyclerView recyclerView;
	protected LinearLayoutManager layoutManager;
	protected TextView errorText;
	protected View rootLayout;
	protected ProgressBar loadingBar;

	@Override
	public void onRefresh() {
		Logger.debug(tag, "onRefresh");

	}

	/**
	 * Shows the loading bar; subclasses then load their data and call showContent(true).
	 */
	public void refresh() {
		showContent(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_recycle;
	}

	/**
	 * Always hides the error text first. With true it hides the loading bar and shows the swipe
	 * layout holding the list; with false it does the reverse.
	 */
	public void showContent(boolean isLoaded) {
		errorText.setVisibility(View.GONE);
		if (isLoaded) {
			loadingBar.setVisibility(View.GONE);
			swipeRefresh.setVisibility(View.VISIBLE);
		} else {
			loadingBar.setVisibility(View.VISIBLE);
			swipeRefresh.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Relies on the inherited inflate of getLayoutId, so a subclass that changes the layout
		// must keep these ids.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		recyclerView = v.findViewById(R.id.listMovieHits);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		errorText = v.findViewById(R.id.error);
		loadingBar = v.findViewById(R.id.loading);
		rootLayout = v.findViewById(R.id.layout_root);
		swipeRefresh = v.findViewById(R.id.swipe_refesh);
		if (null != swipeRefresh) {
			swipeRefresh.setOnRefreshListener(this);
			swipeRefresh.setColorSchemeResources(R.color.colorAccent);
		}
		return v;
	}

}
