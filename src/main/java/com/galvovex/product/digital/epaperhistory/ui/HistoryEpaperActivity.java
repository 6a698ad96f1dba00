/*
 * Shows a vertical list of paper titles beside a ViewPager with one page per paper, and fills both
 * from one asynchronous load. initPager wires the page listener and adapter, then starts a
 * HistoryLoaderImpl whose onLoading, onError and onSuccess callbacks drive the progress bar, a
 * tap-to-retry error layout and the building of the title rows. Tapping a title or swiping a page
 * moves the pager, and onPageSelected keeps the highlighted row and the scroll position in step by
 * comparing against lastPosition. When a page fragment reports a chosen date through
 * onDateSelected, the activity returns it as its result and closes.
 */
package com.galvovex.product.digital.epaperhistory.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.digital.BaseFragmentActivity;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.callback.LoadCallback;
import com.galvovex.product.digital.epaperhistory.loader.HistoryLoader;
import com.galvovex.product.digital.epaperhistory.loader.HistoryLoaderImpl;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.view.NfProgressBar;

public class HistoryEpaperActivity extends BaseFragmentActivity implements LoadCallback<EPaperResponse>, PerEpaperFragment.SelectDateCallBack {

    private String tag = "HistoryEpaperActivity";
    private LinearLayout errorLayout;
    private NfProgressBar progressBar;
    private LinearLayout topLayout;
    private ViewPager viewPager;
    private EpaperPagerAdapter adapter;
    private ScrollView scrollView;
    private HistoryLoader presenter;
    private EPaperResponse response;
    /**
     * Index of the row highlighted last; highlightPage and scrollToPage run only when a new
     * position differs from it, so selecting the same page again does no restyling or scrolling.
     */
    private int lastPosition = 0;
    private TextView[] titleViews;
    private View[] itemViews, leftIcons;
    /**
     * Cached pixel sizes where zero means not measured yet, so getScrollHeight and getCenterOffset
     * measure lazily on first use.
     */
    private int scrollViewHeight = 0, centerOffset = 0;
    /**
     * Static, so it is shared by every instance of this activity; onPaperClicked calls a method on
     * it, so setCurrentFragment must have been called before any title is tapped.
     */
    private static EpaperFragment selectedFragment;
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historypaper);
        initViews();
        initPager();
    }

    public void initViews() {
        errorLayout = (LinearLayout) findViewById(R.id.layout_error);
        TextView title = (TextView) findViewById(R.id.title_view_title);
        title.setText("");
        FrameLayout backBtn = (FrameLayout) findViewById(R.id.title_btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar = (NfProgressBar) findViewById(R.id.progressbar_loding);
        scrollView = (ScrollView) findViewById(R.id.scrlllview);
        viewPager = (ViewPager) findViewById(R.id.pager_layout);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored for getCurrentPosition, which PerEpaperFragment reads to save the page index.
            currentPosition = position;
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            // highlightPage and scrollToPage index the row arrays built in onSuccess, so they are
            // reached only for a position different from the last one.
            if (lastPosition != position) {
                highlightPage(position);
                scrollToPage(position);
            }
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The listener and adapter are in place before load starts, so onSuccess can call
     * notifyDataSetChanged and setCurrentItem on them; until then getCount returns 0 and no page
     * is created.
     */
    public void initPager() {
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter = new EpaperPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        presenter = new HistoryLoaderImpl();
        presenter.setCallback(this);
        presenter.load();
    }

    public static void setCurrentFragment(EpaperFragment fragment) {
        HistoryEpaperActivity.selectedFragment = fragment;
    }

    @Override
    public void onLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Throwable ex) {
        // Each error shows the layout and gives it a click listener that calls retryLoad;
        // onSuccess hides it again.
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLoad();
            }
        });
    }

    public void retryLoad() {
        // A rapid repeated tap, as decided by RepeatClickGuard, is ignored; the loader is
        // recreated with this activity as callback only if it is null, then loaded again.
        if (RepeatClickGuard.isShortRepeat()) return;
        if (presenter == null) {
            presenter = new HistoryLoaderImpl();
            presenter.setCallback(this);
        }
        presenter.load();

    }

    @Override
    public void onSuccess(EPaperResponse response) {
        // The error layout is hidden and the response stored before the empty check, so a null or
        // empty list builds no rows and leaves the adapter count at 0.
        errorLayout.setVisibility(View.GONE);
        this.response = response;
        if (response == null || response.papers == null || response.papers.size() <= 0) {
            return;
        }
        // Three parallel arrays indexed by paper position; highlightPage and scrollToPage rely on
        // them having equal length.
        titleViews = new TextView[response.papers.size()];
        leftIcons = new View[response.papers.size()];
        itemViews = new View[response.papers.size()];
        for (int i = 0; i < response.papers.size(); i++) {
            EPaperResponse.Paper paper = response.papers.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
            // The row's view id is its index, which onPaperClicked passes to setCurrentItem, so
            // row i always opens page i.
            v.setId(i);
            TextView tv = (TextView) v.findViewById(R.id.text);
            View line = v.findViewById(R.id.iv_itemhistory_lefticon);
            tv.setText(paper.name);
            titleViews[i] = tv;
            final int index = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPaperClicked(view, index);
                }
            });
            leftIcons[i] = (line);
            itemViews[i] = v;
            line.setBackgroundColor(Color.parseColor(themeColor));
            topLayout.addView(v);
        }
        // Row 0 is styled as selected first, matching lastPosition's starting value of 0.
        leftIcons[0].setVisibility(View.VISIBLE);
        titleViews[0].setBackgroundResource(R.color.color_histroy_gray);
        titleViews[0].setTextColor(Color.parseColor(themeColor));
        // Called before moving the pager so getCount reports the papers and setCurrentItem can go
        // past item 0.
        adapter.notifyDataSetChanged();
        // The last chosen paper is selected once the pager and the tab arrays are filled.
        if (viewPager.getCurrentItem() != (app.menuIndex)) {
            viewPager.setCurrentItem((app.menuIndex));
        }
        // Repeats onPageSelected's check here so the highlight and scroll still happen if moving
        // the pager reports no page change; whichever runs first updates lastPosition, so the
        // restyle is done once.
        if (lastPosition != app.menuIndex) {
            highlightPage(app.menuIndex);
            scrollToPage(app.menuIndex);
        }
        lastPosition = app.menuIndex;
    }

    public void onPaperClicked(View view, int position) {
        if (RepeatClickGuard.isShortRepeat()) return;
        EPaperResponse.Paper paper = response.papers.get(position);
        // The shared fragment is told the tapped index before the pager moves to that row's page.
        selectedFragment.setDateCheckId(position);
        viewPager.setCurrentItem(view.getId());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clear();
    }


    /**
     * Builds one PerEpaperFragment per paper, passing id, code and name under the argument keys
     * that PerEpaperFragment reads in onCreateView; getItem reads response, so pages are only
     * requested after onSuccess makes getCount nonzero.
     */
    private class EpaperPagerAdapter extends FragmentPagerAdapter {

        public EpaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PerEpaperFragment fragment = new PerEpaperFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("PER_EPAPER_ID", response.papers.get(position).id);
            arguments.putString("PER_EPAPER_CODE", response.papers.get(position).code);
            arguments.putString("PER_EPAPER_NAME", response.papers.get(position).name);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return response != null && response.papers != null ? response.papers.size() : 0;
        }
    }

    @Override
    public void onDateSelected(String date) {
        Log.e("onSelectDateListener : ", date);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectData", date);
        setResult(2001, returnIntent);
        finish();
    }

    /**
     * Resets every other row to a hidden left icon, transparent background and plain text colour,
     * then gives the chosen row a visible icon, gray background and themeColor text.
     */
    private void highlightPage(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i == position) continue;
            leftIcons[i].setVisibility(View.INVISIBLE);
            titleViews[i].setBackgroundResource(android.R.color.transparent);
            titleViews[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
        }
        leftIcons[position].setVisibility(View.VISIBLE);
        titleViews[position].setBackgroundResource(R.color.color_histroy_gray);
        titleViews[position].setTextColor(Color.parseColor(themeColor));
    }

    // scrolls so that the selected item sits in the middle of the scroll view
    private void scrollToPage(int position) {
        // Example: row top 600, row height 80 and scroll view height 400 give centerOffset 200 and
        // y = 600 - 200 + 40 = 440, so the row's centre at 640 lands at the viewport middle.
        int y = itemViews[position].getTop() - getCenterOffset() + getViewHeight(itemViews[position]) / 2;
        scrollView.smoothScrollTo(0, y);
    }

    private int getCenterOffset() {
        // Computed once; if the scroll view has not been laid out its height is 0, so the offset
        // stays 0 and is measured again on the next call.
        if (centerOffset == 0) {
            centerOffset = getScrollHeight() / 2;
        }
        return centerOffset;
    }

    private int getScrollHeight() {
        if (scrollViewHeight == 0) {
            scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewHeight(View v) {
        return v.getBottom() - v.getTop();
    }

    /**
     * Read by PerEpaperFragment to store the page index when a date is opened without login.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
}
