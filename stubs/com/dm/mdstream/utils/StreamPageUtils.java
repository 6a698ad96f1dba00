// Stand-in for the content-stream SDK (com.dm.mdstream), which no registry serves. The stream's
// content comes from that vendor's service, which is not reachable: the list page is empty.
package com.dm.mdstream.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class StreamPageUtils {
    public static Fragment createStreamListFragment(Object streamConfig) {
        return new StreamListFragment();
    }

    public static class StreamListFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
