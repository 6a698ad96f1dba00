/*
 * Shows a two-level picker. The left list holds the columns handed to showColumns, and tapping one
 * asks the presenter for that column's children by id; these arrive through showMoreColumns and
 * fill the right list. Left and right positions are kept in fields, restored from the readerMsg
 * preferences in initData, and written back with the chosen name when the submit view is clicked.
 * Submitting posts a sticky MemberSession.ColumnBox on EventBus carrying the right column if one
 * was chosen, otherwise the left one, and then closes the activity. Both inner adapters read the
 * activity's selection fields to colour the selected row.
 */
package com.galvovex.product.home.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.ColumnSwitchView;
import com.galvovex.product.home.presenter.ColumnFilterPresenter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.view.NfProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切换地区界面
 *
 */
public class SwitchLocationActivity extends BaseActivity implements ColumnSwitchView {

    @Bind(R.id.switchloc_newslist1) ListView listViewLeft;
    @Bind(R.id.switchloc_newslist2) ListView listViewRight;
    @Bind(R.id.switchloc_progressbar) NfProgressBar progressBar;
    @Bind(R.id.switchloc_right_progressbar) NfProgressBar rightProgressBar;
    @Bind(R.id.switchloc_showdata) LinearLayout showData;
    @Bind(R.id.img_right_submit) View okSubmit;

    private LeftCityAdapter leftAdapter;
    private RightCityAdapter rightAdapter;

    private ColumnFilterPresenter presenter;

    /**
     * The activity's own copy of the left list's columns; OnClick indexes into it, so it must
     * match what the left list shows.
     */
    private ArrayList<Column> columns = new ArrayList<>();

    /**
     * Set only by RightCityAdapter.getView when it draws the row at selectedRightPos, so it lags a
     * right tap until the list redraws.
     */
    private Column selectedRightColumn;

    /**
     * Set on a left tap and read only by a debug log in LeftCityAdapter.
     */
    private String currentLeftName = "";


    private SharedPreferences sharedPreferences;

    /***选择位置*/
    private int selectedLeftPos;

    /**
     * -1 means no right-hand choice, and OnClick then falls back to the left column.
     */
    private int selectedRightPos  = -1;

    /**
     * Read from the arguments bundle under theParentColumnId and given to the presenter; it stays
     * 0 when the bundle is null or lacks the key.
     */
    private int parentColumnId;


    /**确定按钮****/
    @OnClick(R.id.img_right_submit)public void OnClick(View view){
        if(view.getId()==R.id.img_right_submit){
            // Both checks are needed because a position can be set before the right row at that
            // position has been drawn, which leaves selectedRightColumn null. For example, the
            // position can be restored as 2 from preferences.
            if(selectedRightPos!=-1&&selectedRightColumn!=null){
                EventBus.getDefault().postSticky(new MemberSession.ColumnBox(selectedRightColumn));
                sharedPreferences.edit()
                        .putString("savedCity", selectedRightColumn.getColumnName())
                        .putInt("citySelectedPos", selectedLeftPos)
                        .putInt("rightCitySelectedPos", selectedRightPos)
                        .commit();
                // The right column is also cached under a key that includes the current site id;
                // the left-only branch below leaves this entry untouched.
                cache.put("right_column_siteID_" + ReaderApplication.siteId, selectedRightColumn);
                finish();
            }else{
                if(columns!=null&&columns.size()>0&&selectedLeftPos<columns.size()){
                    // selectedLeftPos is restored from preferences. If the column list has shrunk
                    // since it was saved, this index falls outside the list and is not used.
                    Column left=columns.get(selectedLeftPos);
                    // With no usable right choice, the left column is posted and saved as the city
                    // instead.
                    EventBus.getDefault().postSticky(new MemberSession.ColumnBox(left));
                    sharedPreferences.edit()
                            .putString("savedCity", left.getColumnName())
                            .putInt("citySelectedPos", selectedLeftPos)
                            .putInt("rightCitySelectedPos", selectedRightPos)
                            .commit();
                    finish();
                }
            }
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the activity receives events only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if(bundle!=null){
            parentColumnId = bundle.getInt("theParentColumnId", 0);
            ProcessUtil.logDebug(tag,"theParentColumnId:"+parentColumnId);
        }
    }

    @Override protected void initListeners(){
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading swap the whole content area with the main progress bar.
        showData.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        showData.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingText() {
        // Hides the right list behind its own progress bar; showRightList reverses this once child
        // columns arrive.
        listViewRight.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String error) {

    }

    public void showRightList() {
        listViewRight.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }


    private String tag="SwitchLocationActivity";

    @Override
    protected void initData() {

        okSubmit.setVisibility(View.VISIBLE);

        // Saved positions default to 0 for the left list and to -1 (nothing chosen) for the right.
        // OnClick writes them back under the same keys.
        sharedPreferences = getSharedPreferences("readerMsg", MODE_PRIVATE);
        selectedLeftPos = sharedPreferences.getInt("citySelectedPos", 0);

        selectedRightPos = sharedPreferences.getInt("rightCitySelectedPos", -1);
        // The presenter gets this activity as its view, so its results come back through
        // showColumns, showMoreColumns and the loading methods.
        presenter = new ColumnFilterPresenter(context, readApp, parentColumnId, this);

        // The restored left index is handed to the presenter, and the same value drives the left
        // highlight in LeftCityAdapter.
        presenter.setSelectedIndex(selectedLeftPos);
        presenter.stop();

        listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLeftPos = position;
                // A new left choice clears the right one, since right positions index the previous
                // child list.
                selectedRightPos = -1;
                // The position fields change even when the list is empty; only the load and the
                // redraw are skipped.
                if (columns == null || columns.size() <= 0) return;
                Column column = columns.get(position);
                if (column != null) {
                    currentLeftName = column.getColumnName();
                    // The right list is refilled only when showMoreColumns is called with the
                    // children of this column id.
                    presenter.loadMore(column.getColumnId());
                }
                leftAdapter.notifyDataSetChanged();
            }
        });

        listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedRightPos = position;
                // Redrawing makes getView reach the tapped row and record it in
                // selectedRightColumn.
                rightAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void showColumns(ArrayList<Column> columns) {
        // A null or empty list keeps the previous columns and adapter, but the loading view is
        // still hidden.
        if (columns != null && columns.size() > 0) {
            this.columns.clear();
            this.columns.addAll(columns);
            if (leftAdapter == null) {
                leftAdapter = new LeftCityAdapter();
            }
            // The adapter keeps the caller's list while this.columns holds a copy; both hold the
            // same items right after this call.
            leftAdapter.setColumns(columns);
            listViewLeft.setAdapter(leftAdapter);
        }
        hideLoading();
    }

    @Override
    public void showMoreColumns(ArrayList<Column> columns) {
        if(rightAdapter ==null){
            rightAdapter = new RightCityAdapter();
        }
        // The adapter keeps the reference; a null list gives it a count of 0 and an empty right
        // list.
        rightAdapter.setColumns(columns);
        listViewRight.setAdapter(rightAdapter);
        showRightList();
    }



    @Override protected int getLayoutId() {
        return R.layout.switchlocationactivity;
    }
    @Override protected String getTitleText() {
        return "选择城市";
    }
    @Override protected boolean showBackArrow() {
        return true;
    }

    private class LeftCityViewHolder {
        TextView nameText;
        View divider;
    }

    private class LeftCityAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<>();

        private void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }
        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int item) {
            return columns.get(item);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LeftCityViewHolder holder = null;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.switchloc_leftlist_item, parent, false);
                holder = new LeftCityViewHolder();
                holder.divider = view.findViewById(R.id.line);
                holder.nameText = (TextView) view
                        .findViewById(R.id.switchloc_left_listitem_text);
                view.setTag(holder);
            } else {
                holder = (LeftCityViewHolder) view.getTag();
            }

            final Column column = columns.get(position);
            if (column != null) {
                holder.nameText.setText(column.getColumnName());
                String columnName = column.getColumnName();
            }

            // Selection is read from the activity's selectedLeftPos, so a left tap shows only
            // after notifyDataSetChanged. Both branches set every colour because a recycled row
            // may come from a previously selected position.
            if (selectedLeftPos == position) {
                ProcessUtil.logDebug(className,"getView-leftCcurrentName===" + currentLeftName );

                holder.nameText.setTextColor(getResources().getColor(R.color.theme_color));
                view.setBackgroundResource(R.drawable.left_selected);
                holder.divider.setBackgroundColor(getResources().getColor(R.color.theme_color));
            }
            else {
                holder.nameText.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.TRANSPARENT);
                holder.divider.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }

    }

    private class RightCityViewHolder {
        TextView nameText;
    }

    private class RightCityAdapter extends BaseAdapter {
        private ArrayList<Column> columns = new ArrayList<>();

        private void setColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            RightCityViewHolder holder = null;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.switchloc_rightlist_item, viewGroup, false);
                holder = new RightCityViewHolder();
                holder.nameText = (TextView) view
                        .findViewById(R.id.switchloc_right_listitem_text);
                view.setTag(holder);
            } else {
                holder = (RightCityViewHolder) view.getTag();
            }

            final Column column = columns.get(i);
            if (column != null) {
                holder.nameText.setText(column.getColumnName());
            }

            // Drawing the selected row is what stores selectedRightColumn. For example, after a
            // tap on row 3, notifyDataSetChanged redraws the rows and getView(3) stores
            // columns.get(3).
            if (selectedRightPos == i) {
                selectedRightColumn = column;
                holder.nameText.setTextColor(getResources().getColor(R.color.theme_color));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#000000"));
            }
            return view;
        }
    }

}
