/*
 * Shows a service screen with a pinned section at the top and one grid of child columns for each
 * parent column below it. loadData creates the presenter, which answers through showColumns with
 * the parent list and through showSubColumns with the children of a parent id. The whole screen is
 * rebuilt only once every parent has its child list. That rebuild also reconciles the pinned list
 * loaded from the cache against the fresh children and saves it under a key built from userId and
 * attId. One editMode flag is shared by the manage button, long presses and both adapters. It
 * switches taps between opening a column and adding or removing pins, and dragging reorders
 * topColumns through an ItemTouchHelper.
 */
package com.galvovex.product.home.ui;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.HomeServiceView;
import com.galvovex.product.home.presenter.ServiceColumnsPresenter;
import com.galvovex.product.home.ui.adapter.ServiceGridAdapter;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：服务栏目
 *
 */
@SuppressLint("NewApi")
public class HomeServiceFragment extends BaseFragment implements HomeServiceView {
    /**
     * Set by the view binder from the layout and set back to null by its unbind, which is why some
     * uses below check them for null first.
     */
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.service_layout)
    LinearLayout serviceLayout;
    @Bind(R.id.layout_home_service)
    LinearLayout layout_home_service;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.tool_bar_layout)
    RelativeLayout tool_bar_layout;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.layout_service_bg)
    RelativeLayout layout_service_bg;
    /**
     * Views inside the pinned section, assigned each time showSubColumns builds it, so they are
     * null until the first complete load.
     */
    private LinearLayout serviceTopBg;
    private RelativeLayout serviceTopLayout;
    private TextView editTipView;
    private TextView serviceTopTitle;
    private TypefaceTextView serviceTopTip;
    private TypefaceTextView managerButton;
    /**
     * Null until the pinned section is built; the manage button checks this before acting.
     */
    private ServiceGridAdapter serviceTopAdapter;
    /**
     * Created once in initViewsAndEvents and attached in showSubColumns to each newly inflated
     * pinned grid.
     */
    private ItemTouchHelper itemTouchHelper;
    private String parentColumnName;
    private Column column;
    private String columnType;
    /**
     * Parent columns from the last showColumns call; its size is the number of child lists
     * showSubColumns waits for.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Stays -1 when neither the thisAttID argument nor a passed column supplies an id; it is sent
     * with every load request and used in the cache key.
     */
    private int attId = 0;
    /**
     * Set to "-1" for signed-out users, so the cache key can still be formed.
     */
    private String userId;
    private MyGridViewAdapter gridAdapter = null;
    /**
     * Child columns keyed by parent columnId; a later put for the same id replaces the earlier
     * list rather than adding another entry.
     */
    private HashMap<Integer, ArrayList<Column>> subColumnMap = new HashMap<>();
    /**
     * When true, taps on pinned items remove them, taps on grid badges add them, and opening
     * columns is suppressed.
     */
    private boolean editMode = false;
    /**
     * One adapter per bottom grid, refreshed whenever edit mode or the pins change so each cell's
     * badge follows.
     */
    private ArrayList<MyGridViewAdapter> gridAdapters = new ArrayList<>();
    /**
     * Pinned columns in display order, read from and written back to the cache entry
     * serviceTopColumns_<userId>_<attId>.
     */
    private List<Column> topColumns = new ArrayList<>();
    private ServiceColumnsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // An explicit thisAttID wins; -1 marks it as unset so a passed column can fill it in
        // below.
        this.attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : -1;
        this.parentColumnName = (bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "");
        // The key may be present but mapped to null, so the value is trimmed only when it is
        // non-null.
        if (this.parentColumnName != null) {
            this.parentColumnName = this.parentColumnName.trim();
        }
        this.column = (bundle.containsKey("column") ? (Column) bundle.getSerializable("column") : null);
        if (this.column != null) {
            // Example: a bundle with no thisAttID and a column whose id is 12 leaves attId at -1,
            // then sets it to 12 here.
            if (attId == -1) {
                this.attId = column.getColumnId();
            }
            // The column type decides in applyThemeStyle whether the toolbar is shown.
            this.columnType = this.column.getColumnType();
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {
        // The presenter exists only once this runs, which is why onViewClicked and onDestroy check
        // it for null.
        presenter=new ServiceColumnsPresenter(this);
        //加载服务栏目
        presenter.loadServiceColumns(attId);
        //判断是否开启护眼模式
        applyThemeStyle();
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        // Only btn_refresh is routed here, so every other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_refresh://网络错误页面刷新按钮
                if(presenter!=null){
                    presenter.loadServiceColumns(attId);
                    // The error view is hidden before the reload answers; showError or an empty
                    // showColumns shows it again.
                    layout_error.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void applyThemeStyle() {
        // Only night colors are set here, so in day mode the layout's own backgrounds stay.
        if (isNight) {
            layout_service_bg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            if (layout_error != null) {
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            }
            if (btn_refresh != null) {
                //为刷新按钮设置背景drawable
                btn_refresh.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            }
        }
        // Only a column type of exactly "4003" shows the toolbar, titled with the parent column
        // name; a blank or any other type hides it.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setText(parentColumnName);
            // The toolbar takes the app theme color only when a non-blank one is configured;
            // otherwise it keeps its layout background.
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            tool_bar_layout.setVisibility(View.GONE);
        }
        // themeColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or this
        // call throws.
        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showException(String message) {
        ToastUtils.showShort(context, message);
    }

    @Override
    public void showNetError() {
        ToastUtils.showShort(context, getResources().getString(R.string.network_error));
    }

    @Override
    public void showError(String message) {
        // The message is ignored; the error view with its refresh button is shown in its place.
        layout_error.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViewsAndEvents() {
        //注册
        EventBus.getDefault().register(this);
        // A signed-out user gets "-1", so every guest on the same attId shares one cached pin
        // list.
        if (account != null) {
            userId = account.getMember().getUserid();
        } else {
            userId = "-1";
        }
        // Pins are shown from the cache before any network data, e.g. user "u1" and attId 12 read
        // "serviceTopColumns_u1_12".
        List<Column> columnsList = mCache.getList("serviceTopColumns_" + userId + "_" + attId);
        if (columnsList != null) {
            topColumns.clear();
            topColumns.addAll(columnsList);
        }
        //置顶栏目的拖拽排序
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag in all four directions and no swipe, matching a 4-column grid.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //交换置顶栏目的位置
                Collections.swap(topColumns, viewHolder.getLayoutPosition(), target.getLayoutPosition());
                serviceTopAdapter.notifyItemMoved(viewHolder.getLayoutPosition(), target.getLayoutPosition());
                // Returning false leaves RecyclerView's own move bookkeeping alone; notifyItemMoved
                // already refreshes the grid.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        });

    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // The list is stored first so showSubColumns can compare its size against the number of
        // child lists received.
        this.columns = columns;
        // Clearing drops child lists from an earlier load, so a reload waits for every parent
        // again instead of building from stale data.
        subColumnMap.clear();
        // With no parents the count check in showSubColumns can never match, so only the error
        // view shows.
        if (columns.size() <= 0) {
            layout_error.setVisibility(View.VISIBLE);
        } else {
            layout_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubColumns(int id, ArrayList<Column> columns) {
        subColumnMap.put(id, columns);
        // Example: with 3 parents, the second callback leaves 2 entries and returns here, and the
        // third builds the screen.
        if (this.columns == null || this.columns.size() != subColumnMap.size()) {
            return;
        }
        //所有子栏目加载完毕后再构建界面
        ArrayList<Column> allDbCols = new ArrayList<>();
        // Children are flattened in parent order to form the full set of columns that may still be
        // pinned.
        for (Column column : this.columns) {
            allDbCols.addAll(subColumnMap.get(column.columnId));
        }

        //移除已下架栏目
        ListIterator<Column> lit = topColumns.listIterator();
        while (lit.hasNext()) {
            Column cacheMember = lit.next();
            if (allDbCols.contains(cacheMember)) {
                //替换相同cid的栏目
                for (Column dbMember : allDbCols) {
                    if (cacheMember.equals(dbMember)) {
                        lit.set(dbMember);
                    }
                }
            } else {
                lit.remove();
            }
        }
        // The reconciled list is saved at once, so a pin for a column that is no longer offered is
        // not restored later.
        mCache.put("serviceTopColumns_" + userId + "_" + attId, topColumns);
        // A fresh section is inflated on every build, and the fields are repointed to its views.
        LinearLayout serviceTopLayout = (LinearLayout) View.inflate(context, R.layout.service_top_layout, null);
        serviceTopBg = (LinearLayout) serviceTopLayout.findViewById(R.id.layout_service_top_bg);
        this.serviceTopLayout = (RelativeLayout) serviceTopLayout.findViewById(R.id.layout_service_top);
        serviceTopTitle = (TextView) serviceTopLayout.findViewById(R.id.service_top_title);

        if (readApp != null && readApp.nightMode) {
            serviceTopBg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));//护眼模式背景色
            this.serviceTopLayout.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));//护眼模式cardview背景色
            serviceTopTitle.setTextColor(context.getResources().getColor(R.color.night_999999));
        } else {
            serviceTopTitle.setTextColor(context.getResources().getColor(R.color.text_color_333));
            serviceTopBg.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            this.serviceTopLayout.setBackgroundColor(context.getResources().getColor(R.color.service_item_bg));
        }

        editTipView = (TextView) serviceTopLayout.findViewById(R.id.service_edit_tip);
        serviceTopTip = (TypefaceTextView) serviceTopLayout.findViewById(R.id.service_top_tip);
        managerButton = (TypefaceTextView) serviceTopLayout.findViewById(R.id.tv_manager);
        //带边框的drawable
        Drawable drawable = DrawableUtils.createStrokedDrawable(0, Color.parseColor(readApp.uiConfig.getThemeColor()), 3, 0, 0, 4);
        managerButton.setBackgroundDrawable(drawable);
        managerButton.setTextColor(Color.parseColor(themeColor));
        List<Column> columnsL = mCache.getList("serviceTopColumns_" + userId + "_" + attId);
        if (columnsL != null) {
            topColumns.clear();
            topColumns.addAll(columnsL);
        }
        // The tip is visible only while nothing is pinned.
        if (topColumns.size() == 0) {
            serviceTopTip.setVisibility(View.VISIBLE);
        } else {
            serviceTopTip.setVisibility(View.GONE);
        }
        //编辑按钮
        managerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first complete build there is nothing to edit, so a toast is shown
                // instead.
                if (serviceTopAdapter == null) {
                    ToastUtils.showShort(context, "服务栏目中无数据");
                    return;
                }
                // Leaving edit mode saves the current pin order; entering it reloads the last
                // saved list, so the edit starts from the cached state.
                if (editMode) {
                    if (editTipView != null) {
                        editTipView.setVisibility(View.INVISIBLE);
                    }
                    mCache.put("serviceTopColumns_" + userId + "_" + attId, topColumns);
                    managerButton.setText("编辑");
                } else {
                    List<Column> columnsL = mCache.getList("serviceTopColumns_" + userId + "_" + attId);
                    if (columnsL != null) {
                        topColumns.clear();
                        topColumns.addAll(columnsL);
                        if (topColumns.size() > 0) {
                            serviceTopTip.setVisibility(View.GONE);
                        } else {
                            serviceTopTip.setVisibility(View.VISIBLE);
                        }
                    }
                    if (editTipView != null) {
                        editTipView.setVisibility(View.VISIBLE);
                    }
                    managerButton.setText("完成");
                }
                // The flag flips only after both branches, because each branch tests its old
                // value.
                editMode = !editMode;
                serviceTopAdapter.setEditMode(editMode);
                serviceTopAdapter.notifyDataSetChanged();
                // Bottom grids are redrawn so their badges appear or disappear with the mode.
                for (MyGridViewAdapter adapter : gridAdapters) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //置顶部分
        RecyclerView topGrid = (RecyclerView) serviceTopLayout.findViewById(R.id.service_top_grid);
        // Four columns per row, matching the four-direction drag flags.
        topGrid.setLayoutManager(new GridLayoutManager(context, 4));
        serviceTopAdapter = new ServiceGridAdapter(context, topColumns, editMode);
        serviceTopAdapter.setItemListener(new ServiceGridAdapter.RecyclerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the badge removes a pin, but only in edit mode; a tap elsewhere opens
                // the column, but only outside edit mode.
                if (view.getId() == R.id.select_mode) {
                    if (editMode) {
                        serviceTopAdapter.removeColumn(position);//移除栏目
                        // The tip check runs after removal, so removing the last pin shows the tip
                        // again.
                        if (topColumns.size() == 0) {
                            serviceTopTip.setVisibility(View.VISIBLE);
                        } else {
                            serviceTopTip.setVisibility(View.GONE);
                        }
                        //移除后刷新下方列表
                        for (MyGridViewAdapter gridAdapter : gridAdapters) {
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (!editMode) {//栏目操作
                    ColumnUtil.openColumn(context, topColumns.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // A long press on a pin enters edit mode without saving; saving happens when the
                // manage button ends edit mode.
                editMode = true;
                serviceTopAdapter.setEditMode(editMode);
                serviceTopAdapter.notifyDataSetChanged();
                for (MyGridViewAdapter adapter : gridAdapters) {
                    adapter.notifyDataSetChanged();
                }
                editTipView.setVisibility(View.VISIBLE);
                managerButton.setText("完成");
                return false;
            }
        });
        topGrid.setAdapter(serviceTopAdapter);//设置适配器
        // 拖拽排序
        itemTouchHelper.attachToRecyclerView(topGrid);
        // Clearing old views and adapters stops a repeated build from stacking sections or
        // refreshing adapters of grids that were removed.
        serviceLayout.removeAllViews();
        gridAdapters.clear();
        serviceLayout.addView(serviceTopLayout);
        //下面的表格部分
        for (int i = 0; i < this.columns.size(); i++) {
            LinearLayout serviceDownLayout = (LinearLayout) View.inflate(context, R.layout.service_down_layout, null);
            LinearLayout tempServiceNightBg = (LinearLayout) serviceDownLayout.findViewById(R.id.layout_service_down_bg);
            TextView tempServiceTitle = (TextView) serviceDownLayout.findViewById(R.id.service_down_title);
            GridView tempGrid = (GridView) serviceDownLayout.findViewById(R.id.service_down_grid);
            tempServiceTitle.setText(this.columns.get(i).getColumnName());
            if (readApp != null && readApp.nightMode) {
                tempServiceNightBg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
                tempServiceTitle.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
                tempServiceTitle.setTextColor(context.getResources().getColor(R.color.night_999999));
            } else {
                tempServiceNightBg.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
                tempServiceTitle.setBackgroundColor(context.getResources().getColor(R.color.service_item_bg));
                tempServiceTitle.setTextColor(context.getResources().getColor(R.color.text_color_333));
            }
            // The child list may be missing for an id, in which case the adapter reports zero
            // items.
            MyGridViewAdapter gridAdapter = new MyGridViewAdapter(subColumnMap.get(this.columns.get(i).columnId));
            gridAdapters.add(gridAdapter);
            tempGrid.setAdapter(gridAdapter);//设置适配器

            //点击底部GridView方法
            final int columnIndex = i;
            tempGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The column is looked up through the current fields at click time rather than
                    // captured.
                    Column clickColumn = subColumnMap.get(HomeServiceFragment.this.columns.get(columnIndex).columnId).get(position);
                    if (!editMode) {
                        ColumnUtil.openColumn(context, clickColumn);
                        // Each opened grid column is reported with its column id.
                        EventReporter.getInstance(ReaderApplication.getInstance())
                                .submitEvent(String.valueOf(clickColumn.getColumnId()),
                                        5, 0, null);
                    }
                }
            });
            //长按底部GridView方法
            tempGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The first long press enters edit mode and returns true to consume the press,
                    // so no item click follows; during edit mode it returns false.
                    if (!editMode) {
                        editMode = true;
                        editTipView.setVisibility(View.VISIBLE);
                        serviceTopAdapter.setEditMode(editMode);
                        serviceTopAdapter.notifyDataSetChanged();
                        managerButton.setText("完成");
                        for (MyGridViewAdapter adapter : gridAdapters) {
                            adapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                    return false;
                }
            });
            serviceLayout.addView(serviceDownLayout);
        }
    }

    @Override
    public void onDestroy() {
        // The EventBus registration from initViewsAndEvents is removed here so the bus stops
        // delivering to this fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Presenter is only made in loadData; if that never ran there is nothing to cancel.
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    /**
     * Adapter for one bottom grid. It reads the fragment's editMode, topColumns and
     * serviceTopAdapter, so a grid's cells change whenever those do and the grid is refreshed.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private ArrayList<Column> columns;

        public MyGridViewAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            // A null child list gives an empty grid instead of failing.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new cell gets a holder kept in its tag, and a recycled cell reuses that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_service_grid_item, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            Column member = columns.get(position);//在grid成员中获取
            if (member != null) {
                String imgAddr = member.getPhoneIcon();
                Log.i(className, className + "-secondColumns-" + member.toString());
                // A blank icon address skips loading, so no Glide request is started for it.
                if (!StringUtils.isBlank(imgAddr)) {
                    // In no-picture mode images load only on Wi-Fi; otherwise the
                    // default image is shown.
                    if (ReaderApplication.getInstance().settingsHelper.isEditing) {//无图模式
                        if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                            Glide.with(context).load(imgAddr).centerCrop().error(R.drawable.default_image).into(vh.homeServiceGriditemImage);
                        } else {
                            vh.homeServiceGriditemImage.setImageResource(R.drawable.default_image);
                        }
                    } else {
                        Glide.with(context).load(imgAddr).centerCrop().error(R.drawable.default_image).into(vh.homeServiceGriditemImage);
                    }
                } else {
                    vh.homeServiceGriditemImage.setVisibility(View.VISIBLE);
                }

                // In gray mode the icon is shown through a grayscale filter.
                if (isGray) {
                    vh.homeServiceGriditemImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }

                if (isNight) {//护眼模式
                    vh.holderView.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
                    vh.homeServiceGriditemTitle.setTextColor(context.getResources().getColor(R.color.night_999999));
                } else {
                    vh.holderView.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));//单元背景色
                    vh.homeServiceGriditemTitle.setTextColor(context.getResources().getColor(R.color.text_color_333));
                }
                vh.homeServiceGriditemTitle.setText(member.getColumnName());//单元标题

                // In edit mode the badge shows the selected icon for pinned columns, judged by
                // Column.equals, and the add icon otherwise.
                if (editMode) {
                    if (topColumns.contains(member)) {
                        vh.selectMode.setImageResource(R.drawable.service_column_selected);
                    } else {//未添加
                        vh.selectMode.setImageResource(R.drawable.service_column_add);
                        if (isGray) {
                            vh.selectMode.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        }
                    }
                    vh.selectMode.setVisibility(View.VISIBLE);
                } else {
                    vh.selectMode.setVisibility(View.GONE);
                }

                // A new listener is set on every getView so a recycled cell's badge acts on the
                // column it now shows.
                vh.selectMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editMode) {//编辑模式下添加栏目
                            // Example: with 3 pins, tapping an unpinned item adds a fourth; at 4
                            // pins every tap shows the limit toast, even on an item already
                            // pinned.
                            if (topColumns.size() < 4) {
                                if (!topColumns.contains(member)) {//没在栏目中
                                    serviceTopAdapter.addColumn(member);
                                    ((ImageView) view).setImageResource(R.drawable.service_column_selected);
                                }
                                if (topColumns.size() == 0) {
                                    serviceTopTip.setVisibility(View.VISIBLE);
                                } else {
                                    serviceTopTip.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtils.showShort(context, "最多添加4个服务");
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Holds one cell's views so recycled cells skip the view lookups.
         */
        class ViewHolder {
            @Bind(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @Bind(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @Bind(R.id.select_mode)
            ImageView selectMode;
            @Bind(R.id.home_service_grid_item)
            View holderView;

            ViewHolder(View view) {
                // The matching view binder fills the four fields from the cell view.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 处理eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshColumnInfo(MemberSession.EmptyBoxQ emptyBoxEvent) {
        //重新请求服务栏目
        presenter.loadServiceColumns(attId);
    }

    /**
     * 处理eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(CodeRecord codeRecord) {
        // Only code 2 reapplies the app typeface to the whole layout; other codes are ignored.
        if (codeRecord.code == 2) {
            // The event can arrive after the views have been unbound, when this field is null.
            if (layout_home_service != null) {
                ThemeUtils.applyTypeface(context, layout_home_service, readApp.getTypeface());
            }
        }
    }
}
