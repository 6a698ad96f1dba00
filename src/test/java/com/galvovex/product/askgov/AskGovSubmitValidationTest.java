/*
 * Drives the question-submission screen the way a reader would and checks the outcome in two ways.
 * The first test, with no login, reads the toast after each submit tap to confirm the fields are
 * checked in order: title, content, contact name, then phone format. The other tests start the
 * stub server through DetailHost and log a reader in. They submit, then poll the server's myQa
 * list for that reader to see which fields arrived. After each test the reader is logged out and
 * the server stopped, so the next test starts from a known state.
 */
package com.galvovex.product.askgov;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.ui.AskGovSubmitActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.galvovex.stubserver.NewsServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AskGovSubmitValidationTest {

    private static void type(AskGovSubmitActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast text once the main looper has run the click; every submit in these
     * tests goes through here, so each call costs over a second.
     */
    private static String submit(AskGovSubmitActivity activity) throws InterruptedException {
        Thread.sleep(1100); // past the repeat-tap guard
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The config the screen receives in its "configSerializable" extra: one question group and one
     * department, built by Gson from inline JSON.
     */
    private static QaConfBean config() {
        return new Gson().fromJson("{\"auditRule\":1,\"groups\":[{\"groupId\":1,\"groupName\":\"城市建设\"}],"
                + "\"departments\":[{\"departmentId\":1,\"departmentName\":\"住建局\"}]}", QaConfBean.class);
    }

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeAnythingIsSent() throws Exception {
        ReaderApplication app = ReaderApplication.getInstance();
        // a reader who is not logged in (the cache outlives other tests)
        CacheManager.getInstance(app).remove("login_siteID_" + ReaderApplication.siteId);
        // This test builds the activity directly rather than through DetailHost.open. It therefore
        // sets the running task list itself, with this screen on top, as Start.open does for the
        // host.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AskGovSubmitActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Intent intent = new Intent(app, AskGovSubmitActivity.class).putExtra("configSerializable", config());
        AskGovSubmitActivity activity = Robolectric.buildActivity(AskGovSubmitActivity.class, intent).setup().get();

        // The form starts empty, so the title is the first check to fail; each following step
        // fills one more field and the toast moves on to the next check.
        assertEquals("请输入提问标题", submit(activity));
        type(activity, R.id.BL_ET_title, "路灯不亮");
        assertEquals("请输入提问内容", submit(activity));
        type(activity, R.id.BL_ET_content, "东街路灯坏了一周");
        assertEquals("请输入联系人姓名", submit(activity));
        type(activity, R.id.BL_ET_name, "张三");
        // Five digits pass the empty-field checks but not the phone-number format, so the last
        // toast is the format message.
        type(activity, R.id.BL_ET_tel, "12345");
        assertEquals("手机号码格式不正确，请重新输入", submit(activity));
    }

    @Test
    public void anEditedPublicQuestionStaysPublicAndSendsTheContactNameTyped() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The uid picks the reader whose questions the myQa query below returns.
        String uid = DetailHost.login(app).getMember().getUid();
        // the reader's own question, public (isOpen 1), opened again for editing
        AskGovBean mine = new Gson().fromJson("{\"fileId\":300001,\"title\":\"小区路灯不亮\",\"content\":\"东关小区路灯坏了一个月。\","
                + "\"realName\":\"王先生\",\"phone\":\"13900001111\",\"isOpen\":1,\"pics\":[]}", AskGovBean.class);
        // Passing the bean opens the form filled with that question for editing; only the contact
        // name is changed before submitting.
        Intent intent = new Intent(app, AskGovSubmitActivity.class).putExtra("configSerializable", config()).putExtra("bean", mine);
        AskGovSubmitActivity activity = DetailHost.<AskGovSubmitActivity>open(intent).get();
        type(activity, R.id.BL_ET_name, "张三");
        submit(activity);

        // The question is sent in the background, so the test polls the stub server until the
        // reader's list holds an entry before reading its first item.
        DetailHost.await(() -> new JSONObject(myQuestions(uid)).getJSONArray("list").length() > 0);
        JSONObject sent = new JSONObject(myQuestions(uid)).getJSONArray("list").getJSONObject(0);
        assertEquals("张三", sent.getString("realName"));
        assertEquals("1", sent.getString("isOpen"));
    }

    @Test
    public void theRegionPickedInThePickerIsSent() throws Exception {
        ReaderApplication app = DetailHost.start();
        String uid = DetailHost.login(app).getMember().getUid();
        Intent intent = new Intent(app, AskGovSubmitActivity.class).putExtra("configSerializable", config());
        AskGovSubmitActivity activity = DetailHost.<AskGovSubmitActivity>open(intent).get();
        // Tapping the region field opens a popup picker, reached through the application's latest
        // popup window rather than the activity's own views.
        activity.findViewById(R.id.city_choice).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        // the server's regions, then the street of the one picked
        pick((GridView) picker.findViewById(R.id.up_grid), "城西区");
        pick((GridView) picker.findViewById(R.id.down_grid), "西园街道");
        type(activity, R.id.BL_ET_title, "路灯不亮");
        type(activity, R.id.BL_ET_content, "西园街道路灯坏了一周");
        submit(activity);

        DetailHost.await(() -> new JSONObject(myQuestions(uid)).getJSONArray("list").length() > 0);
        // The regionId the server stored for the first question in the list must be the id the
        // stub data gives this pick.
        assertEquals("21", new JSONObject(myQuestions(uid)).getJSONArray("list").getJSONObject(0).getString("regionId"));
    }

    /** Taps the picker's cell showing this name, once the picker lists it. */
    private static void pick(GridView grid, String name) throws Exception {
        // A one-element array lets the polling lambda hand the found position back out.
        int[] at = {-1};
        DetailHost.await(() -> {
            // The whole adapter is scanned on each poll and a later match overwrites an earlier
            // one, so the last cell showing the name is the one tapped.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (DetailHost.shows(grid.getAdapter().getView(i, null, grid), name)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The position also serves as the item id of the click.
        grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], at[0]);
    }

    private static String myQuestions(String uid) throws Exception {
        // The "\\A" delimiter makes Scanner.next return the whole reply body as one string.
        try (InputStream in = new URL(NewsServer.baseUrl() + "/app_if/myQa?userID=" + uid).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
