// Stand-in for the image selector's preview part (com.donkingliang.imageselector.preview): opens the preview
// activity on a list of images.
package com.donkingliang.imageselector.preview;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    static final String KEY_DATA = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_FRAGMENT = "className";
    private final Activity activity;
    private final Intent intent = new Intent();

    public enum IndicatorType { Dot }

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        intent.setClass(activity, className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_POSITION, index);
        return this;
    }

    /** Dot, the only indicator, is the preview's dot row. */
    public GPreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> className) {
        intent.putExtra(KEY_FRAGMENT, className.getName());
        return this;
    }

    /** A tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(BasePhotoFragment.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    /** Dragging the image up or down closes the preview; a higher sensitivity needs a shorter drag. */
    public GPreviewBuilder setDrag(boolean drag, float sensitivity) {
        intent.putExtra(BasePhotoFragment.KEY_SENSITIVITY, drag ? sensitivity : 0f);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
