package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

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

/** A service column (style 104) shows its sub-columns in a 2-column grid, before and after a reload. */
@RunWith(RobolectricTestRunner.class)
public class ServiceColumnGridTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void theGridKeepsTwoColumnsAfterARetry() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the server's service column, which sets no column count (topCount 0)
        Column column = new Column();
        column.setColumnId(10);
        column.setColumnName("服务");
        column.setColumnStyle(104);
        Intent intent = new Intent(app, ColumnFragmentActivity.class);
        intent.putExtra("column", column);
        ColumnFragmentActivity screen = DetailHost.<ColumnFragmentActivity>open(intent).get();
        ListView list = (ListView) screen.findViewById(R.id.newslist_homeserrvice);
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        assertEquals(2, columnsOf(list));

        // the retry reads the column again, then its sub-columns
        android.widget.ListAdapter before = list.getAdapter();
        screen.findViewById(R.id.btn_refresh).performClick();
        DetailHost.await(() -> list.getAdapter() != before);
        assertEquals(2, columnsOf(list));
    }

    /** The columns of the grid row as it is laid out. */
    private static int columnsOf(ListView list) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return ((GridView) row.findViewById(R.id.service_gridview)).getNumColumns();
    }
}
