/*
 * Hosts a WebView page with its own toolbar: title, progress bar, close button and a share menu
 * button. The URL comes from the KEY_DATA argument, read in onCreate before the share items are
 * built, and the page is loaded when the view is created. Pull to refresh reloads the page, the
 * back key steps through web history first, and market links go to a store app. onPause and
 * onResume are forwarded to the WebView, and onDestroy destroys it.
 */
package app.melvaro.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branetia.tuvi.R;
import com.branetia.tuvi.model.ShareMenuItem;

import java.util.ArrayList;

import dialog.ShareMenu;

import listener.WebPageListener;

public class WebFragment extends BaseFragment implements WebPageListener, SwipeRefreshLayout.OnRefreshListener {

	private boolean hideToolbar = false;
	private WebView webView;
	protected SwipeRefreshLayout swipeRefresh;
	private boolean viewReady;
	private ProgressBar progressBar;
	private View moreButton;
	private TextView titleText;
	private String url = "http://portal.example/";
	private View closeButton;
	private View toolbar;
	ArrayList<ShareMenuItem> shareItems;

	/**
	 * This url holds only until onCreate, which replaces it with the KEY_DATA argument whenever
	 * arguments are set.
	 */
	public WebFragment(String url) {
		this.url = url;
	}

	public WebFragment() {
	}

	/**
	 * Needs activity for its strings; onAttach sets it before onCreate. The copy item's tag
	 * captures url as it is at this moment.
	 */
	private void setupShareItems() {
		shareItems = new ArrayList<>();
		ShareMenuItem item = new ShareMenuItem();
		item.setId(1);
		item.setTitle(activity.getString(R.string.web_pop_sharelink));
		shareItems.add(item);

		item = new ShareMenuItem();
		item.setId(2);
		item.setTag(url);
		item.setTitle(activity.getString(R.string.web_pop_copylink));
		shareItems.add(item);
	}

	/**
	 * Passes url both to the constructor and as the KEY_DATA argument; onCreate reads the
	 * argument, which is kept when the system recreates the fragment.
	 */
	public static WebFragment newInstance(String url) {
		WebFragment f = new WebFragment(url);
		Bundle args = new Bundle();
		args.putString("KEY_DATA", url);
		f.setArguments(args);
		return f;
	}

	private void initToolbar(View v) {
		toolbar = v.findViewById(R.id.ab_webview);

		moreButton = toolbar.findViewById(R.id.ab_more_btn);
		closeButton = toolbar.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.onBackPressed();
			}
		});
		titleText = toolbar.findViewById(R.id.ab_title);
		progressBar = toolbar.findViewById(R.id.loading);
		// The share button starts hidden; when shown, it opens a ShareMenu for this WebView with
		// the two share items and this fragment as listener.
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareMenu.create(activity, webView, WebFragment.this, shareItems).show();
			}
		});
		if (hideToolbar) {
			toolbar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	public void onMenuSelected(int position, int menuId) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString("KEY_DATA");
		}
		setupShareItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_webview, null);
		swipeRefresh = v.findViewById(R.id.swipe_refesh);
		if (null != swipeRefresh) {
			swipeRefresh.setOnRefreshListener(this);
			swipeRefresh.setColorSchemeResources(R.color.red);
		}
		// A WebView left from an earlier view of this same fragment is destroyed before the new
		// one is taken from the layout.
		if (webView != null) {
			webView.destroy();
		}
		webView = v.findViewById(R.id.webview);
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Steps back in web history only on key-down and only when there is history;
				// returning false otherwise lets the back press reach the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}
		});
		webView.setWebViewClient(new UrlWebViewClient());
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				progressBar.setProgress(progress);
				String title = view.getTitle();
				// A page without a title shows its URL instead.
				if ("".equals(title)) {
					title = view.getUrl();
				}
				titleText.setText(title);
				// From 95 up the page counts as loaded: the bar is hidden and the pull-to-refresh
				// spinner stops. At 80, say, the bar stays visible.
				if (progress >= 95) {
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				final Uri uri = Uri.parse(url);
				// Only market links are intercepted and opened with ACTION_VIEW from the host
				// activity; returning false for any other URL lets the WebView load it.
				if (uri.getScheme().equals("market")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						Activity host = (Activity) view.getContext();
						host.startActivity(intent);
						return true;
					} catch (ActivityNotFoundException e) {
						// No store app: open the web version of the store instead
						final Uri pageUri = Uri.parse(url);
						view.loadUrl("http://play.google.com/store/apps/"
								+ pageUri.getHost() + "?" + pageUri.getQuery());
						return false;
					}
				}
				return false;
			}
		});
		viewReady = true;
		initToolbar(v);
		return v;
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		viewReady = false;
		super.onDestroyView();
	}


	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}

	private class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			webView.loadUrl(url);
			return true;
		}
	}


}
