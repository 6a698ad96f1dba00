/*
 * Feeds literal JSON into the member list beans and checks the fields the screens read. MyComment
 * is parsed through its own objectFromData; MyActivityBeanResponse and SysMsgResponse are parsed
 * with Gson directly. The test also covers a missing nested object staying null and millisecond
 * dates read as longs.
 */
package com.galvovex.product.memberCenter.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The member lists as the server sends them: comments with the quoted parent, activities under
 * data.list with their dates, system messages under list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberListParsersTest {

    @Test
    public void readsTheListsTheScreensShow() {
        List<MyComment.ListEntity> comments = MyComment.objectFromData("{\"list\":["
                + "{\"id\":7,\"content\":\"hi\",\"topic\":\"t\",\"articleType\":101,\"articleID\":42,"
                + "\"info\":{\"parentUser\":\"a\",\"parentContent\":\"b\"}},"
                + "{\"id\":8,\"articleID\":43}]}").getList();
        assertEquals(2, comments.size());
        assertEquals(42, comments.get(0).getArticleID());
        assertEquals(101, comments.get(0).getArticleType());
        assertEquals("a", comments.get(0).getInfo().getParentUser());
        // The second comment has no info object, so getInfo() returns null, not an empty object.
        assertNull(comments.get(1).getInfo());

        MyActivityBeanResponse activities = new Gson().fromJson("{\"status\":0,\"data\":{\"list\":["
                + "{\"fileId\":\"5\",\"linkID\":\"9\",\"bigPic\":1,"
                + "\"info\":{\"startDate\":1700000000000,\"endDate\":1800000000000}}]}}",
                MyActivityBeanResponse.class);
        assertEquals(0, activities.getStatus());
        MyActivityBeanResponse.MyActivityBean activity = activities.getData().getList().get(0);
        assertEquals("5", activity.getFileId());
        // 1800000000000 is beyond the int range, so endDate must be read and held as a long.
        assertEquals(1800000000000L, activity.getInfo().getEndDate());

        SysMsgResponse messages = new Gson().fromJson(
                "{\"list\":[{\"content\":\"c\",\"displayTime\":\"2024-01-01\"}]}", SysMsgResponse.class);
        // The list is read as a field, and displayTime comes back as the same string, unparsed.
        assertEquals("2024-01-01", messages.list.get(0).getDisplayTime());
    }
}
