/*
 * Base RecyclerView adapter over a list it keeps by reference and never changes itself. The owner
 * edits that list and then calls refresh. Each subclass only supplies a HolderFactory, and every
 * row binds its item through BaseViewHolder.bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.holders.BaseViewHolder;

/**
 * Shows a list the screen owns and refills in place; each subclass names its holder.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected interface HolderFactory {
        BaseViewHolder create(LayoutInflater inflater);
    }

    private final AppCompatActivity activity;
    /**
     * Shared with the owning screen, which must call refresh after changing it, or the
     * RecyclerView shows stale rows.
     */
    private final List<T> items;
    private final HolderFactory holderFactory;

    protected ItemAdapter(AppCompatActivity activity, List<T> items, HolderFactory holderFactory) {
        this.activity = activity;
        this.items = items;
        this.holderFactory = holderFactory;
    }

    public void refresh() {
        // No change ranges are tracked, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent and viewType are ignored, so all rows use the one holder kind the factory
        // builds.
        return holderFactory.create(LayoutInflater.from(activity));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
