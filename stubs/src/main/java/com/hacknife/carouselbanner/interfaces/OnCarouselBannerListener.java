// Stand-in for the carousel banner library (com.hacknife.carouselbanner): page taps and page changes.
package com.hacknife.carouselbanner.interfaces;

public interface OnCarouselBannerListener {
    void onItemClick(int position, String data);

    void onItemChange(int position);
}
