/*
 * Photo preview page that installs CircleImageLoader as ZoomMediaLoader's loader before the base
 * class builds its view, then turns on zoom for the inherited imageView.
 */
package com.dordario.piano.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.donkingliang.imageselector.preview.ZoomMediaLoader;
import com.donkingliang.imageselector.view.BasePhotoFragment;
import com.dordario.piano.listener.CircleImageLoader;

public class MomentPhotoFragment extends BasePhotoFragment {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ZoomMediaLoader.getInstance().init(new CircleImageLoader());
        super.onViewCreated(view, savedInstanceState);

        imageView.setZoomable(true);
    }
}
