/*
 * Helpers shared by the tests. They build RecyclerAdData with a title, an express flag and an
 * optional eCPM, and register those ads under PID in RecyclerMixAdLoader.ADS. They then load them
 * through a fresh MeishuNativeAdapter with network id 7, as the host does. Other helpers make
 * set-up activities, write a readable PNG, and poll the main looper until asynchronous image reads
 * are answered. Events records the app listener's callbacks as strings that the tests compare.
 */
package com.velrilio.meishu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.utils.ResultBean;
import com.velrilio.sdk.AdInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMNativeAdData;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Places ads in the Meishu stand-in and loads them through MeishuNativeAdapter, as the host does. */
final class TestAds {
    /**
     * This is both the key in ADS and the placement id in serverExtra. Failure messages are
     * expected to end with it.
     */
    static final String PID = "1001";

    static RecyclerAdData ad(String title, boolean express, String ecpm) {
        RecyclerAdData ad = new RecyclerAdData();
        ad.title = title;
        ad.nativeExpress = express;
        // A null ecpm leaves data null, so the ad carries no price.
        ad.data = ecpm == null ? null : new ResultBean(ecpm);
        return ad;
    }

    static MeishuNativeAdapter load(int biddingType, int adCount, Map<String, Object> localExtra, RecyclerAdData... ads) {
        // ADS is static, so each call replaces the list that an earlier call put under PID. It
        // must be filled before loadAd, which is when the adapter requests the ads.
        RecyclerMixAdLoader.ADS.put(PID, Arrays.asList(ads));
        MeishuNativeAdapter adapter = new MeishuNativeAdapter();
        // The network id is 7, and the bidding type and ad count come from the caller. Tests read
        // the results right after this method returns, so they rely on the load answering within
        // loadAd.
        adapter.setPlacementSettings(7, biddingType, adCount);
        adapter.loadAd(activity(), localExtra, Collections.singletonMap(MeishuNativeAdapter.PLACEMENT_ID, PID));
        return adapter;
    }

    static Activity activity() {
        // setup drives the activity through create, start and resume, so views made with it have a
        // live context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A readable PNG file's URL. */
    static String pngUrl() throws Exception {
        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        // Writes a 2x2 RGB PNG. Its file: URI can be opened as a URL and decoded.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /** Lets the image reads finish and their answers run on the main thread, until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about 5 s. Each round runs the main-thread tasks that
        // were posted, where the read results are delivered. On timeout it returns silently, and
        // the caller's assertions report the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records what reaches the app's listener, with the network id of the host's AdInfo. */
    static final class Events implements WMNativeAdData.NativeAdInteractionListener {
        /**
         * Each entry is the event kind followed by the network id. Errors add the error's name and
         * message, as in "error 7 ERROR_AD_ADAPTER_PLAY ms onAdRenderFailed".
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public void onADExposed(AdInfo adInfo) {
            seen.add("exposed " + adInfo.getNetworkId());
        }

        @Override
        public void onADClicked(AdInfo adInfo) {
            seen.add("clicked " + adInfo.getNetworkId());
        }

        @Override
        public void onADError(AdInfo adInfo, WindMillError error) {
            seen.add("error " + adInfo.getNetworkId() + " " + error + " " + error.getMessage());
        }
    }
}
