/*
 * Parent of the RecyclerView holders here: it passes the item view to RecyclerView.ViewHolder and
 * caches the context, its resources, and the repository and app config from the application for
 * use in bind.
 */
package ui.holders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branetia.tuvi.app.ApplicationApp;

import app.managers.AppConfig;
import app.managers.Repository;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private View view;
    protected Repository repository;
    protected Context context;
    protected AppConfig config;
    protected Resources resources;

    public BaseViewHolder(Context context,View view) {
        super(view);
        this.view = view;
        this.context = context;
        this.resources = context.getResources();
        repository = ((ApplicationApp)context.getApplicationContext()).getRepository();
        config = ((ApplicationApp)context.getApplicationContext()).getAppConfig();
    }

    public View getView() {
        return view;
    }

    /**
     * Each subclass casts the Object to its own model type, so passing any other type throws
     * ClassCastException.
     */
    public abstract void bind(Object model);
}
