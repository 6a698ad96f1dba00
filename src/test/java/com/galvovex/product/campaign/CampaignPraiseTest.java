package com.galvovex.product.campaign;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;

/** The campaign list (style 221): praising a campaign counts it, marks it praised and keeps the count and the praised mark on a reload. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CampaignPraiseTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aPraisedCampaignCountsOneMore() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the campaign column under 服务, as ColumnUtil.openColumn opens it
        Column campaigns = new Column();
        campaigns.setColumnId(16);
        campaigns.setColumnName("活动");
        campaigns.setColumnStyle(221);
        ColumnFragmentActivity screen = DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", campaigns)).get();
        ListView list = (ListView) screen.findViewById(R.id.activitylist_fragment);
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // the hidden praise target's count takes no room in the row as it is laid out
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(0, row.findViewById(R.id.heart_count).getMeasuredHeight());
        TextView count = (TextView) row.findViewById(R.id.activity_great_count);
        int before = Integer.parseInt(count.getText().toString());
        row.findViewById(R.id.zan_layout).performClick();
        DetailHost.await(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.activity_great_cancle_image).getVisibility());

        // the list opened again counts the praise the server keeps, and only for that campaign
        ListView again = (ListView) DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", campaigns)).get().findViewById(R.id.activitylist_fragment);
        DetailHost.await(() -> again.getAdapter() != null && count(again, 0).equals(String.valueOf(before + 1)));
        assertEquals("0", count(again, 1));
        // and shows it praised, the praise being kept on the device
        View rowAgain = again.getAdapter().getView(again.getHeaderViewsCount(), null, again);
        assertEquals(View.VISIBLE, rowAgain.findViewById(R.id.activity_great_cancle_image).getVisibility());
        assertEquals(View.GONE, rowAgain.findViewById(R.id.activity_great_image).getVisibility());
    }

    /** The praise count the list's row at this position shows. */
    private static String count(ListView list, int position) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
        return ((TextView) row.findViewById(R.id.activity_great_count)).getText().toString();
    }
}
