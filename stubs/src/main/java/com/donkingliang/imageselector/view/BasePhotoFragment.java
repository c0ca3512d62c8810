// Stand-in for the image selector's preview part (com.donkingliang.imageselector.view): one preview page; shows
// its image through the app's ZoomMediaLoader with a spinner until it is ready.
package com.donkingliang.imageselector.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.preview.GPreviewActivity;
import com.donkingliang.imageselector.preview.IThumbViewInfo;
import com.donkingliang.imageselector.preview.IZoomMediaLoader;
import com.donkingliang.imageselector.preview.MySimpleTarget;
import com.donkingliang.imageselector.preview.ZoomMediaLoader;

/**
 * Shows the image as soon as the loader delivers it, with no zoom-in from the thumbnail's bounds,
 * while the library's page animates in from those bounds.
 */
public class BasePhotoFragment extends Fragment {
    public static final String KEY_INFO = "info";
    public static final String KEY_SINGLE_FLING = "isSingleFling";
    public static final String KEY_SENSITIVITY = "sensitivity";
    protected SmoothImageView imageView;
    private ProgressBar loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        imageView = new SmoothImageView(requireContext());
        loading = new ProgressBar(requireContext());
        root.addView(imageView);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        GPreviewActivity activity = (GPreviewActivity) requireActivity();
        if (args.getBoolean(KEY_SINGLE_FLING)) imageView.setOnClickListener(v -> activity.transformOut());
        imageView.setDrag(args.getFloat(KEY_SENSITIVITY), activity::transformOut);
        MySimpleTarget target = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loading.setVisibility(View.GONE);
                if (errorDrawable != null) imageView.setImageDrawable(errorDrawable);
            }
        };
        String url = ((IThumbViewInfo) args.getParcelable(KEY_INFO)).getUrl();
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (url.toLowerCase().endsWith(".gif")) loader.displayGifImage(this, url, imageView, target);
        else loader.displayImage(this, url, imageView, target);
    }

    @Override
    public void onStop() {
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
        super.onStop();
    }
}
