/*
 * Tests, under Robolectric, what a MeishuNativeAdData wrapper exposes about the RecyclerAdData it
 * wraps. Most tests set public fields on the shared rad, load it through TestAds.load and then
 * check the wrapper's getters, image binding, interaction and video callbacks, and destroy. Some
 * tests build the wrapper directly with a null context and a null adapter, which is enough for the
 * getters. The host-side lists on the adapter, such as shownAds, clickedAds and showErrors, show
 * what reached the host.
 */
package com.velrilio.meishu;

import static com.velrilio.meishu.TestAds.ad;
import static com.velrilio.meishu.TestAds.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.domain.MeishuAdInfo.PermissionBean;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;
import com.velrilio.sdk.natives.WMNativePrivacyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeishuNativeAdDataTest {
    /**
     * JUnit makes a new instance of this class for each test, so each test starts from a fresh
     * rad: self-rendered, titled "title", with no eCPM.
     */
    private final RecyclerAdData rad = ad("title", false, null);

    /**
     * Set only by loaded(), so it stays null in tests that build the wrapper directly.
     */
    private MeishuNativeAdapter adapter;

    /**
     * Loads with bidding type 0 and one ad, with no localExtra, and rad as the only ad served. It
     * returns the first wrapped ad.
     */
    private WMNativeAdData loaded() {
        adapter = load(0, 1, null, rad);
        return adapter.loadedAds.get(0);
    }

    @Test
    public void contentComesFromTheAd() {
        rad.desc = "desc";
        rad.iconUrl = "icon";
        // The empty middle URL is expected to be dropped, so the URL list is [a, b].
        rad.imgUrls = new String[]{"a", "", "b"};
        rad.width = 640;
        rad.height = 320;
        rad.interactionType = 1;
        rad.adPatternType = 13;
        WMNativeAdData ad = loaded();
        assertEquals("title", ad.getTitle());
        assertEquals("desc", ad.getDesc());
        assertEquals("icon", ad.getIconUrl());
        assertEquals(Arrays.asList("a", "b"), ad.getImageUrlList());
        // Index 1 is "b" after the empty URL is dropped, and it is expected to carry the ad's own
        // 640x320 size.
        WMImage image = ad.getImageList().get(1);
        assertEquals("b 640x320", image.getImageUrl() + " " + image.getWidth() + "x" + image.getHeight());
        // Interaction type 1 selects this CTA text. The mapping test below shows that every other
        // type gets the other text.
        assertEquals("开始下载", ad.getCTAText());
        assertEquals(1, ad.getInteractionType());
        // Pattern 13 maps to 3, per the table in patternAndInteractionMappings.
        assertEquals(3, ad.getAdPatternType());
        // The 7 comes from the first argument of setPlacementSettings in TestAds.load.
        assertEquals(7, ad.getNetworkId());
        // The origin must be the very object served, not a copy.
        assertSame(rad, ad.getOriginNativeAdData());
        assertFalse(ad.isExpressAd());
    }

    @Test
    public void patternAndInteractionMappings() {
        // Each pair is {Meishu pattern, expected host pattern}. An unknown value such as 99 falls
        // back to 0.
        int[][] patterns = {{11, 1}, {1, 2}, {12, 2}, {13, 3}, {2, 4}, {99, 0}};
        for (int[] pattern : patterns) {
            rad.adPatternType = pattern[0];
            assertEquals(pattern[1], new MeishuNativeAdData(null, rad, null).getAdPatternType());
        }
        // The pairs are {Meishu interaction, expected host interaction}. Here 0 maps to 2, 1 maps
        // to 1, and an unknown 5 maps to 0.
        int[][] interactions = {{0, 2}, {1, 1}, {5, 0}};
        for (int[] interaction : interactions) {
            rad.interactionType = interaction[0];
            MeishuNativeAdData ad = new MeishuNativeAdData(null, rad, null);
            assertEquals(interaction[1], ad.getInteractionType());
            assertEquals(interaction[0] == 1 ? "开始下载" : "查看详情", ad.getCTAText());
        }
    }

    @Test
    public void noImageUrlsGiveNoLists() {
        // Both a null array and an empty array are expected to give null lists rather than empty
        // ones.
        for (String[] urls : new String[][]{null, {}}) {
            rad.imgUrls = urls;
            MeishuNativeAdData ad = new MeishuNativeAdData(null, rad, null);
            assertNull(ad.getImageUrlList());
            assertNull(ad.getImageList());
        }
    }

    @Test
    public void logoIsTheLoadedBitmapAndStaysNullWhenUnreadable() throws Exception {
        // The first ad points at a file that cannot be read, and the second at a real PNG. They
        // are loaded together with an ad count of 2.
        RecyclerAdData missing = ad("missing", false, null);
        missing.fromLogo = "file:/no/such/logo.png";
        rad.fromLogo = TestAds.pngUrl();
        List<WMNativeAdData> ads = load(0, 2, null, missing, rad).loadedAds;
        // The logo arrives asynchronously, so this polls for up to about 5 s until the readable
        // one lands.
        TestAds.await(() -> ads.get(1).getAdLogo() != null);
        assertNotNull(ads.get(1).getAdLogo());
        // A failed read is expected to leave the logo null rather than set a placeholder.
        assertNull(ads.get(0).getAdLogo());
    }

    @Test
    public void appInfoJoinsPermissionsAndKeepsAnUnreadableSize() {
        rad.appName = "app";
        rad.appVersion = "1.2";
        rad.appSize = "2048";
        // Two entries share the name "A", with a null entry between them. The expected text below
        // carries a2 and not a1, and the null adds nothing.
        rad.appPermissionList = Arrays.asList(new PermissionBean("A", "a1"), null, new PermissionBean("A", "a2"));
        WMNativeAdData ad = loaded();
        WMNativePrivacyInfo info = (WMNativePrivacyInfo) ad.getAppInfo();
        // appSize "2048" is expected to be read as the number 2048.
        assertEquals("app 1.2 2048 A, a2", info.appName + " " + info.versionName + " " + info.appSize + " " + info.permissions);

        // Changing the field after loading is seen by the next getAppInfo call, so the info is
        // built from the ad on each call. A size that cannot be read as a number is expected as 0.
        rad.appSize = "2 MB";
        info = (WMNativePrivacyInfo) ad.getAppInfo();
        assertEquals("app 0", info.appName + " " + info.appSize);
    }

    @Test
    public void connectAdToViewKeepsOneRenderedView() {
        // Pattern 2 maps to host pattern 4, which createView should receive.
        rad.adPatternType = 2;
        WMNativeAdData ad = loaded();
        List<Integer> types = new ArrayList<>();
        Activity activity = TestAds.activity();
        WMNativeAdContainer container = new WMNativeAdContainer(activity);
        WMNativeAdRender<WMNativeAdData> render = new WMNativeAdRender<WMNativeAdData>() {
            @Override
            public View createView(Context context, int adPatternType) {
                types.add(adPatternType);
                return new View(context);
            }

            @Override
            public void renderAdView(View view, WMNativeAdData adData) {
                view.setTag(adData);
            }
        };
        // Connecting twice to the same container calls createView each time, but it should still
        // leave exactly one child.
        ad.connectAdToView(activity, container, render);
        ad.connectAdToView(activity, container, render);
        assertEquals(Arrays.asList(4, 4), types);
        assertEquals(1, container.getChildCount());
        // renderAdView tagged its view with the ad, which proves that the child is the view that
        // was rendered.
        assertSame(ad, container.getChildAt(0).getTag());
    }

    @Test
    public void interactionReachesTheAppAndTheHost() {
        WMNativeAdData ad = loaded();
        TestAds.Events events = new TestAds.Events();
        List<Integer> dislikes = new ArrayList<>();
        ad.setInteractionListener(events);
        // The activity argument is null here. Only the position handed to the callback is
        // recorded.
        ad.setDislikeInteractionCallback(null, (position, value, enforce) -> dislikes.add(position));
        Activity activity = TestAds.activity();
        View creative = new View(activity);
        View dislike = new View(activity);
        // There are no click views, one creative view and a dislike view. Binding goes through
        // RecyclerAdData.bindAdToView, which reports the exposure at once and stores the listener
        // that is replayed below.
        ad.bindViewForInteraction(activity, new WMNativeAdContainer(activity), new ArrayList<>(), Collections.singletonList(creative), dislike);
        creative.performClick();
        // The ad's own close event is expected to reach the dislike callback at position 0 and not
        // the app's interaction listener.
        rad.interactionListener.onAdClosed();
        // A click on the dislike view also gives position 0, which is why two zeros are expected.
        dislike.performClick();
        // A render failure is expected to reach the app as ERROR_AD_ADAPTER_PLAY with the message
        // "ms onAdRenderFailed", and to reach the host as a show error.
        rad.interactionListener.onAdRenderFailed();

        assertEquals(Arrays.asList("exposed 7", "clicked 7", "error 7 ERROR_AD_ADAPTER_PLAY ms onAdRenderFailed"), events.seen);
        assertEquals(Arrays.asList(0, 0), dislikes);
        assertEquals(Collections.singletonList(ad), adapter.shownAds);
        assertEquals(Collections.singletonList(ad), adapter.clickedAds);
        assertEquals(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), adapter.showErrors.get(0).getErrorCode());
    }

    @Test
    public void videoEventsReachTheMediaListener() {
        WMNativeAdData ad = loaded();
        List<String> seen = new ArrayList<>();
        ad.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
            @Override
            public void onVideoStart() {
                seen.add("start");
            }

            @Override
            public void onVideoPause() {
                seen.add("pause");
            }

            @Override
            public void onVideoLoad() {
                seen.add("load");
            }

            @Override
            public void onVideoCompleted() {
                seen.add("completed");
            }

            @Override
            public void onVideoError(WindMillError error) {
                seen.add(error.name());
            }
        });
        // This must come before the replays, because RecyclerAdData.bindMediaView is what stores
        // rad.mediaListener. Without it, the calls below would hit a null listener.
        ad.bindMediaView(TestAds.activity(), new WMNativeAdContainer(TestAds.activity()));
        rad.mediaListener.onVideoStart();
        rad.mediaListener.onProgressUpdate(1, 2);
        rad.mediaListener.onVideoPause();
        rad.mediaListener.onVideoResume();
        rad.mediaListener.onVideoLoaded();
        rad.mediaListener.onVideoCompleted();
        rad.mediaListener.onVideoError();
        // The seven events give six entries with two loads, so progress and resume between them
        // add one onVideoLoad and nothing else. The error becomes ERROR_AD_PLAY.
        assertEquals(Arrays.asList("start", "pause", "load", "load", "completed", "ERROR_AD_PLAY"), seen);
    }

    @Test
    public void bindImageViewsLoadsByPattern() throws Exception {
        // A framework drawable is used so that Robolectric's shadow can report the resource id
        // that a drawable was created from. It is expected both as the placeholder and as the
        // image shown after a failed read.
        int logoId = android.R.drawable.ic_menu_gallery;
        Activity activity = TestAds.activity();
        List<ImageView> views = Arrays.asList(new ImageView(activity), new ImageView(activity), new ImageView(activity));
        rad.adPatternType = 13;
        // There are two URLs for three views: the first cannot be read, and the second is a real
        // PNG.
        rad.imgUrls = new String[]{"file:/no/such/image.png", TestAds.pngUrl()};
        WMNativeAdData ad = loaded();
        ad.bindImageViews(activity, views, logoId);
        // Right after binding, before any read finishes, view 1 already shows the logo as its
        // placeholder.
        assertEquals(logoId, shadowOf(views.get(1).getDrawable()).getCreatedFromResId());
        // Waits until view 1's placeholder is replaced by a decoded bitmap.
        TestAds.await(() -> views.get(1).getDrawable() instanceof BitmapDrawable
                && shadowOf(views.get(1).getDrawable()).getCreatedFromResId() != logoId);
        assertEquals(logoId, shadowOf(views.get(0).getDrawable()).getCreatedFromResId());
        assertNotEquals(logoId, shadowOf(views.get(1).getDrawable()).getCreatedFromResId());
        // The third view has no URL and is expected to be left untouched.
        assertNull(views.get(2).getDrawable());

        // With pattern 11, only the first of two views is expected to get an image, even though
        // rad still has two URLs.
        rad.adPatternType = 11;
        List<ImageView> video = Arrays.asList(new ImageView(activity), new ImageView(activity));
        ad.bindImageViews(activity, video, logoId);
        assertNotNull(video.get(0).getDrawable());
        assertNull(video.get(1).getDrawable());
    }

    @Test
    public void destroyReachesTheAdAndTheLoader() {
        WMNativeAdData ad = loaded();
        ad.destroy();
        assertTrue(rad.destroyed);
        // Destroying one ad reaches its RecyclerAdData but not the loader that served it. Only
        // adapter.destroy reaches the loader.
        assertFalse(rad.loader.destroyed);
        adapter.destroy();
        assertTrue(rad.loader.destroyed);
    }
}
