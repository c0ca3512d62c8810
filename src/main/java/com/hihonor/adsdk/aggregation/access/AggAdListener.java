/*
 * Relays express-ad lifecycle callbacks to the parent listener and adds tracking from the ad's own
 * interaction data. Each override calls super first. Then, for clicks, impressions and skips, it
 * reads a parameter object from the AggAdBaseExpressAd and passes its fields on. A null parameter
 * ends the method after super has already run. The BaseAdImpl and tracker are built once per
 * listener from the BaseAdInfo, and the BaseAdImpl is handed to the tracker before any callback
 * can reach it.
 */
package com.hihonor.adsdk.aggregation.access;

import com.hihonor.adsdk.base.agg.api.AggAdBaseExpressAd;
import com.hihonor.adsdk.base.agg.api.AggAdClickParam;
import com.hihonor.adsdk.base.agg.api.AggAdExposeParam;
import com.hihonor.adsdk.base.agg.api.AggAdSkipParam;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.n.k.c.v;

import java.util.Objects;

public class AggAdListener extends com.hihonor.adsdk.base.callback.f {
    private static final String TAG = "AggAdListener";

    private final AggAdBaseExpressAd expressAd;

    private final BaseAdImpl adImpl;

    private final com.hihonor.adsdk.base.widget.base.e tracker;

    /**
     * The parent receives null. adImpl is handed to the tracker through hnadsa once, here. Later
     * tracker calls pass only view, touch or exposure data, never the ad itself.
     */
    public AggAdListener(BaseAdInfo adInfo, AggAdBaseExpressAd expressAd) {
        super(null);
        this.expressAd = expressAd;
        adImpl = new BaseAdImpl(adInfo);
        tracker = new com.hihonor.adsdk.base.widget.base.e();
        tracker.hnadsa(adImpl);
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AggAdClickParam clickParam = expressAd.getClickParam();
        if (clickParam == null) {
            return;
        }
        // View size goes in first through hnadsc and hnadsb, before the touch call below.
        tracker.hnadsc(clickParam.viewWidth);
        tracker.hnadsb(clickParam.viewHeight);
        // The sixth and eighth arguments are fixed at 0 and false. The pressures go in as
        // upPressure then downPressure, the same order as the v constructor call in onAdSkip.
        tracker.hnadsa(clickParam.downTouchPoint, clickParam.upTouchPoint,
                clickParam.clickViewType, clickParam.upPressure, clickParam.downPressure,
                0, clickParam.actionType, false);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onMiniAppStarted() {
        super.onMiniAppStarted();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        AggAdExposeParam exposeParam = expressAd.getExposeParam();
        if (exposeParam == null) {
            return;
        }
        // Only the target and showPercent fields of the exposure parameter are passed on.
        tracker.hnadsa(exposeParam.target, exposeParam.showPercent);
    }

    @Override
    public void onAdImpressionFailed(int errorCode, String errorMessage) {
        super.onAdImpressionFailed(errorCode, errorMessage);
    }

    @Override
    public void onAdSkip(int closeType) {
        super.onAdSkip(closeType);
        BaseAdImpl impl = adImpl;
        AggAdSkipParam skipParam = expressAd.getSkipParam();
        if (skipParam == null) {
            com.hihonor.adsdk.common.b.b.hnadse(TAG, "onAdSkip, skipParam is null.");
            return;
        }
        boolean isClick = skipParam.isClick;
        int currentTime = skipParam.time;
        String msg = "jumpOverClose and isClick " + isClick + ", Duration of playback "
                + currentTime;
        // Without a track URL nothing is reported, though super.onAdSkip has already run. For
        // example, isClick false and time 5 give msg "jumpOverClose and isClick false, Duration of
        // playback 5" and closed_action "2". A click gives "1".
        if (Objects.nonNull(impl.getTrackUrl())) {
            com.hihonor.adsdk.base.n.j.d.v1.a_2 eventSort = com.hihonor.adsdk.base.n.j.g.b.hnadsa(impl);
            int closedAction = 1;
            if (isClick) {
                // 跳过且点击
                new v(currentTime,
                        skipParam.downTouchPoint.x, skipParam.downTouchPoint.y, skipParam.upTouchPoint.x,
                        skipParam.upTouchPoint.y, skipParam.upPressure, skipParam.downPressure).hnadsa(
                        impl, impl.getTrackUrl().getCommons());
            } else {
                // 跳过不点击
                closedAction = 2;
                new com.hihonor.adsdk.base.n.k.c.e(currentTime)
                        .hnadsa(impl, impl.getTrackUrl().getCommons());
            }

            // closeType and msg go in as strings, closed_action is attached through hnadsa, and
            // hnadsf is called last on the built object.
            new com.hihonor.adsdk.base.n.j.d.j(impl, impl.getAdUnitId(), eventSort, String.valueOf(closeType), msg)
                    .hnadsa("closed_action", String.valueOf(closedAction))
                    .hnadsf();
        }
    }
}
