/*
 * Writes one attachment for draft 7 through DocHelper.createAttach and reads it back with
 * getAttachsCursor. It checks the path and the content on the first row. Robolectric with a plain
 * Application gives DocHelper a real database context without starting the app's own application
 * class.
 */
package com.galvovex.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.galvovex.mobile.bean.Attach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A draft's attachments (doc.db) as DocHelper hands them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftAttachmentsTest {

    @Test
    public void theAttachmentCursorOfADraftReadsItsAttachments() {
        Application context = RuntimeEnvironment.getApplication();
        Attach attach = new Attach();
        // The cursor is expected to hold this path in column 1 and the content in column 2, read
        // by position rather than by column name.
        attach.setAttPath("/sdcard/FounderNews/report.doc");
        attach.setAttContent("the report");
        attach.setTextID(7);
        DocHelper.createAttach(context, attach);

        Cursor cursor = DocHelper.getAttachsCursor(context, 7);
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("/sdcard/FounderNews/report.doc", cursor.getString(1));
            assertEquals("the report", cursor.getString(2));
        } finally {
            // Closed in finally, so a failed assertion still releases the cursor.
            cursor.close();
        }
    }
}
