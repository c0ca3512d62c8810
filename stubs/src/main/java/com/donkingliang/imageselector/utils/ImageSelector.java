// Stand-in for the image selector library (com.donkingliang.imageselector): picks images through the system
// picker; the result's "select_result" holds the paths of local copies (see ImageSelectorActivity).
package com.donkingliang.imageselector.utils;

import android.app.Activity;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean single;
        private boolean crop;
        private int maxSelectCount;

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        /** At most this many of the picked images are kept (0: no limit). */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            ImageSelectorActivity.openActivity(activity, requestCode, single ? 1 : maxSelectCount, crop);
        }
    }
}
