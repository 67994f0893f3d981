/*
 * Binds one Article into a list row that shows its cover image and title, and calls
 * BlogListener.onBlogClick with the Article bound last. create inflates the row with no parent.
 * The constructor finds the child views once, tags the row with the holder and sets the row click
 * handler.
 */
package ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.branetia.tuvi.R;
import com.branetia.tuvi.model.Article;

public class BlogItemHolder extends BaseViewHolder {
    private SimpleDraweeView cover;
    private TextView title;
    private View titleWrapper;
    private AppCompatActivity activity;
    private BlogListener listener;

    public interface BlogListener{
        void onBlogClick(Article model);
    }

    private Article blog;

    public BlogItemHolder(AppCompatActivity activity, View view, BlogListener listener) {
        super(activity, view);
        this.activity = activity;
        this.listener = listener;
        initViews(getView());
    }

    private void initViews(View view) {
        cover = view.findViewById(R.id.cover);
        title = view.findViewById(R.id.title);
        titleWrapper = view.findViewById(R.id.wrapt_title);
        getView().setTag(this);
        getView().setOnClickListener(this::onClick);
    }

    private static int getLayoutRes(){
        return R.layout.blog_item;
    }

    private void onClick(View view) {
        listener.onBlogClick(this.blog);
    }

    /**
     * creator for view holder
     */
    public static BlogItemHolder create(AppCompatActivity activity, LayoutInflater inflater, BlogListener listener) {
        View view = inflater.inflate(getLayoutRes(), null);
        return new BlogItemHolder(activity,view,listener);
    }

    private void bindBlog(Article model) {
        blog = model;
        // The field is assigned before the null check, so binding null leaves the cover and title
        // from the previous bind on screen, while a later tap reports null.
        if(model == null) return;
        repository.loadImage(model.getImageUrl(),cover);
        title.setText(blog.getTitle());
    }

    public void bind(Object model) {
        bindBlog((Article) model);
    }
}
