/*
 * Loads ads through the parent loader and holds back some responses for an extra aggregation pass.
 * adLoader receives the slot from setAdSlot, plus the media data and request from prepareRequest,
 * which hnadsc registers together with getTimeoutState on the object from super.hnadsc(). When a
 * response arrives, invalid third-party entries are reported first. Then i.c(resp) decides whether
 * the response goes straight to super or to adLoader with handleAggResult as the completion.
 * handleAggResult drops the response once timeout.a() is true, otherwise delivers only valid ads,
 * or error 30005 when none remain.
 */
package com.hihonor.adsdk.aggregation.access;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.agg.bean.ThirdAdExt;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.resp.AdUnitInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class AggAdLoader<LISTENER extends BaseListener> extends com.hihonor.adsdk.base.api.d<LISTENER> {
    private static final String TAG = "AggAdLoadImpl";

    private d adLoader;

    /**
     * There is one instance per loader. getTimeoutState hands out this same object and
     * handleAggResult checks it, so both work on one shared state.
     */
    private j timeout = new j();

    public AggAdLoader(AdUnitInfo adUnitInfo, com.hihonor.adsdk.base.api.b<LISTENER> listener) {
        super(listener);
        adLoader = new d(adUnitInfo, hnadsd());
    }

    @Override
    protected com.hihonor.adsdk.base.bean.a_2.a_3 hnadsc() {
        return super.hnadsc()
            .hnadsa(this::prepareRequest)
            .hnadsa(this::getTimeoutState);
    }

    @Override
    protected void hnadsa() {
        com.hihonor.adsdk.common.b.b.hnadsc(TAG, "afterAdLoaded");
    }

    @Override
    public void setAdSlot(AdSlot adSlotParam) {
        super.setAdSlot(adSlotParam);
        adLoader.a(adSlotParam);
    }

    private void prepareRequest(BaseRequest request) {
        // Media data and the request are forwarded only when the inherited hnadsa field is set and
        // its load type is not 1. Otherwise adLoader holds just the slot from setAdSlot.
        if (hnadsa != null && hnadsa.getLoadType() != 1) {
            adLoader.a(request.getMediaData());
            adLoader.a(request);
        }
    }

    private com.hihonor.adsdk.base.o.b getTimeoutState() {
        return timeout;
    }

    @Override
    protected void hnadsa(int errorCode, String errorMessage, BaseAdInfoResp resp) {
        com.hihonor.adsdk.common.b.b.hnadsc(TAG, "onAdLoaded");
        // This runs before the branch, so invalid entries are reported on both paths.
        reportInvalidAds(resp);
        if (i.c(resp)) {
            // The lambda captures resp, errorCode and errorMessage, so handleAggResult later gets
            // exactly these values. It is handed over before the response is passed with hnadsg().
            adLoader.a(() -> handleAggResult(resp, errorCode, errorMessage));
            adLoader.a(hnadsg(), resp);
        } else {
            super.hnadsa(errorCode, errorMessage, resp);
            com.hihonor.adsdk.base.net.q.b.hnadsa().hnadsb(hnadsc);
        }
    }

    private void handleAggResult(BaseAdInfoResp resp, int errorCode, String errorMessage) {
        // Once timeout.a() is true the response is dropped without calling super, so nothing is
        // delivered from this path. Otherwise timeout.b() is called before filtering.
        if (timeout.a()) {
            com.hihonor.adsdk.common.b.b.hnadsc(TAG, "handleAggAdResult: agg ad is timeout");
            return;
        }
        timeout.b();
        List<BaseAdInfo> validList = filterValidAds(resp.getList());
        com.hihonor.adsdk.common.b.b.hnadsc(TAG, "on agg result: valid ad list:" + validList.size());
        // Example: three ads, two of them third-party with invalid results, leave a list of one.
        // That list replaces resp's list before super and the same hnadsb follow-up as the direct
        // path. If all three are dropped, the three-argument hnadsa reports 30005 with the request
        // id from hnadsb.
        if (!validList.isEmpty()) {
            resp.setList(validList);
            super.hnadsa(errorCode, errorMessage, resp);
            com.hihonor.adsdk.base.net.q.b.hnadsa().hnadsb(hnadsc);
        } else {
            // 所有广告无效，三方聚合返回错误
            String invalidMsg = "Ad loaded,but response or ad data is empty, and reqId is : "
                    + com.hihonor.adsdk.base.q.f.hnadsb(resp);
            hnadsa(String.valueOf(30005), invalidMsg, true);
        }
    }

    private void reportInvalidAds(BaseAdInfoResp resp) {
        List<BaseAdInfo> resultList = resp.getList();
        if (com.hihonor.adsdk.common.f.e.hnadsb((Collection) resultList)) {
            return;
        }
        for (BaseAdInfo adInfo : resultList) {
            ThirdAdExt thirdAdExt = adInfo.getThirdAdExt();
            if (thirdAdExt == null) {
                continue;
            }
            if (!thirdAdExt.isInValid()) {
                continue;
            }
            // At most one report is sent per response. The loop breaks at the first ad whose
            // ThirdAdExt is present and isInValid(), however many others are invalid. The
            // LinkedHashMap keeps scenes before error_code.
            LinkedHashMap<String, String> attach = new LinkedHashMap<>();
            attach.put("scenes", "1");
            attach.put("error_code", String.valueOf(30201));
            i.a(resp.getRequestId(), resp.getAdUnitId(), attach);
            break;
        }
    }

    private List<BaseAdInfo> filterValidAds(List<BaseAdInfo> originList) {
        List<BaseAdInfo> validList = new ArrayList<>();
        for (BaseAdInfo adInfo : originList) {
            // Ads that are not third-party aggregation ads are always kept. Order is preserved,
            // and a new list is returned, so originList is left unchanged. This check uses
            // isValidAggResult, not the ThirdAdExt flag that reportInvalidAds reads.
            if (adInfo.isThridAggAd() && !adInfo.isValidAggResult()) {
                // 三方聚合广告结果无效，不加入结果集
                com.hihonor.adsdk.common.b.b.hnadsc(TAG, "getValidAdInfoList: 三方聚合广告结果无效，不加入结果集");
                continue;
            }
            validList.add(adInfo);
        }
        return validList;
    }
}
