/*
 * Prints to stdout the steps a host and an app take, with no assertions, so it fails only if
 * something throws. It places one self-rendered ad and one express ad under pid 1001, and loads
 * them on one adapter with bidding type 0 and then 1. It then renders the first loaded ad through
 * an app-supplied WMNativeAdRender and clicks it.
 */
package com.velrilio.meishu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.utils.ResultBean;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/** The host's part, and the app's render: mvn -q test -Dtest=NativeAdExample */
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    @Test
    public void run() {
        RecyclerAdData selfRendered = new RecyclerAdData();
        selfRendered.title = "Summer sale";
        selfRendered.imgUrls = new String[]{"https://example.com/a.png", "https://example.com/b.png"};
        selfRendered.adPatternType = 13;
        selfRendered.appName = "Shop";
        // A numeric size is read as a byte count, which is why it is printed below with "bytes".
        selfRendered.appSize = "1048576";
        // This eCPM is the price that bidding type 1 can report. The express ad has none.
        selfRendered.data = new ResultBean("120");
        RecyclerAdData express = new RecyclerAdData();
        express.title = "Template ad";
        express.nativeExpress = true;
        // The ads are registered under the pid that serverExtra below hands to the adapter as its
        // placement id.
        RecyclerMixAdLoader.ADS.put("1001", Arrays.asList(selfRendered, express));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeishuNativeAdapter adapter = new MeishuNativeAdapter();
        // Only a width is given. The slot takes it in px after density scaling, as
        // slotGetsTheSizeInPxAndOneAdWhenBidding shows.
        Map<String, Object> localExtra = Collections.singletonMap("ad_key_width", 360);
        Map<String, Object> serverExtra = Collections.singletonMap(MeishuNativeAdapter.PLACEMENT_ID, "1001");
        // The same adapter is reused, and each loadAd makes a new loader. After the loop, the ads
        // used below come from the bidding type 1 load.
        for (int biddingType = 0; biddingType <= 1; biddingType++) {
            // The 7 becomes the ads' network id, and the 2 is the ad count.
            adapter.setPlacementSettings(7, biddingType, 2);
            adapter.loadAd(activity, localExtra, serverExtra);
            System.out.println("bidding type " + biddingType + ": the host received");
            for (WMNativeAdData ad : adapter.loadedAds) {
                System.out.println("  " + ad.getTitle() + (ad.isExpressAd() ? " (express)" : " (self-rendered)"));
            }
            System.out.println("  bid price " + adapter.bidPrice + ", ready " + adapter.isReady());
        }

        WMNativeAdData ad = adapter.loadedAds.get(0);
        WMNativePrivacyInfo appInfo = (WMNativePrivacyInfo) ad.getAppInfo();
        System.out.println("app info: " + appInfo.appName + ", " + appInfo.appSize + " bytes");
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        activity.setContentView(container);
        // For a self-rendered ad, connectAdToView calls createView with the mapped pattern and
        // then renderAdView on the created view.
        ad.connectAdToView(activity, container, new WMNativeAdRender<WMNativeAdData>() {
            @Override
            public View createView(Context context, int adPatternType) {
                return new TextView(context);
            }

            @Override
            public void renderAdView(View view, WMNativeAdData adData) {
                ((TextView) view).setText(adData.getTitle() + " [" + adData.getCTAText() + "]");
                // The app binds interaction itself, inside renderAdView, with the TextView as the
                // click view. This is what lets the click below reach the host.
                adData.bindViewForInteraction(activity, container, new ArrayList<>(Collections.singletonList(view)), null, null);
            }
        });
        // The view from createView is the one the container holds, as
        // connectAdToViewKeepsOneRenderedView checks.
        TextView shown = (TextView) container.getChildAt(0);
        System.out.println("shown: " + shown.getText());
        // The exposure was reported when the view was bound, so the host should count one show
        // before this click adds one click.
        shown.performClick();
        System.out.println("the host recorded " + adapter.shownAds.size() + " show(s), " + adapter.clickedAds.size() + " click(s)");
    }
}
