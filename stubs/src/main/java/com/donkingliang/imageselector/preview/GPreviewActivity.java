// Stand-in for the image selector's preview part (com.donkingliang.imageselector.preview): pages the images full
// screen, one photo fragment each, with a dot row. A subclass may return its own layout from setContentLayout();
// its PhotoViewPager and BezierBannerView are found by type.
package com.donkingliang.imageselector.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.donkingliang.imageselector.view.BasePhotoFragment;
import com.donkingliang.imageselector.view.BezierBannerView;
import com.donkingliang.imageselector.view.PhotoViewPager;

import java.util.List;

/**
 * Builds the pager and its pages from the extras that GPreviewBuilder put in the intent.
 * transformOut here just finishes with a fade, while the library's preview first shrinks the image
 * back toward its thumbnail.
 */
public class GPreviewActivity extends FragmentActivity {
    private List<IThumbViewInfo> imgUrls;
    private PhotoViewPager viewPager;

    /** The layout id to show, or 0 for the plain pager with its dot row. */
    public int setContentLayout() {
        return 0;
    }

    public List<IThumbViewInfo> getImgUrls() {
        return imgUrls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        BezierBannerView dots;
        if (setContentLayout() != 0) {
            setContentView(setContentLayout());
            View root = findViewById(android.R.id.content);
            viewPager = find(root, PhotoViewPager.class);
            dots = find(root, BezierBannerView.class);
        } else {
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.BLACK);
            viewPager = new PhotoViewPager(this, null);
            viewPager.setId(View.generateViewId());
            dots = new BezierBannerView(this, null);
            root.addView(viewPager);
            root.addView(dots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(40 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
            setContentView(root);
        }
        Bundle options = getIntent().getExtras();
        String fragmentClass = getIntent().getStringExtra(GPreviewBuilder.KEY_FRAGMENT);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment f = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragmentClass);
                Bundle args = new Bundle();
                args.putParcelable(BasePhotoFragment.KEY_INFO, imgUrls.get(position));
                args.putBoolean(BasePhotoFragment.KEY_SINGLE_FLING, options.getBoolean(BasePhotoFragment.KEY_SINGLE_FLING));
                args.putFloat(BasePhotoFragment.KEY_SENSITIVITY, options.getFloat(BasePhotoFragment.KEY_SENSITIVITY));
                f.setArguments(args);
                return f;
            }

            @Override
            public int getCount() {
                return imgUrls.size();
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0), false);
        if (dots != null) {
            dots.attachToViewpager(viewPager);
            dots.setVisibility(imgUrls.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void transformOut() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        ZoomMediaLoader.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
