// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
    public AppDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppDownloadButtonStyle(AppDownloadButtonStyle style) {}

    public void refreshAppStatus() {}
}
