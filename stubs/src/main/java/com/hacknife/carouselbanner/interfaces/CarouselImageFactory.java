// Stand-in for the carousel banner library (com.hacknife.carouselbanner): fills a page's ImageView from its path.
package com.hacknife.carouselbanner.interfaces;

import android.widget.ImageView;

public interface CarouselImageFactory {
    void onLoadFactory(String path, ImageView imageView);
}
