package com.galvovex.product.askgov;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.askgov.ui.AskGovSubmitActivity;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskGovSubmitValidationTest {

    private static void type(AskGovSubmitActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String submit(AskGovSubmitActivity activity) throws InterruptedException {
        Thread.sleep(1100); // past the repeat-tap guard
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theFormIsCheckedFieldByFieldBeforeAnythingIsSent() throws Exception {
        ReaderApplication app = ReaderApplication.getInstance();
        // a reader who is not logged in (the cache outlives other tests)
        CacheManager.getInstance(app).remove("login_siteID_" + ReaderApplication.siteId);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, AskGovSubmitActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        QaConfBean config = new Gson().fromJson("{\"auditRule\":1,\"groups\":[{\"groupId\":1,\"groupName\":\"城市建设\"}],"
                + "\"departments\":[{\"departmentId\":1,\"departmentName\":\"住建局\"}]}", QaConfBean.class);
        Intent intent = new Intent(app, AskGovSubmitActivity.class).putExtra("configSerializable", config);
        AskGovSubmitActivity activity = Robolectric.buildActivity(AskGovSubmitActivity.class, intent).setup().get();

        assertEquals("请输入提问标题", submit(activity));
        type(activity, R.id.BL_ET_title, "路灯不亮");
        assertEquals("请输入提问内容", submit(activity));
        type(activity, R.id.BL_ET_content, "东街路灯坏了一周");
        assertEquals("请输入联系人姓名", submit(activity));
        type(activity, R.id.BL_ET_name, "张三");
        type(activity, R.id.BL_ET_tel, "12345");
        assertEquals("手机号码格式不正确，请重新输入", submit(activity));
    }
}
