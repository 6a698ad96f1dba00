/*
 * Walks from the home screen's bottom tab bar to a leader's resume page against the stub server.
 * The test taps the fourth of five tabs, follows the link in its list, then taps the first region
 * and then the first leader. Each time it opens the next activity the application started through
 * DetailHost and checks that activity's class. The resume page's details must equal one expected
 * line. Every step waits through DetailHost.await, because list data arrives on the main looper.
 */
package com.galvovex.product.politicalSituation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.politicalSituation.ui.LocalPSleaderActivity;
import com.galvovex.product.politicalSituation.ui.LocalPoliticalSituationActivity;
import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The leaders tab (style 108): its header opens the local leaders by region, a region's leader
 * opens the resume page, which shows the leader's details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalLeadersTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aRegionsLeaderOpensWithTheResume() throws Exception {
        ReaderApplication app = DetailHost.start();
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        // getChildAt returns only views that are laid out, so all five tabs must exist before
        // index 3 is used.
        DetailHost.await(() -> tabs.getChildCount() == 5);
        // The arguments are position 3 and id 3, the fourth tab counting from zero.
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        // The tab's fragment builds its view later, so currentFragment's view is null until then.
        DetailHost.await(() -> home.currentFragment.getView() != null);
        ListView leaders = (ListView) home.currentFragment.getView().findViewById(R.id.polits_newslist);
        // The list needs more than two adapter items before the item after its header views is
        // drawn.
        DetailHost.await(() -> leaders.getAdapter() != null && leaders.getAdapter().getCount() > 2);
        // the header's link to the local leaders
        leaders.getAdapter().getView(leaders.getHeaderViewsCount(), null, leaders).findViewById(R.id.polits_golist).performClick();

        // The link starts its screen through the application, so the intent is read from the
        // application's shadow.
        Activity local = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        assertEquals(LocalPoliticalSituationActivity.class, local.getClass());
        ListView towns = (ListView) local.findViewById(R.id.locps_newslist2);
        DetailHost.await(() -> towns.getAdapter() != null && towns.getAdapter().getCount() > 0);
        // A freshly drawn view of row 0 is passed with position 0 and id 0, as a tap on the first
        // region would.
        towns.performItemClick(towns.getAdapter().getView(0, null, towns), 0, 0);

        Activity townLeaders = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        assertEquals(LocalPSleaderActivity.class, townLeaders.getClass());
        ListView list = (ListView) townLeaders.findViewById(R.id.local_ps_header_list);
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // This row view is never attached to the list, so the tap only works through a listener
        // set on the view itself.
        list.getAdapter().getView(0, null, list).performClick();

        Activity resume = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        assertEquals(PoliticalSituationArticleActivity.class, resume.getClass());
        TextView details = (TextView) resume.findViewById(R.id.psarticleresume_content);
        // The page fills its details after loading, so the test waits for any text before
        // comparing it exactly.
        DetailHost.await(() -> details.getText().length() > 0);
        assertEquals("主持东关街道全面工作。", details.getText().toString());
    }
}
