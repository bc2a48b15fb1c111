/*
 * Tests SplashLoader through ChannelSplashActivity. A MockWebServer is set as the JVM's HTTP
 * proxy, so requests for any host arrive at it in order. Six queued responses are used up across
 * three launches and one direct setImage call, covering a failed image download, a retry, showing
 * the cached image on a later launch, and clearing the cache when the list comes back empty.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.analysis.security.Base64Coder;
import com.lordalia.ysdk.business.SplashLoader;
import com.quicksdk.apiadapter.xiaoyyouxiting1714.ChannelSplashActivity;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okio.Buffer;

/**
 * The splash image, fetched from the splash ad server's stand-in, which the JVM reaches as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        // Clearing the proxy properties stops later tests from routing HTTP to the closed server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /**
     * Wraps a comma-separated list of placard objects in a success response.
     */
    private static String placards(String list) {
        return "{\"status\":\"success\",\"placards\":[" + list + "]}";
    }

    /**
     * Idling the main looper runs the work posted during startup; the first child of the content
     * view is the activity's RelativeLayout.
     */
    private View launch() {
        ChannelSplashActivity activity = Robolectric.buildActivity(ChannelSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * takeRequest returns null when nothing arrives within 5 seconds, so getRequestLine then
     * throws and the test fails.
     */
    private String requestLine() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS).getRequestLine();
    }

    /**
     * Polls up to 50 times at 100 ms, about 5 seconds, then asserts, because downloads finish on
     * another thread.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void splashImageIsFetchedAgainAfterAFailureShownNextLaunchAndClearedByAnEmptyList() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 image, so a width of 4 later shows that this exact PNG was decoded.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        String picUrl = "http://img.example/splash.png";
        // The list puts a non-SplashAd entry first; the loader is expected to pick the picUrl of
        // the SplashAd entry.
        String splashAd = placards("{\"type\":\"Other\",\"picUrl\":\"x\"},{\"type\":\"SplashAd\",\"picUrl\":\"" + picUrl + "\"}");
        // The queue is consumed in order: the list for launch 1 and a 404 for its image, the list
        // and the PNG bytes for launch 2, the list for launch 3, and an empty list for the direct
        // call.
        server.enqueue(new MockResponse().setBody(splashAd));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(splashAd));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.enqueue(new MockResponse().setBody(splashAd));
        server.enqueue(new MockResponse().setBody(placards("")));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        // With nothing cached there is no background; the list request is expected to carry
        // gameId=25 and channel=10001, then the image request gets the 404.
        View first = launch();
        assertNull(first.getBackground());
        assertTrue(requestLine().contains("api.example/wshouyou/placardAction_getPlacardDetail?gameId=25&channel=10001 "));
        assertTrue(requestLine().contains(picUrl));
        File dir = new File(first.getContext().getFilesDir(), "splash");
        // The cached file is named by the URL-safe Base64 of the picture URL, inside the splash
        // folder under filesDir.
        File image = new File(dir, Base64Coder.encodeString(picUrl));
        // The URL preference is still expected to be saved after the failed download, which is why
        // the next launch fetches the image again.
        await(() -> picUrl.equals(PreferenceManager.getDefaultSharedPreferences(first.getContext()).getString("SPLASH_IMG_URL", null)));

        assertNull(launch().getBackground());
        // Discards launch 2's list request so the next check reads its image request.
        requestLine();
        assertTrue(requestLine().contains(picUrl));
        // Waits until the cached file holds every byte of the PNG.
        await(() -> image.length() == png.size());

        // Launch 3 is expected to decode the cached file as its background; its list request is
        // then consumed.
        View next = launch();
        assertEquals(4, ((BitmapDrawable) next.getBackground()).getBitmap().getWidth());
        requestLine();

        // The direct call uses an empty game id and a null channel and is expected to return true;
        // the request line must end right after "?gameId=3 ", so no channel parameter follows.
        assertTrue(SplashLoader.getInstance(next.getContext(), null).setImage(new View(next.getContext()), "", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(requestLine().contains("?gameId=3 "));
        // The empty list is expected to empty the splash folder, which removes the cached image.
        await(() -> dir.list().length == 0);
        assertFalse(image.exists());
    }
}
