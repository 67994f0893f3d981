package app.managers;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads the images of list items.
 */
public class Repository {

    public void loadImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }
}
