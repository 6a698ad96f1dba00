/*
 * Searches against the stub server through SearchNewsActivity. A typed keyword finds its article,
 * a new keyword replaces the earlier results, and tapping a history row reruns that keyword alone.
 * rows counts only data rows, leaving out headers and footers. title reads the "title" entry of a
 * row's map item.
 */
package com.galvovex.product.search;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A keyword typed on the search screen finds the server's article; a new keyword replaces the results. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aKeywordFindsTheArticle() throws Exception {
        ReaderApplication app = DetailHost.start();
        // as the search column (style 313) opens it
        Intent intent = new Intent(app, SearchNewsActivity.class);
        intent.putExtra("columnId", "0");
        SearchNewsActivity search = DetailHost.<SearchNewsActivity>open(intent).get();

        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("公园");
        search.findViewById(R.id.bt_search_searchbt).performClick();

        final ListView results = (ListView) search.findViewById(R.id.lv_search_searchresult);
        // Waits until at least one data row is present.
        DetailHost.await(() -> results.getCount() > results.getHeaderViewsCount() + results.getFooterViewsCount());
        assertEquals("城东新建公园开放", title(results, 0));

        // a new keyword by the button: its results alone
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("剪纸");
        search.findViewById(R.id.bt_search_searchbt).performClick();
        // Waiting on the last row's title shows the new results have arrived. The single-row
        // assertion then shows the 公园 rows were replaced, not appended to.
        DetailHost.await(() -> rows(results) > 0 && title(results, rows(results) - 1).contains("剪纸"));
        assertEquals(1, rows(results));
        assertEquals("视频：非遗剪纸进校园", title(results, 0));
    }

    @Test
    public void aKeywordTakenFromTheHistoryReplacesTheResults() throws Exception {
        ReaderApplication app = DetailHost.start();
        SearchNewsActivity search = DetailHost.<SearchNewsActivity>open(new Intent(app, SearchNewsActivity.class).putExtra("columnId", "0")).get();
        final ListView results = (ListView) search.findViewById(R.id.lv_search_searchresult);
        for (String keyword : new String[] {"剪纸", "公园"}) {
            ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
            search.findViewById(R.id.bt_search_searchbt).performClick();
            // Each search is awaited before the next, so the history records them in order.
            DetailHost.await(() -> rows(results) > 0 && title(results, 0).contains(keyword));
        }

        // the history lists 公园, 剪纸: the reader taps 剪纸
        ListView history = (ListView) search.findViewById(R.id.search_history_lv);
        // The newest keyword comes first, so position 1 is 剪纸.
        history.getAdapter().getView(1, null, history).performClick();
        DetailHost.await(() -> rows(results) > 0 && title(results, rows(results) - 1).contains("剪纸"));
        // Only the one 剪纸 result remains, so the history tap also replaced the 公园 results.
        assertEquals(1, rows(results));
    }

    private static int rows(ListView results) {
        return results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount();
    }

    private static String title(ListView results, int row) {
        // Each item is a map, and the row index is offset past the headers.
        return String.valueOf(((Map<?, ?>) results.getItemAtPosition(results.getHeaderViewsCount() + row)).get("title"));
    }
}
