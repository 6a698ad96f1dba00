/*
 * Adds pull-to-refresh and load-more to a news list. A header row sits above the items and is
 * hidden with negative top padding. Touch moves grow that padding through a small state machine,
 * and releasing far enough switches to the refreshing state and calls the refresh listener. When
 * the last item scrolls into view, the bottom listener is called once. The header's last-updated
 * label reads the time stored in shared preferences under the current column id, which is written
 * on each finished refresh and on each `BaseAdapter` set.
 */
package com.galvovex.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: `headerState` starts at `DONE`, touch moves switch it between the two pull
     * states, and it stays `REFRESHING` until `finishRefresh` is called.
     */
    private static final int RELEASE_To_REFRESH = 0;
    private static final int PULL_To_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    private OnGetBottomListener getBottomListener;
    private OnScrollListener scrollListener;
    private OnRefreshListener refreshListener;

    private LayoutInflater inflater;

    private LinearLayout headerView;

    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    private ImageView arrowImageView;
    private MaterialProgressBar progressBar;

    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;

    /**
     * Finger travel is divided by this before it becomes header padding, so the header shows one
     * pixel for every three pixels dragged.
     */
    private final static int RATIO = 3;

    /**
     * True while the list is not idle; `onInterceptTouchEvent` then claims every event.
     */
    private boolean scrolling = false;
    /**
     * Holds `getY` at the pull's start and `getRawY` on each move; `animateHeaderBack` compares it
     * with `touchDownY` to pick a direction.
     */
    private float lastRawY;
    private float interceptDownY;
    private int headerWidth;
    /**
     * Height of the inflated header alone, which is both the hidden offset and the pull distance
     * (divided by `RATIO`) needed to arm a refresh.
     */
    private int headerHeight;
    /**
     * Header height plus any view added through the one-argument `addHeaderView`; hiding the
     * header uses this value.
     */
    private int headerTotalHeight;
    private int addedHeaderHeight;
    private int touchDownY;
    private int firstVisibleItem; // 当前屏幕可见的第一条item记录的索引值
    private int headerState;
    private boolean headerAdded;
    private boolean pullStarted;
    /**
     * Set when a pull crosses the release threshold and cleared on up or cancel.
     */
    private boolean refreshPending;
    /**
     * Stays false until a refresh listener is set, and `onTouchEvent` skips all pull handling
     * while it is false.
     */
    private boolean refreshable;

    // for guesture
    private GestureDetector gestureDetector;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Key in the "columnId" preferences file under which refresh times are stored and read.
     */
    private String columnId = "";
    /**
     * Lets `updateLastUpdateText` rebuild the label only on the first touch after construction,
     * `finishRefresh` or `startRefresh`.
     */
    private boolean showUpdateTime = true;
    private ArrayList<Column> columns = new ArrayList<Column>();

    private int columnIndex;
    private RelativeLayout contentLayout;
    /**
     * Guards against repeated bottom callbacks while the last item stays in view; `onScroll`
     * clears it when the bottom leaves view.
     */
    private boolean loadingMore;
    /**
     * Drives the animated padding changes that `computeScroll` applies.
     */
    private Scroller scroller;
    private String themeColor = "#D24844";
    private boolean pendingBottomLoad = false;
    private boolean scrollEnabled = true;

    public ListViewOfNews(Context context) {
        super(context);
        this.context = context;
        initHeader(context);
    }

    public void clearLoadingMore() {
        loadingMore = false;
    }

    public LinearLayout getHeaderView() {
        return headerView;
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initHeader(context);
    }

    /**
     * Builds the header and the defaults in a fixed order: theme color, then views, then
     * measuring, hiding, attaching and sizing.
     */
    private void initHeader(Context context) {
        themeColor = ReaderApplication.getInstance().uiConfig.getThemeColor();
        if (StringUtils.isBlank(themeColor)) {
            themeColor = "#D24844";
        }
        if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
            themeColor = "#999999";
        }
        // A color longer than seven characters, such as the alpha form "#AARRGGBB", is replaced by
        // the default.
        if (themeColor.length() > 7) {
            themeColor = "#D24844";
        }
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        inflater = LayoutInflater.from(context);

        headerView = (LinearLayout) inflater.inflate(R.layout.listview_refresh_header, null);
        prefs = context.getSharedPreferences("columnId", Context.MODE_PRIVATE);
        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        progressBar = (MaterialProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);
        contentLayout = (RelativeLayout) headerView.findViewById(R.id.layoutContent);

        // The header is measured by hand because it has no parent yet, and its height is needed
        // before the negative padding can hide it.
        measureHeaderView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        headerView.setPadding(0, headerHeight * -1, 0, 0);
        headerView.invalidate();

        Drawable drawable = context.getResources().getDrawable(
                R.drawable.nf_progres_logo);
        drawable = DrawableUtils.tintDrawable(drawable, Color.parseColor(themeColor));
        arrowImageView.setImageDrawable(drawable);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        // This three-argument call goes to `ListView`, so the header becomes list position 0 and
        // cannot be selected; the one-argument override below is not used here.
        addHeaderView(headerView, null, false);
        applyNightTheme();
        // At this point no extra view has been added, so this equals `headerHeight`.
        headerTotalHeight = headerView.getMeasuredHeight();
        // The list's real scroll listener is always this object; the public `setOnScrollListener`
        // only stores a listener to forward to.
        super.setOnScrollListener(this);

        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());

        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());

        rotateDownAnim.setDuration(200);
        rotateDownAnim.setFillAfter(true);

        headerState = DONE;

        // Pull-to-refresh stays off until `setonRefreshListener` turns it on.
        setRefreshable(false);

        gestureDetector = new GestureDetector(new VerticalScrollListener());

    }

    /**
     * While the list is moving, the list keeps every event. Otherwise it intercepts only when the
     * gesture detector sees a mostly vertical scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        if (scrolling) {
            return true;
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    interceptDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves that began in the top 200 pixels are never intercepted here and are
                    // not passed to the gesture detector.
                    if (interceptDownY < 200) {
                        return false;
                    }
                    break;
            }
            return gestureDetector.onTouchEvent(ev);
        }
    }

    /**
     * Forwards the event to the external listener first, then records the first visible position
     * that the pull logic reads.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        this.firstVisibleItem = firstVisibleItem;
        //翻页模式
        if (visibleItemCount + firstVisibleItem > totalItemCount - 1) {
            // Requiring `firstVisibleItem > 0` keeps a list that fits on one screen from asking
            // for more.
            if (firstVisibleItem > 0 && !loadingMore) {
                callOnGetBottom();
                loadingMore = true;
            }
        } else {
            loadingMore = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
        if (pendingBottomLoad && scrollState == SCROLL_STATE_IDLE) {
            callOnGetBottom();
            pendingBottomLoad = false;
        }
        // The flag is updated after the callbacks run, so `onInterceptTouchEvent` sees the new
        // state on the next event.
        scrolling = scrollState != SCROLL_STATE_IDLE;
    }


    /**
     * Pull handling runs only when refreshable. The event is always passed to `ListView`
     * afterwards, so normal scrolling still happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshable()) {
            // The label is refreshed before `showUpdateTime` is cleared, so the elapsed time is
            // worked out once per gesture cycle rather than on every move.
            updateLastUpdateText();
            showUpdateTime = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching down stops any header animation still running, so the new pull
                    // starts from the current padding.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    // A pull can only start while position 0, the header row, is the first visible
                    // item.
                    if (firstVisibleItem == 0 && !pullStarted) {
                        pullStarted = true;
                        touchDownY = (int) event.getY();
                        lastRawY = touchDownY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int headerPaddingTop = headerView.getPaddingTop();
                    if (headerState != REFRESHING && headerState != LOADING) {

                        // A short pull with no added view just hides the header. With an added
                        // view, `animateHeaderBack` decides how far to settle.
                        if (headerState == PULL_To_REFRESH) {
                            if (!headerAdded) {
                                headerState = DONE;
                            }
                            if (headerAdded)
                                animateHeaderBack(headerPaddingTop);
                            updateHeaderState();
                        }

                        // Releasing past the threshold starts the refresh: the header is pinned
                        // open and the listener is called once.
                        if (headerState == RELEASE_To_REFRESH) {
                            headerState = REFRESHING;
                            updateHeaderState();
                            callOnRefresh();
                        }
                    }
                    pullStarted = false;
                    refreshPending = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A gesture taken away before the finger lifts settles the header as a short
                    // pull's release does, without a refresh, and ends the pull.
                    if (headerState == PULL_To_REFRESH || headerState == RELEASE_To_REFRESH) {
                        headerState = headerAdded ? PULL_To_REFRESH : DONE;
                        if (headerAdded)
                            animateHeaderBack(headerView.getPaddingTop());
                        updateHeaderState();
                    }
                    pullStarted = false;
                    refreshPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curY = (int) event.getY();
                    if (!pullStarted) {
                        if (firstVisibleItem == 0) {
                            pullStarted = true;
                            touchDownY = curY;
                        }
                    }
                    lastRawY = event.getRawY();
                    // Moves of 25 pixels or less from the start point are ignored, so taps do not
                    // change the header.
                    if (Math.abs(curY - touchDownY) > 25) {

                        if ((headerState != REFRESHING && pullStarted && headerState != LOADING)) {
                            if (headerState == RELEASE_To_REFRESH) {
                                // Keeps the list at its top while the header is being pulled.
                                setSelection(0);
                                // Going back below the threshold disarms the refresh; with
                                // `headerHeight` 150, a drag under 450 pixels returns to the pull
                                // state.
                                if ((curY - touchDownY) / RATIO < headerHeight
                                        && (curY - touchDownY) > 0) {
                                    headerState = PULL_To_REFRESH;
                                    updateHeaderState();
                                } else if ((curY - touchDownY) <= 0) {
                                    headerState = DONE;
                                    updateHeaderState();
                                }
                            }

                            if (headerState == PULL_To_REFRESH) {
                                setSelection(0);
                                // Example: with `headerHeight` 150, a drag of 450 pixels gives 450
                                // / 3 = 150, which arms the release.
                                if ((curY - touchDownY) / RATIO >= headerHeight) {
                                    headerState = RELEASE_To_REFRESH;
                                    refreshPending = true;
                                    updateHeaderState();
                                } else if ((curY - touchDownY) <= 0) {
                                    headerState = DONE;
                                    updateHeaderState();
                                }
                            }

                            if (headerState == DONE) {
                                if ((curY - touchDownY) > 0) {
                                    headerState = PULL_To_REFRESH;
                                    updateHeaderState();
                                }
                            }

                            // Padding follows the drag. For example, `headerHeight` 150 and a drag
                            // of 300 give -150 + 100 = -50.
                            if (headerState == PULL_To_REFRESH) {
                                headerView.setPadding(0, headerHeight * -1
                                        + (curY - touchDownY) / RATIO, 0, 0);

                            }

                            if (headerState == RELEASE_To_REFRESH) {
                                headerView.setPadding(0, (curY - touchDownY)
                                        / RATIO - headerHeight, 0, 0);
                            }
                        }
                        // Once a real vertical pull is under way, parent views may no longer take
                        // the gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each frame of a running scroller animation is applied as header top padding;
     * `postInvalidate` asks for the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            Log.d("dev.ab", "------------scroll : " + scroller.getCurrY());
            getHeaderView().setPadding(0, scroller.getCurrY(), 0, 0);
            postInvalidate();
        }
    }

    /**
     * Puts the view inside the refresh header's content area instead of adding a new list row, and
     * hides the now taller header. It returns early on null and must run after `initHeader` has
     * set `contentLayout`.
     */
    @Override
    public void addHeaderView(View v) {
        if (v == null) {
            return;
        }
        contentLayout.addView(v);
        measureHeaderView(v);
        addedHeaderHeight = v.getMeasuredHeight();
        headerAdded = true;
        headerTotalHeight += addedHeaderHeight;
        headerView.setPadding(0, headerTotalHeight * -1, 0, 0);
    }

    /**
     * `from` is the current top padding, so `headerTotalHeight + from` is the visible height. The
     * header settles to show exactly the added view, with padding -(total - added), or hides
     * fully. Example: total 250, added 100, from -160 gives 90 visible; 90 > 75, so it scrolls by
     * 10 to -150.
     */
    private void animateHeaderBack(int from) {
        if (headerTotalHeight + from != addedHeaderHeight) {

            // When more than three quarters of the added view is showing, the header always
            // settles to show the added view.
            if (headerTotalHeight + from > addedHeaderHeight * 0.75) {
                scroller.startScroll(0, from, 0, -(headerTotalHeight - addedHeaderHeight) - from, 200);
                postInvalidate();
            } else if (headerTotalHeight + from > 0 && headerTotalHeight + from < addedHeaderHeight * 0.25) {
                if (touchDownY - lastRawY < 0) {
                    scroller.startScroll(0, from, 0, -(headerTotalHeight - addedHeaderHeight) - from, 200);
                    postInvalidate();
                } else {
                    headerState = DONE;
                    scroller.startScroll(0, from, 0, -headerTotalHeight - from, 200);
                    postInvalidate();
                }
            } else {
                if (touchDownY - lastRawY < 0) {
                    scroller.startScroll(0, from, 0, -(headerTotalHeight - addedHeaderHeight) - from, 200);
                    postInvalidate();
                } else {
                    headerState = DONE;
                    scroller.startScroll(0, from, 0, -headerTotalHeight - from, 200);
                    postInvalidate();
                }
            }
        }
    }

    /**
     * Updates the header's views to match `headerState`. Only the refreshing and done states set
     * the padding; the pull states leave it to the move handler.
     */
    @SuppressLint("NewApi")
    private void updateHeaderState() {
        switch (headerState) {
            case RELEASE_To_REFRESH:
                Log.i("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===0");
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_release_label));
                break;

            case PULL_To_REFRESH:
                Log.i("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===1");
                progressBar.setVisibility(View.GONE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.setVisibility(View.VISIBLE);
                if (refreshPending) {
                    refreshPending = false;
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                } else {
                    tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                }
                break;

            case REFRESHING:
                Log.i("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===2:");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.requestLayout();
                progressBar.requestFocus();
                // Refreshing pins the header fully open with a 6 dp top gap, whatever the drag
                // left behind.
                headerView.setPadding(0, CommonUtils.dp2px(context, 6f), 0, 0);
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_refreshing_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;

            case DONE:
                Log.i("ListViewOfNews", "ListViewOfNews===changeHeaderViewByState===3");
                // Done hides the whole header, added view included.
                headerView.setPadding(0, headerTotalHeight * -1, 0, 0);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setText(context.getString(R.string.pull_to_refresh_pull_label));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Setting a refresh listener also turns pull-to-refresh on.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        setRefreshable(true);
    }

    public void setOnGetBottomListener(OnGetBottomListener getBottomListener) {
        this.getBottomListener = getBottomListener;
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnGetBottomListener {
        public void onGetBottom();
    }

    /**
     * Called by the owner when loading ends. It writes the current time for the column, hides the
     * header, and lets the next touch refresh the label.
     */
    public void finishRefresh() {
        headerState = DONE;
        Date date = new Date();
        // `commit` writes synchronously, so the time is stored before the header updates.
        prefs.edit().putLong(columnId, date.getTime()).commit();
        updateHeaderState();
        showUpdateTime = true;
    }

    /**
     * Shows the refreshing header without calling the refresh listener, for refreshes started in
     * code.
     */
    public void startRefresh() {
        headerState = REFRESHING;
        updateHeaderState();
        showUpdateTime = true;
    }

    private void callOnRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void callOnGetBottom() {
        if (getBottomListener != null) {
            getBottomListener.onGetBottom();
        }
    }

    /**
     * Height is exact when the layout params give a positive height, otherwise unspecified so the
     * view takes its content height. Missing params default to match-parent width and wrap-content
     * height.
     */
    private void measureHeaderView(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int w = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int h;
        int height = lp.height;
        if (height > 0) {
            h = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else {
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(w, h);
    }

    /**
     * This overload runs only when the argument's static type is `BaseAdapter`. It stamps the
     * column's update time before the adapter is attached.
     */
    public void setAdapter(BaseAdapter adapter) {
        Date date = new Date();
        prefs.edit().putLong(columnId, date.getTime()).commit();
        super.setAdapter(adapter);
    }


    /**
     * Should be called before `setAdapter` or `finishRefresh`; otherwise times go under the empty
     * default key.
     */
    public void setDateByColumnId(int currentColumnId) {
        columnId = String.valueOf(currentColumnId);
        Log.i("ListViewOfNews", "ListViewOfNews===currentColumnId===" + columnId);
    }

    public void updateLastUpdateText() {
        if (showUpdateTime) {
            Long thisTime = new Date().getTime();
            // A column with no stored time reads as 0, which is passed as is to the elapsed-time
            // formatter.
            Long lastTime = prefs.getLong(columnId, 0);
            String time = com.galvovex.product.util.DateUtils.formatElapsed(thisTime, lastTime);
            lastUpdatedTextView.setText(time + "更新");
        }
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {

            // Equal distances count as vertical, so diagonal scrolls are intercepted too.
            if (Math.abs(distanceY) >= Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Position 0 is the refresh header row, so 0 means the list is at its very top.
     */
    public int getFirstItemIndex() {
        return firstVisibleItem;
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    /**
     * Stores the listener for forwarding only; replacing the list's own listener would stop the
     * bottom detection and the pull tracking.
     */
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * 应用夜间模式
     */
    public void applyNightTheme() {
        // Reads "nightState" from the "NightModeMsg" preferences, default false, each time it is
        // called, so it can be called again after the mode changes.
        if (headerView != null) {
            if (ReaderApplication.getInstance().getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false)) {
                headerView.setBackgroundColor(getContext().getResources().getColor(R.color.card_bg_night));
                if (headerView != null) {
                    tipsTextView.setTextColor(getContext().getResources().getColor(R.color.night_999999));
                }
                if (lastUpdatedTextView != null) {
                    lastUpdatedTextView.setTextColor(getContext().getResources().getColor(R.color.night_999999));
                }
            } else {
                headerView.setBackgroundColor(getContext().getResources().getColor(R.color.card_bg_day));
                if (headerView != null) {
                    tipsTextView.setTextColor(getContext().getResources().getColor(R.color.text_color_333));
                }
                if (lastUpdatedTextView != null) {
                    lastUpdatedTextView.setTextColor(getContext().getResources().getColor(R.color.text_color_333));
                }
            }
        }
    }
}
