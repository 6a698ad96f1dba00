/*
 * A text view whose label and enabled state follow an int state. setState stores the value and
 * refreshes both at once. Every constructor calls showState, so a new button shows the follow
 * label.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.R;

/**
 * Follow toggle of a question. States: 0 not followed, 1 request running, 2 followed; each state
 * shows its own label.
 */
public class FollowButton extends TypefaceTextView {

    private int state;

    public FollowButton(Context context) {
        super(context);
        showState();
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showState();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        showState();
    }

    /**
     * Any value other than 1 or 2, including negatives, shows the follow label. Only state 1
     * disables the view, so it takes no taps while a request runs.
     */
    private void showState() {
        if (state == 1) {
            setText(R.string.follow_button_loading);
        } else if (state == 2) {
            setText(R.string.follow_button_followed);
        } else {
            setText(R.string.follow_button_follow);
        }
        setEnabled(state != 1);
    }
}
