/*
 * Holds the icon and text of one share menu entry for a list outside RecyclerView. createView must
 * run before bind, because it inflates the layout, finds both child views and stores the root
 * through setView. bind then sets the text and shows the icon only when the item has one.
 */
package ui.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetia.tuvi.R;
import com.branetia.tuvi.model.ShareMenuItem;

public class ContextMenuHolder extends BaseItem {
    private ImageView icon;
    private TextView text;

    public ContextMenuHolder(Context context) {
        super(context);
    }

    private void bindMenuItem(ShareMenuItem menuItem){
        text.setText(menuItem.getTitle());
        if(menuItem.getIcon()!=null){
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(menuItem.getIcon());
        }else{
            // GONE rather than INVISIBLE, so an entry without an icon leaves no empty space for
            // one.
            icon.setVisibility(View.GONE);
        }
    }

    public void createView(int position, View view, ViewGroup parent, LayoutInflater inflater){
        // Passing the parent with false applies the parent's layout params without attaching the
        // view.
        View root = inflater.inflate(R.layout.holder_context_menu,parent,false);
        text = root.findViewById(R.id.item_context_menu_text);
        icon = root.findViewById(R.id.item_context_menu_icon);
        root.setTag(this);
        setView(root);

    }

    public void bind(Object o) {
        bindMenuItem((ShareMenuItem) o);
    }
}
