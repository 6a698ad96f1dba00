/*
 * Hosts a stream list and, for one column type, a themed title bar above it. onCreate reads the
 * Column from the arguments and keeps its type. onCreateView inflates the layout, binds the views
 * and places a fresh stream list child fragment in the container. It then calls applyTitleStyle,
 * which uses the application's uiConfig to decide whether the title bar is shown and how it is
 * coloured, sized and given a background image.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.CommonUtils;

//人民日报基础fragment
public class PeoplesDailyNewsFragment extends Fragment {
    @Bind(R.id.tv_living_title)
    TextView titleView;
    @Bind(R.id.title_bar_layout)
    RelativeLayout tool_bar_layout;
    /**
     * Copied from the Column in onCreate; they stay null and 0 when no Column was passed.
     */
    private String columnType;
    private int styleIndex;
    private Column column;
    ReaderApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ReaderApplication.getInstance();
        // The Column must be stored in the arguments under the exact key "Coloum". getArguments()
        // must not be null, or this line throws.
        column = (Column) getArguments().getSerializable("Coloum");
        if (column != null) {
            columnType = column.getColumnType();
            styleIndex = column.getColumnStyleIndex();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_people_daily, null, false);
        ButterKnife.bind(this, view);
        ReaderApplication application = ReaderApplication.getInstance();
        // Each new view replaces the container's content with a new stream list built from the
        // application's streamConfig. commitAllowingStateLoss still commits after the host state
        // has been saved, but the change can be lost if that state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.container_people, StreamPageUtils.createStreamListFragment(application.streamConfig)).commitAllowingStateLoss();
        // Must run after ButterKnife.bind, because it reads and changes the bound titleView and
        // tool_bar_layout.
        applyTitleStyle();
        return view;
    }

    //标题栏样式修改
    public void applyTitleStyle() {
        // The bar is shown only when the column type equals "4003"; any other type, blank or null,
        // hides it.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if (column != null && !StringUtils.isBlank(column.getCasNames())) {
                titleView.setText(column.getCasNames());
            } else {
                // Used when there is no Column or its CasNames is blank.
                titleView.setText("人民日报");
            }
            // Top style 1 passes all bar theming to ThemeUtils. Otherwise the configured theme
            // colour is parsed with Color.parseColor, which throws IllegalArgumentException for a
            // string it cannot parse.
            if (app != null && app.uiConfig != null && app.uiConfig.getTopSyle() == 1) {
                ThemeUtils.applyTitleBarTheme(getActivity(), tool_bar_layout, titleView);
            } else {
                if (app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                    tool_bar_layout.setBackgroundColor(Color.parseColor(app.uiConfig.getThemeColor()));
                }
            }
            // With a top image, the bar height becomes the status bar dimension plus 50dp. For
            // example, at density 3 with a 75px status bar dimension, the height is 75 + 150 =
            // 225px.
            if (app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getTopImage())) {
                titleView.setTextColor(getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tool_bar_layout.getLayoutParams();
                int statusBar = (int) getActivity().getResources().getDimension(R.dimen.statusbar_view_height);
                layoutParams.height = statusBar + CommonUtils.dp2px(getActivity(), 50.0F);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                tool_bar_layout.setLayoutParams(layoutParams);
                if (!StringUtils.isBlank(app.uiConfig.getTopImage())) {
                    ThemeUtils.setTopImage(getActivity(), tool_bar_layout, app.uiConfig.getTopImage());
                }
            }
        } else {
            tool_bar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references taken in onCreateView.
        ButterKnife.unbind(this);
    }

}
