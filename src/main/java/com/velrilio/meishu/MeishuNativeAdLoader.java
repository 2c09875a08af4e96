/*
 * Requests native ads for a placement from the network SDK and reports the outcome through
 * LoadListener. load clears earlier results and builds a slot from the placement id, optional size
 * extras and a fetch count. It then starts an asynchronous request whose callback wraps each
 * returned ad as a template or non-template WMNativeAdData and adds it to adList. isReady and
 * getAdList read that same list, so a failed load leaves them reporting no ads.
 */
package com.velrilio.meishu;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdEventListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.ResultBean;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MeishuNativeAdLoader extends BaseNativeAdLoader {

    public LoadListener listener;
    public WMCustomNativeAdapter adapter;
    private RecyclerMixAdLoader loader;
    /**
     * Filled by the ready callback and read by isReady and getAdList. getAdList hands out this
     * list itself, not a copy.
     */
    public List<WMNativeAdData> adList = new ArrayList<>();

    public MeishuNativeAdLoader(WMCustomNativeAdapter adapter, LoadListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 33 dp at density
     * 1.5 gives 49.5 + 0.5 = 50 px.
     */
    private static int dipToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }


    @Override
    public void load(Context context, String placementId, Map<String, Object> localExtra) {
        try {
            adList.clear();
            int expressViewWidth = 0;
            int expressViewHeight = 0;

            if (localExtra != null) {
                // Each value is cast to int by unboxing. A value of another type throws
                // ClassCastException, which is caught here. If the width fails, the height is
                // never read and both stay 0.
                try {
                    Object width = localExtra.get("ad_key_width");
                    if (width != null && (int) width != 0) {
                        expressViewWidth = dipToPx(context, (int) width);
                    }

                    Object height = localExtra.get("ad_key_height");
                    if (height != null && (int) height != 0) {
                        expressViewHeight = dipToPx(context, (int) height);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SigmobLog.i(getClass().getSimpleName() + "-----expressViewWidth--------expressViewHeight-------:" + expressViewWidth + ":" + expressViewHeight);

            MsAdSlot.Builder builder = new MsAdSlot.Builder().setPid(placementId);

            // A size of 0 means no extra was given, so that dimension is left unset on the
            // builder.
            if (expressViewWidth != 0) {
                builder.setWidth(expressViewWidth);
            }
            if (expressViewHeight != 0) {
                builder.setHeight(expressViewHeight);
            }

            // Bidding type 1 always requests a single ad; other types request the adapter's ad
            // count.
            if (adapter.getBiddingType() == 1) {
                builder.setFetchCount(1);
            } else {
                builder.setFetchCount(adapter.getAdCount());
            }


            loader = new RecyclerMixAdLoader(context, builder.build(),
                    new RecyclerAdEventListener() {

                        @Override
                        public void onAdError(AdErrorInfo error) {
                            SigmobLog.i(MeishuNativeAdLoader.this.getClass().getSimpleName() + " onAdError:" + error.getCode() + ":" + error.getMessage());
                            if (listener != null) {
                                listener.onNativeAdFailToLoad(new WMAdapterError(error.getCode(), error.getMessage()));
                            }
                        }


                        @Override
                        public void onAdReady(Object ads) {

                            // The SDK passes the result as Object, so this is an unchecked cast to
                            // the list type.
                            List<RecyclerAdData> list = (List<RecyclerAdData>) ads;

                            SigmobLog.i(MeishuNativeAdLoader.this.getClass().getSimpleName() + " onAdReady:" + list);

                            if (list != null && !list.isEmpty()) {
                                // The batch price is the ecpm of the first ad whose result data is
                                // non-null, or null if none has data.
                                String ecpm = null;

                                for (int i = 0; i < list.size(); i++) {
                                    RecyclerAdData ad = list.get(i);
                                    WMNativeAdData wmNativeAdData;
                                    if (ad.isNativeExpress()) { // 模板广告
                                        wmNativeAdData = new MeishuNativeExpressAdData(context, ad, adapter);
                                    } else {
                                        wmNativeAdData = new MeishuNativeAdData(context, ad, adapter);
                                    }

                                    adList.add(wmNativeAdData);

                                    if (ecpm == null) {
                                        ResultBean bean = ad.getData();
                                        if (bean != null) {
                                            ecpm = bean.getEcpm();
                                        }
                                    }
                                }
                                if (listener != null) {
                                    listener.onNativeAdLoadSuccess(adList, ecpm);
                                }
                            } else {
                                // An empty or null result is reported as a load failure that
                                // includes the placement id, not as a success with no ads.
                                if (listener != null) {
                                    listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "list is null or size be 0 " + placementId));
                                }
                            }
                        }
                    });

            loader.loadAd();
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
            }
        }
    }

    @Override
    public boolean isReady() {
        return adList.size() > 0;
    }

    /**
     * Releases the SDK loader but leaves adList as it is, so isReady can still return true after
     * destroy.
     */
    @Override
    public void destroy() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    @Override
    public List<WMNativeAdData> getAdList() {
        return adList;
    }
}
