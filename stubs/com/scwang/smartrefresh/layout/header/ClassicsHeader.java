// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves.
// The header: a line of text saying what pulling does now.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Shows text only, unlike the library's ClassicsHeader, which also shows an arrow, a progress icon
 * and the time of the last update.
 */
public class ClassicsHeader extends FrameLayout implements RefreshHeader {
    private final TextView title;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        title = new TextView(context);
        title.setText("下拉可以刷新");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.ReleaseToRefresh) {
            title.setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing) {
            title.setText("正在刷新...");
        } else {
            title.setText("下拉可以刷新");
        }
    }
}
