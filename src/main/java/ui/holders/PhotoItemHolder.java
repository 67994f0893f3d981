/*
 * Binds one Category into a row that shows its cover, its name inside a title wrapper and a label,
 * and calls PhotoListener.onPhotoClick with the Category bound last. create inflates the layout
 * with no parent. The constructor finds the views, tags the row with the holder and sets the row
 * click handler.
 */
package ui.holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branetia.tuvi.R;
import com.branetia.tuvi.model.Category;
import app.helpers.AppUtils;

public class PhotoItemHolder extends BaseViewHolder {
    private SimpleDraweeView cover;
    private TextView title;
    private View titleWrapper;
    private TextView adsText;
    private AppCompatActivity activity;
    private PhotoListener listener;

    public interface PhotoListener{
        void onPhotoClick(Category model);
    }

    /**
     * Set by every bind and read by onClick, so it is null until the first bind.
     */
    private Category photo;

    public PhotoItemHolder(AppCompatActivity activity, View view,PhotoListener listener) {
        super(activity, view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
        titleWrapper = view.findViewById(R.id.wrapt_title);
        adsText = view.findViewById(R.id.ads);
        getView().setTag(this);
        getView().setOnClickListener(this::onClick);
    }

    private static int getLayoutRes(){
        return R.layout.photo_item;
    }

    private void onClick(View view) {
        listener.onPhotoClick(this.photo);
    }

    /**
     * creator for view holder
     */
    public static PhotoItemHolder create(AppCompatActivity activity, LayoutInflater inflater,PhotoListener listener) {
        View view = inflater.inflate(getLayoutRes(), null);
        return new PhotoItemHolder(activity,view,listener);
    }

    private void bindPhoto(Category photo) {
        this.photo = photo;
        repository.loadImage(photo.getImage(),cover);
        title.setText(this.photo.getName());
        // A null or empty name hides the wrapper. INVISIBLE rather than GONE keeps its space, so
        // rows with and without a name keep the same height.
        titleWrapper.setVisibility(TextUtils.isEmpty(this.photo.getName()) ? View.INVISIBLE : View.VISIBLE);

        // When AppUtils.isAppInstalled returns true for the Category id, the label shows the open
        // string resource; otherwise it shows the fixed text.
        if (AppUtils.isAppInstalled(activity,photo.getId())){
            adsText.setText(R.string.open);
        }else{
            adsText.setText("ADS");
        }

    }

    public void bind(Object model) {
        bindPhoto((Category) model);
    }
}
