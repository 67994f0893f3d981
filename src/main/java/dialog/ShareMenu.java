/*
 * Wraps an AlertDialog whose rows come from a BaseAdapter over the given items; a tap runs the
 * action for the item's id and then notifies the listener. The dialog is built once in the
 * constructor, which can only be reached through create(), and show() displays it.
 */
package dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import com.branetia.tuvi.model.ShareMenuItem;

import java.util.List;

import app.helpers.AppUtils;
import listener.WebPageListener;
import ui.holders.ContextMenuHolder;

/**
 * The web page's menu: item 1 shares the page's link, item 2 copies it; the listener is told the
 * choice afterwards.
 */
public class ShareMenu {

    private final AlertDialog dialog;

    private ShareMenu(Activity activity, WebView webView, WebPageListener listener, List<ShareMenuItem> items) {
        BaseAdapter rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids are the items' own ids, the same values the tap handler compares with 1
                // and 2.
                return items.get(position).getId();
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A new holder is made on every call, even when a recycled view is passed in, and
                // the row shown is whatever view the holder returns.
                ContextMenuHolder holder = new ContextMenuHolder(activity);
                holder.createView(position, view, parent, LayoutInflater.from(activity));
                holder.bind(items.get(position));
                return holder.getView();
            }
        };
        dialog = new AlertDialog.Builder(activity)
                .setAdapter(rows, (dialogInterface, position) -> {
                    ShareMenuItem item = items.get(position);
                    // The URL and title are read at tap time, so they reflect the page that is
                    // loaded when the user makes the choice.
                    String url = webView.getUrl();
                    if (item.getId() == 1) {
                        AppUtils.shareText(activity, url, webView.getTitle());
                    } else if (item.getId() == 2) {
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The URL serves as both the clip's label and its text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(url, url));
                    }
                    // Ids other than 1 and 2 run no action but still reach the listener, which
                    // gets both the row position and the id.
                    listener.onMenuSelected(position, item.getId());
                })
                .create();
    }

    public static ShareMenu create(Activity activity, WebView webView, WebPageListener listener, List<ShareMenuItem> items) {
        return new ShareMenu(activity, webView, listener, items);
    }

    public void show() {
        dialog.show();
    }
}
