/*
 * Hosts an interstitial ad in its own activity: onCreate reads the "codeId" extra and picks the ad
 * call by the SDK's channel. The callback handed to that call finishes the activity, which then
 * closes with no transition animation.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.perfectgames.mysdk.SDK;

public class AdProxyActivity extends Activity {
    /**
     * ARGB backdrop colour for the vivo path: black with alpha 0x80, so half transparent.
     */
    private int maskColor;

    public AdProxyActivity(){
        maskColor = 0x80000000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String codeId = intent.getStringExtra("codeId");
        if (SDK.getInstance().getChannel().equals("vivo")) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            frameLayout.setBackgroundColor(maskColor);
            setContentView(frameLayout);
            SDK.getInstance().showVivoInterAd(this, codeId, () -> finish());
        }else {
            SDK.getInstance().showMiInterAd(this, codeId, () -> finish());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
