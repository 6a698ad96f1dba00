/*
 * Pins the behaviour of StringUtils2, StringUtils, ResultBean and DateUtils on fixed inputs. The
 * string helpers are checked for unwrapping, unescaping, tag stripping and literal replacement
 * with or without case. ResultBean is checked to keep its data field as JSON text and to give null
 * for a reply that is not JSON. DateUtils is checked to word elapsed time by its size and to fall
 * back to a plain date for older publish times.
 */
package com.galvovex.product.util;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.memberCenter.beans.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StringAndDateHelpersTest {

    @Test
    public void serverTextIsNormalizedAndUnescaped() {
        // A reply sent as one quoted, escaped JSON string is unwrapped; plain JSON is only trimmed.
        assertEquals("{\"list\":[{\"title\":\"中\"}]}",
                StringUtils2.normalize(" \"{\\\"list\\\":[{\\\"title\\\":\\\"\\u4e2d\\\"}]}\" "));
        assertEquals("{\"list\":[]}", StringUtils2.normalize("\n{\"list\":[]}\n"));
        assertNull(StringUtils2.normalize(null));
        // Unknown escapes and a cut-off \\u stay as they are.
        assertEquals("张三\\q\\u12", StringUtils2.unescape("\\u5f20\\u4e09\\q\\u12"));
        // Tags are removed, &amp; is decoded, and the newline between the paragraphs becomes one
        // space.
        assertEquals("a & b c", StringUtils2.cleanText("<p>a &amp; <b>b</b></p>\n<p>c</p>"));

        assertTrue(StringUtils.isBlank(" \t"));
        // StringUtils2.isEmpty does not count whitespace as empty, unlike StringUtils.isBlank just
        // above.
        assertFalse(StringUtils2.isEmpty(" "));
        // null becomes the empty string, not "null".
        assertEquals("", StringUtils.StringToString(null));
        // The key is matched literally, with or without case.
        assertEquals("x<b>A.b</b>x<b>A.b</b>", StringUtils.replaceString("xa.bxA.B", "a.b", "<b>A.b</b>", true));
        assertEquals("xa.bx<b>A.B</b>", StringUtils.replaceString("xa.bxA.B", "A.B", "<b>A.B</b>", false));
    }

    @Test
    public void resultBeanKeepsDataAsJsonText() {
        ResultBean bean = ResultBean.objectFromData("{\"success\":true,\"status\":0,\"data\":{\"result\":true}}");
        assertTrue(bean.isSuccess());
        // The object's toString gives compact JSON, with no spaces.
        assertEquals("{\"result\":true}", bean.getData().toString());
        // An array is kept the same way, read here through the public data field; a reply may omit
        // the other fields.
        assertEquals("[1,2]", ResultBean.objectFromData("{\"data\":[1,2]}").data.toString());
        assertNull(ResultBean.objectFromData("{\"data\":null}").getData());
        // A body that is not JSON gives null rather than an exception.
        assertNull(ResultBean.objectFromData("<html>error</html>"));
    }

    @Test
    public void elapsedTimeIsWordedByItsSize() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtils.formatElapsed(now, now - 30 * 1000L));
        // A time an hour in the future is also worded as just now, the same as 30 seconds ago.
        assertEquals("刚刚", DateUtils.formatElapsed(now, now + 3600 * 1000L));
        assertEquals("5 分钟前", DateUtils.formatElapsed(now, now - 5 * 60 * 1000L));
        assertEquals("3 小时前", DateUtils.formatElapsed(now, now - 3 * 3600 * 1000L));
        assertEquals("3 天前", DateUtils.formatElapsed(now, now - 3 * 24 * 3600 * 1000L));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 25 hours rather than 24 keeps the gap past a full day whatever time passes between
        // taking now and formatting.
        String oneDayAgo = format.format(new Date(now - 25 * 3600 * 1000L));
        String threeDaysAgo = format.format(new Date(now - 3 * 24 * 3600 * 1000L));
        assertEquals("1 天前", DateUtils.formatPublishTime(oneDayAgo));
        // Older publish times show only their yyyy-MM-dd part, the first 10 characters of the
        // formatted time.
        assertEquals(threeDaysAgo.substring(0, 10), DateUtils.formatPublishTime(threeDaysAgo));
        // Text that does not parse as a date gives an empty string.
        assertEquals("", DateUtils.formatPublishTime("not a date"));
    }
}
