package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.product.discovery.ui.adapter.DiscoveryQuestionAdapter;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * Collapsible text: shows at most getMaxLine() lines of its inner text view; once the text is
 * laid out it tells the adapter how many lines the whole text needs, so the adapter can expand it.
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 2;

    private final TextView mTextView;
    private DiscoveryQuestionAdapter adapter;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TypefaceTextView(context);
        addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(DiscoveryQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    public void setText(CharSequence text) {
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mTextView.setText(text);
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.setContentLine(mTextView.getLineCount());
                }
                mTextView.setMaxLines(COLLAPSED_LINES);
            }
        });
    }

    public int getMaxLine() {
        return COLLAPSED_LINES;
    }

    public TextView getmTextView() {
        return mTextView;
    }
}
