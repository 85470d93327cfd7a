// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// BitmapDescriptor, an image for a marker or an info window: either a drawable resource id or a
// view. Nothing is rendered into a bitmap; the view is kept as given so a test can read it.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    private final int resourceId;
    // transient: app models that Gson reads hold descriptors, and Gson must not look into a View
    private final transient View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The drawable resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The view given to fromView, else null. */
    public View getView() {
        return view;
    }

    public void recycle() {
    }
}
