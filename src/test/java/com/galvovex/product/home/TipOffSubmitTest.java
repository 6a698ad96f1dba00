/*
 * Drives TipOffPresenter directly against a stub news server and checks what it reports back and
 * which requests it made. Each test builds a Recorder as the presenter's view, starts a submit or
 * an upload, then polls with await until the recorded callback arrives. After that it compares the
 * recorded value, and the server's request log filtered through calls. The server is started on
 * port 8700 and reset before every test, and the pictures are small JPEGs written into the
 * application's cache directory.
 */
package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.bean.BaoliaoBean;
import com.galvovex.product.home.presenter.TipOffPresenter;
import com.galvovex.product.home.view.BaoliaoView;
import com.galvovex.product.home.view.UploadProgressListener;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tip-off submit steps: with pictures they are uploaded first and the tip-off is posted after the
 * upload answered; without media the tip-off is posted at once; a refused tip-off reports an empty
 * result to the form.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TipOffSubmitTest {

    @Before
    public void startServer() throws Exception {
        NewsServer.start(8700);
        NewsServer.reset();
    }

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /**
     * Serves as both the form view and the upload progress listener, which is why the tests pass
     * the same object twice. Only the result and URL callbacks are recorded. Both stay null until
     * the presenter calls back, and the awaits poll for that change.
     */
    static class Recorder implements BaoliaoView, UploadProgressListener {
        String result;
        ArrayList<String> urls;
        @Override public void showResult(String result) { this.result = result; }
        /**
         * Keeps a copy of the list, so later changes to the presenter's own list cannot alter what
         * the test asserts on; a null list stays null.
         */
        @Override public void showUrls(ArrayList<String> urls) { this.urls = urls == null ? null : new ArrayList<>(urls); }
        @Override public void onUploadProgress(int mediaType, int progress) { }
        @Override public void showError(String msg) { }
        @Override public void showException(String msg) { }
        @Override public void showNetError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    /**
     * Polls for at most ten seconds, running pending main-looper tasks and sleeping 20 ms between
     * checks. It returns silently on timeout, so a submit that never answers shows up as the next
     * assertion failing on a null value.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static HashMap<String, String> form(String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        params.put("content", content);
        params.put("phone", "13800000000");
        params.put("userID", "1");
        params.put("userName", "tester");
        return params;
    }

    /**
     * Returns the matching names in the order the server logged the requests, one entry per
     * request, so "[upload, tipoff]" checks both order and count.
     */
    private static List<String> calls(String... names) {
        List<String> out = new ArrayList<>();
        for (String r : NewsServer.requests()) {
            // Keeps the text after the first space and drops any query string, so an entry such as
            // "POST tipoff?x=1" gives "tipoff", which must equal a name exactly.
            String path = r.substring(r.indexOf(' ') + 1).split("\\?")[0];
            for (String n : names) {
                if (path.equals(n)) {
                    out.add(n);
                }
            }
        }
        return out;
    }

    /**
     * Every call overwrites the same fixed file name with an 8 by 8 JPEG at quality 90.
     */
    private static File picture() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "tipoff_photo.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return picture;
    }

    /** The form's one picture. */
    private static ArrayList<BaoliaoBean> media(File picture) {
        BaoliaoBean bean = new BaoliaoBean();
        bean.setMediaType(0);
        bean.setUrl(picture.getAbsolutePath());
        bean.setFileName(picture.getName());
        ArrayList<BaoliaoBean> media = new ArrayList<>();
        media.add(bean);
        return media;
    }

    @Test
    public void picturesAreUploadedBeforeTheTipOffIsPosted() throws Exception {
        final Recorder view = new Recorder();
        new TipOffPresenter(view, view).submit(form("路口积水"), media(picture()), null, "", "", "");
        await(() -> view.result != null);

        assertEquals("true", view.result);
        assertEquals("[upload, tipoff]", calls("upload", "tipoff").toString());
    }

    @Test
    public void aPictureNamedWithoutAnExtensionStillEndsTheSubmitWithAResult() throws Exception {
        File picture = picture();
        File unnamed = new File(picture.getParentFile(), "tipoff_photo");
        // The rename is asserted, so a failed move stops the test here rather than at a misleading
        // later assertion.
        assertTrue(picture.renameTo(unnamed));

        final Recorder view = new Recorder();
        new TipOffPresenter(view, view).submit(form("路口积水"), media(unnamed), null, "", "", "");
        await(() -> view.result != null);

        // An empty result, rather than a timeout, shows the submit still finished for a file name
        // without an extension.
        assertEquals("", view.result);
    }

    @Test
    public void withoutMediaTheTipOffIsPostedAtOnceAndARefusalReportsEmpty() throws Exception {
        final Recorder view = new Recorder();
        new TipOffPresenter(view, view).submit(form("路灯不亮"), new ArrayList<BaoliaoBean>(), null, "", "", "");
        await(() -> view.result != null);
        assertEquals("true", view.result);
        assertEquals("[tipoff]", calls("upload", "tipoff").toString());

        final Recorder refused = new Recorder();
        // Sends a null media list together with an empty content; the empty result is the refusal.
        new TipOffPresenter(refused, refused).submit(form(""), null, null, "", "", "");
        await(() -> refused.result != null);
        assertEquals("", refused.result);
        // The log spans both submits in this test, so neither the empty nor the null media list
        // may lead to an upload.
        assertTrue(calls("upload").isEmpty());
    }

    @Test
    public void aResubmittedFeedbackCarriesEachPictureOnce() throws Exception {
        // the feedback form uploads its pictures through the presenter, again on a resubmit
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture().getAbsolutePath());
        final Recorder view = new Recorder();
        TipOffPresenter uploader = new TipOffPresenter(view);
        uploader.uploadFiles(pictures, "robolectric-device", "picture");
        await(() -> view.urls != null);
        assertEquals(1, view.urls.size());

        // Clearing the list makes the second await wait for a fresh callback instead of passing at
        // once on the first one's URLs.
        view.urls = null;
        uploader.uploadFiles(pictures, "robolectric-device", "picture");
        await(() -> view.urls != null);
        assertEquals(1, view.urls.size());
    }
}
