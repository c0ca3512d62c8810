// Stand-in for the image selector's preview part (com.donkingliang.imageselector.preview): one image to preview.
package com.donkingliang.imageselector.preview;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
