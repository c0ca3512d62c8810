// Stand-in for the carousel banner library (com.hacknife.carouselbanner): a pager of images, one per path, that
// moves on by itself every 3 s (wrapping to the first) and reports taps and page changes.
package com.hacknife.carouselbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;
import com.hacknife.carouselbanner.interfaces.OnCarouselBannerListener;

import java.util.List;

public class CarouselBanner extends ViewPager {
    private OnCarouselBannerListener listener;
    private final Runnable next = () -> setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());

    public CarouselBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) listener.onItemChange(position);
                schedule();
            }
        });
    }

    public void setOnBannerItemClickListener(OnCarouselBannerListener listener) {
        this.listener = listener;
    }

    public void initBanner(List<String> paths, CarouselImageFactory factory) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                factory.onLoadFactory(paths.get(position), page);
                page.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(position, paths.get(position));
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        schedule();
    }

    private void schedule() {
        removeCallbacks(next);
        if (getAdapter() != null && getAdapter().getCount() > 1) postDelayed(next, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
