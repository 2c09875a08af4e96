/*
 * Tests MeishuNativeAdapter as the host drives it, through TestAds.load. The tests cover which
 * wrapper class each served ad gets and when the eCPM becomes a bid price. They also check how the
 * request slot takes its size and count from localExtra and the bidding type, how load failures
 * reach the host, and how an express ad fills a container.
 */
package com.velrilio.meishu;

import static com.velrilio.meishu.TestAds.ad;
import static com.velrilio.meishu.TestAds.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MeishuNativeAdapterTest {

    @Test
    public void loadHandsTheHostEveryAdByKindAndTheBidPriceWhenBidding() {
        // Three ads are loaded with bidding type 0. The express flag alone decides the wrapper
        // class.
        MeishuNativeAdapter adapter = load(0, 3, null, ad("a", false, null), ad("b", true, "80"), ad("c", false, "90"));
        List<WMNativeAdData> ads = adapter.loadedAds;
        assertEquals(3, ads.size());
        assertEquals(MeishuNativeAdData.class, ads.get(0).getClass());
        assertEquals(MeishuNativeExpressAdData.class, ads.get(1).getClass());
        assertEquals("c", ads.get(2).getTitle());
        // Bidding type 0 skips callLoadBiddingSuccess, so no bid price is set even though two ads
        // carry an eCPM.
        assertNull(adapter.bidPrice);
        assertTrue(adapter.isReady());

        // With bidding type 1, the served ad's eCPM "80" is passed on as the bid price.
        assertEquals("80", load(1, 3, null, ad("b", true, "80")).bidPrice);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void slotGetsTheSizeInPxAndOneAdWhenBidding() {
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("ad_key_width", 101);
        localExtra.put("ad_key_height", 50);
        MsAdSlot slot = slotOf(load(0, 2, localExtra, ad("a", false, null), ad("b", false, null), ad("c", false, null)));
        assertEquals(152, slot.getWidth());
        assertEquals(75, slot.getHeight());
        // The fetch count follows the ad count of 2, even though three ads are placed.
        assertEquals(2, slot.getFetchCount());

        // Bidding type 1 asks for a single ad, whatever the ad count.
        assertEquals(1, slotOf(load(1, 2, null, ad("a", false, null), ad("b", false, null))).getFetchCount());
    }

    /**
     * Reaches the slot through the first wrapped ad's RecyclerAdData and its loader field, so it
     * needs at least one loaded ad.
     */
    private static MsAdSlot slotOf(MeishuNativeAdapter adapter) {
        return ((RecyclerAdData) adapter.loadedAds.get(0).getOriginNativeAdData()).loader.slot;
    }

    @Test
    public void loadFailureReachesTheHost() {
        MeishuNativeAdapter adapter = new MeishuNativeAdapter();
        // No ads are placed under "404". The expected code 40400 and message show that the
        // failure's own code and message are passed through to the host.
        adapter.loadAd(TestAds.activity(), null, Collections.singletonMap(MeishuNativeAdapter.PLACEMENT_ID, "404"));
        assertEquals(40400, adapter.loadError.getErrorCode());
        assertEquals("no ad for pid 404", adapter.loadError.getMessage());
        // The loader exists after the failure but is not ready.
        assertFalse(adapter.isReady());

        // An empty list of ads is expected to be a load failure with ERROR_AD_ADAPTER_LOAD, not a
        // success with no ads.
        adapter = load(0, 2, null);
        assertNull(adapter.loadedAds);
        assertEquals(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), adapter.loadError.getErrorCode());
        assertTrue(adapter.loadError.getMessage().endsWith(TestAds.PID));
    }

    @Test
    public void expressAdRendersIntoTheContainerAndReportsAClick() {
        MeishuNativeAdapter adapter = load(0, 1, null, ad("express", true, null));
        WMNativeAdData ad = adapter.loadedAds.get(0);
        TestAds.Events events = new TestAds.Events();
        // The listener is set before render, since the exposure is expected ahead of the click.
        ad.setInteractionListener(events);
        // render creates the express view and binds it as the click view. Without this call,
        // connectAdToView adds nothing.
        ad.render();
        WMNativeAdContainer container = new WMNativeAdContainer(TestAds.activity());
        // An express ad ignores the activity and the render, so both can be null. Connecting twice
        // still leaves one child, because the container is cleared before each add.
        ad.connectAdToView(null, container, null);
        ad.connectAdToView(null, container, null);
        assertTrue(ad.isExpressAd());
        assertEquals(1, container.getChildCount());
        assertSame(ad.getExpressAdView(), container.getChildAt(0));

        ad.getExpressAdView().performClick();
        assertEquals(Arrays.asList("exposed 7", "clicked 7"), events.seen);
        assertEquals(Collections.singletonList(ad), adapter.clickedAds);
    }
}
