/*
 * Base for holders outside RecyclerView: it keeps the context and its resources, the repository
 * and app config from the application, and a view that subclasses set after inflating.
 */
package ui.holders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.branetia.tuvi.app.ApplicationApp;

import app.managers.AppConfig;
import app.managers.Repository;

public abstract class BaseItem {
    private View view;
    protected Repository repository;
    protected Context context;
    protected AppConfig config;
    protected Resources resources;

    public BaseItem(Context context) {
        this.context = context;
        this.resources = context.getResources();
        // Both lookups cast the application context, so it must be an ApplicationApp.
        repository = ((ApplicationApp) context.getApplicationContext()).getRepository();
        config = ((ApplicationApp)context.getApplicationContext()).getAppConfig();
    }
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
