/*
 * Adds an error panel to the fragment base class. It is looked up inside rootView and then shown
 * or hidden.
 */
package com.galvovex.product.digital;

import android.view.View;
import android.widget.LinearLayout;

import com.galvovex.product.R;

public class EpaperBaseFragment extends BaseFragment {


    public View rootView;
    public LinearLayout errorLayout;


    /**
     * rootView must be set before this call. The panel is looked up again on every call, and
     * hideErrorLayout has no effect until this method has found it.
     */
    public void showErrorLayout() {
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }

    }


    public void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }


}
