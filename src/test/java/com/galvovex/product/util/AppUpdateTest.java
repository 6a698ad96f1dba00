/*
 * Offers an update through UpdateDownloadUtil on a bare activity, accepts it, and checks that a
 * failed download closes the progress sheet. Robolectric's DownloadManager shadow keeps the
 * enqueued request under update.downloadId, so the test can mark it failed and send
 * ACTION_DOWNLOAD_COMPLETE itself.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvovex.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update the home screen offers: accepting it downloads the new build under a progress sheet. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void aFailedDownloadOfAForcedUpdateClosesItsProgressSheet() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDownloadUtil update = new UpdateDownloadUtil(home);
        update.onUpdateResult("Yes", "9.9.9", "http://127.0.0.1:8700/files/app-release.apk", "新版本", "", 1);
        // The latest dialog is the update offer; its positive button starts the download and shows
        // the progress sheet, which then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(update.downloadId);
        // the download manager names a download after its file
        request.setTitle("app-release.apk");
        // A failed status is the outcome the completion receiver must answer by closing the sheet.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Idling the main looper delivers the broadcast to its receiver before the sheet is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }
}
