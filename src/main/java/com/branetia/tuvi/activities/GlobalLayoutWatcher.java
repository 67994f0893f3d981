/*
 * Global layout listener whose callback does nothing when the layout changes.
 */
package com.branetia.tuvi.activities;

import android.view.ViewTreeObserver;

class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    @Override
    public void onGlobalLayout() {
    }
}
