/*
 * Base for the app's fragments: on attach it keeps the host as a BaseActivity and takes
 * preferences, database and config from the application object. By default it inflates whatever
 * layout a subclass names through getLayoutId.
 */
package app.melvaro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.branetia.tuvi.activities.BaseActivity;
import com.branetia.tuvi.app.ApplicationApp;

import app.managers.AppConfig;
import app.managers.AppDatabase;

import app.helpers.Preferences;

public class BaseFragment extends Fragment {
	protected final String tag = this.getClass().getSimpleName();
	protected Preferences settings;
	protected AppConfig appConfig;
	protected AppDatabase database;
	protected Handler handler;

	/**
	 * Returns 0 here, so a subclass that keeps the inherited onCreateView must override this with
	 * a real layout id.
	 */
	protected int getLayoutId() {
		return 0;
	}

	protected BaseActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity and its application an ApplicationApp, or these casts
		// throw ClassCastException.
		this.activity = (BaseActivity) activity;
		ApplicationApp application = (ApplicationApp) this.activity.getApplication();
		settings = application.getPreferences();
		database = application.getDatabase();
		appConfig = application.getAppConfig();
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), null);
	}

}
