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

    protected final AppCompatActivity activity;
    private final List<T> items;

    protected ItemAdapter(AppCompatActivity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    protected abstract BaseViewHolder createHolder(LayoutInflater inflater);

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(activity));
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
