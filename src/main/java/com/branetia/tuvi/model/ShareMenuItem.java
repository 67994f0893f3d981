/*
 * In-memory holder for one share menu entry with an id, icon, title and an arbitrary tag object;
 * id, title and tag are set through setters, and the class is not Serializable.
 */
package com.branetia.tuvi.model;

import android.graphics.drawable.Drawable;

public class ShareMenuItem {

    private int id;
    private Drawable icon;
    private CharSequence title;
    private Object tag;

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
