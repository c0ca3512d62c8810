/*
 * Extends the library's preview screen with its own layout. After the parent's onCreate, it binds
 * that layout, keeps the count label current on every page change, closes with the library's exit
 * animation and saves the picture on the current page.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.donkingliang.imageselector.preview.GPreviewActivity;
import com.dordario.piano.R;
import com.dordario.piano.databinding.ActivityPhotoPreviewBinding;
import com.dordario.piano.util.MyUtil;

/**
 * Full-screen pages of a moment's pictures with a "current/total" count, close and save.
 */
public class PhotoPreviewActivity extends GPreviewActivity {

    private ActivityPhotoPreviewBinding binding;

    @Override
    public int setContentLayout() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout returned by setContentLayout is the first child of the content frame, so the
        // binding only works after super.onCreate.
        binding = ActivityPhotoPreviewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount();
            }
        });
        // Set once up front, because no page-change event fires for the opening page.
        showCount();
        binding.previewClose.setOnClickListener(v -> transformOut());
        binding.previewSave.setOnClickListener(v ->
                MyUtil.saveImageUrl(this, getImgUrls().get(binding.viewPager.getCurrentItem()).getUrl()));
    }

    private void showCount() {
        // For example, the third of five pages shows "3/5".
        binding.previewCount.setText((binding.viewPager.getCurrentItem() + 1) + "/" + getImgUrls().size());
    }
}
