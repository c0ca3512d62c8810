/*
 * Holds one picture URL and the on-screen bounds, which the preview library reads through
 * IThumbViewInfo. The parcel carries the URL and then the Rect, and the Parcel constructor reads
 * them back in the same order.
 */
package com.dordario.piano.data;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.donkingliang.imageselector.preview.IThumbViewInfo;
import com.dordario.piano.Tool.GetURLImg;

/**
 * One picture of a moment, for the nine-grid and the full-screen preview. bounds is where its
 * thumbnail sits on screen when the preview opens.
 */
public class CircleImageInfo implements IThumbViewInfo {
    private String url;
    /**
     * Null until setBounds is called; a null Rect is written to the parcel as it is.
     */
    private Rect bounds;

    public CircleImageInfo(String url) {
        this.url = url;
    }

    protected CircleImageInfo(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<CircleImageInfo> CREATOR = new Parcelable.Creator<CircleImageInfo>() {
        @Override
        public CircleImageInfo createFromParcel(Parcel in) { return new CircleImageInfo(in); }
        @Override
        public CircleImageInfo[] newArray(int size) { return new CircleImageInfo[size]; }
    };

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 九宫格缩略图 */
    public String getThumbUrl() {
        // Computed on every call from url with the same 120 that CircleData.getImgUrl(true)
        // passes, so grid and list thumbnails match.
        return GetURLImg.coverThumbUrl(url, 120);
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
    }
}
