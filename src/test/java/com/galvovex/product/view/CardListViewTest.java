/*
 * Creates two CardListView instances in a plain Robolectric activity and gives share data and a
 * time text to the first one only. Reading the header TextViews then shows the first view displays
 * that data while the second keeps empty text.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.widget.TextView;

import com.galvovex.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The style 212 card list: each card view shows the prices and time given to it. */
@RunWith(RobolectricTestRunner.class)
public class CardListViewTest {

    @Test
    public void eachCardViewShowsItsOwnData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Besides the context, each view gets null, a number and two empty strings; only the
        // number differs between the two views.
        CardListView first = new CardListView(activity, null, 1, "", "");
        CardListView second = new CardListView(activity, null, 2, "", "");
        HashMap<String, Object> share = new HashMap<String, Object>();
        share.put("name", "上证指数");
        share.put("price", "3050.12");
        share.put("change", "+0.52%");
        share.put("chg", 1);
        ArrayList<HashMap<String, Object>> shares = new ArrayList<HashMap<String, Object>>();
        shares.add(share);

        first.setShareData(shares);
        first.setDataTimeText("09:30");

        assertEquals("上证指数", text(first, R.id.datacolumn_header_title1));
        assertEquals("3050.12", text(first, R.id.datacolumn_header_price1));
        assertEquals("09:30", text(first, R.id.datacolumn_header_time));
        // The second view's empty title shows that the data set on the first view is not shared
        // with another instance.
        assertEquals("", text(second, R.id.datacolumn_header_title1));
    }

    private static String text(CardListView view, int id) {
        // Each id is cast to TextView, so an id that names another kind of view throws
        // ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
