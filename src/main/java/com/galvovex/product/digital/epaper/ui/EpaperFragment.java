/*
 * Runs the digital newspaper screen. It binds the header controls, asks an EpaperLayoutPresenter
 * for issue data, and swaps either a PaperLayoutFragment or a PaperListFragment into ll_container,
 * colouring the matching tab with the theme colour. Page choice goes through a wheel dialog and
 * refreshDigitalNum, which keep pageNumText, layoutFragment and listFragment on the same
 * zero-based page; the dialog needs the labels that initPageList builds. An issue can be picked on
 * the history screen or in a date dialog. The date path checks the issue through EpaperRepository,
 * returns to the UI thread through messageHandler, then stores a layoutId:yyyyMMdd key in
 * selectedData for the next child fragment.
 */
package com.galvovex.product.digital.epaper.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.EpaperBaseFragment;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.presenter.EpaperLayoutPresenter;
import com.galvovex.product.digital.epaper.presenter.EpaperPresenter;
import com.galvovex.product.digital.epaper.view.EpaperView;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.WheelView;
import com.galvovex.product.widget.TypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 数字报纸的主界面
 *
 */
public class EpaperFragment extends EpaperBaseFragment implements View.OnClickListener, DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, EpaperView {

    //版面布局的LinearLayout
    private LinearLayout layoutTabButton;
    //列表LinearLayout
    private LinearLayout listTabButton;
    //最上面的view，显示进入主题颜色
    private View topSplit;

    //返回按钮
    private RelativeLayout backButton;

    //滑出
    private RelativeLayout slideLeftButton;
    //历史阅读icon
    private ImageView historyButton;
    //购买套餐的icon
    private ImageView payButton;

    //版面标签文字(选中主题色，没选中灰色)
    private TextView layoutTabText;
    //列表标签文字(选中主题色，没选中灰色)
    private TextView listTabText;

    //日期文字
    private TextView mainDateText;

    //当前版面
    //默认图标（版面 01版 ）
    private LinearLayout pageSelector;

    private TextView pageNumText;
    //日期选择器（显示当前日期的textview 例如：yyyy-MM-dd）
    private LinearLayout dateSelector;

    private TextView dateText;


    private PaperLayoutFragment layoutFragment;


    /**
     * Holds one label per page, filled by initPageList in the form "版面 01版"; the page dialog will
     * not open while this list is empty.
     */
    private ArrayList<String> pageLabels = new ArrayList<String>();//版面选项

    /**
     * Holds the same object as this, and is handed to PaperLayoutFragment through
     * setEpaperFragment so the child can call back into this fragment.
     */
    private EpaperFragment self;

    public static int layoutIndex = 0;


    //显示进度的progressbar
    private MaterialProgressBar progressBar;

    private EpaperPresenter presenter;

    private ReaderApplication application;

    // 数字报的标识
    public static String layoutId;


    /**
     * Set from the "isActivity" argument in onCreate; EpapaerActivity passes true. It decides
     * whether the back button is shown, and it stays false when there are no arguments.
     */
    boolean isActivity = false;//表示此现在是activity或者是Fragment

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if ( bundle != null){
            isActivity = bundle.getBoolean("isActivity",false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        application = ReaderApplication.getInstance();
        self = this;
        rootView = inflater.inflate(R.layout.fragment_epaper, container, false);
        //使用material风格的progressbar
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.digital_progress);
        //版面的view
        layoutTabButton = (LinearLayout) rootView.findViewById(R.id.l2);
        // Each header control routes its taps to onClick, which dispatches on the view id.
        layoutTabButton.setOnClickListener(this);
        //版面列表
        listTabButton = (LinearLayout) rootView.findViewById(R.id.l3);
        //顶部的view
        topSplit = rootView.findViewById(R.id.digital_top_split);
        listTabButton.setOnClickListener(this);

        slideLeftButton = (RelativeLayout) rootView.findViewById(R.id.home_slideleft);

        //返回的按钮
        backButton = (RelativeLayout) rootView.findViewById(R.id.back_bt);
        if (isActivity){
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(this);
        //历史记录
        historyButton = (ImageView) rootView.findViewById(R.id.main_history_btn);
        historyButton.setOnClickListener(this);
        payButton = (ImageView) rootView.findViewById(R.id.main_pay_btn);
        payButton.setOnClickListener(this);
        //版面
        layoutTabText = (TypefaceTextView) rootView.findViewById(R.id.tv2);
        //列表
        listTabText = (TypefaceTextView) rootView.findViewById(R.id.tv3);
        //默认的图标
        pageSelector = (LinearLayout) rootView.findViewById(R.id.digital_radiobtn_left);
        //选择期次日历的图标
        dateSelector = (LinearLayout) rootView.findViewById(R.id.digital_radiobtn_right);

        pageNumText = (TextView) rootView.findViewById(R.id.digital_left_num);
        dateText = (TextView) rootView.findViewById(R.id.digital_right_date);

        // Shows today's date as a placeholder until initPageList replaces it with the loaded
        // issue's date.
        dateText.setText(DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd"));

        pageSelector.setOnClickListener(this);

        dateSelector.setOnClickListener(this);

        mainDateText = (TypefaceTextView) rootView.findViewById(R.id.main_date);

        // The theme colour can only be applied after topSplit and progressBar are bound; the
        // refreshView("") that follows then starts the first load with an empty key.
        applyThemeColor();

        //初期化页面
        refreshView("");

        return rootView;
    }

    private void applyThemeColor() {
        // Color.parseColor throws IllegalArgumentException for a themeColor string it cannot read,
        // and that would abort view creation.
        topSplit.setBackgroundColor(Color.parseColor(themeColor));

        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void showLoading(boolean pullDownRefresh) {
        // If the bar was never bound, this falls back to looking up the progress_bar id; true
        // shows the bar and false hides it.
        if (progressBar == null && rootView != null) {
            progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
        }
        if (progressBar != null) {
            progressBar.setVisibility(pullDownRefresh ? View.VISIBLE : View.GONE);
        }
    }

    private String logTag = "EpaperFragment";


    /**
     * 初始化页面，加载报纸版面数据
     */
    public void refreshView(String datestr) {

        // Each call hides the error layout, creates and attaches the presenter on first use,
        // resets the tabs to the layout-selected colours, and asks for page index 1 of the issue
        // named by datestr. The empty string is passed for the first load and for the refresh
        // button.
        Log.i(logTag,"refreshView: datestr:"+datestr);

        Log.i(logTag,"refreshView: presenter:"+presenter);

        hideErrorLayout();

        if (presenter == null) {
            presenter = new EpaperLayoutPresenter();
            presenter.attachView(this);
        }

        //刷新界面
        layoutTabText.setTextColor(Color.parseColor(themeColor));
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));

        presenter.loadEpaper(1,datestr);

    }

    /**
     * 根据类型显示版面或列表
     */
    @Override
    public void showEpaper(Object response,int pageIndex) {
        // The response argument is not read here; pageIndex 1 selects the page-image tab, and any
        // other value selects the list tab.
        if (pageIndex == 1) {
            layoutTabText.setTextColor(Color.parseColor(themeColor));
            listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            showPaperFragment(true);
        } else {
            layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
            listTabText.setTextColor(Color.parseColor(themeColor));
            showPaperFragment(false);
        }
    }

    // 点击版面布局按钮
    public void onLayoutTabClick(View v) {
        //进入PaperLayoutFragment的地方
        showPaperFragment(true);
        //版面(选中主题色)
        layoutTabText.setTextColor(Color.parseColor(themeColor));
        //列表（非选中灰色）
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));

    }

    // 点击版面列表按钮
    public void onListTabClick(View v) {
        // 显示PaperListFragment
        showPaperFragment(false);

        //版面（非选中灰色）
        layoutTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        //列表（选中主题色）
        listTabText.setTextColor(Color.parseColor(themeColor));
    }

    // 点击“历史”按钮
    public void onHistoryClick(View v) {
        // The history activity receives this fragment through a static setter before it starts,
        // and the result comes back through onActivityResult.
        Intent intent = new Intent(getActivity(),HistoryEpaperActivity.class);
        HistoryEpaperActivity.setCurrentFragment(this);
        startActivityForResult(intent,2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2001 with a data Intent is acted on. The "selectData" extra becomes
        // selectedData, which is used both for the reload and as the page key of the next child
        // fragment.
        if (resultCode == 2001 && data != null){
             selectedData = data.getStringExtra("selectData");
            Log.i(logTag,"onActivityResult: curLayoutIdAndDate:"+selectedData);

            refreshView(selectedData);
           //版面（选中）
            layoutTabText.setTextColor(Color.parseColor(themeColor));
            listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));

        }
    }

    /**
     * Issue key for the child fragments: layoutId:yyyyMMdd when set by onDateSelected, otherwise
     * the value the history screen returned. It is null until one of these runs.
     */
    private String selectedData;

    // 显示报纸 图片/列表
    public void showPaperFragment(boolean pageLayout) {
        // The presenter is created lazily here as in refreshView, so it exists whichever of the
        // two methods runs first.
        if (presenter == null) {
            presenter = new EpaperLayoutPresenter();
            presenter.attachView(this);
        }
        if (pageLayout) {
            // Each child fragment is created once and then reused. Every call copies selectedData
            // into its key and replaces ll_container, pushing a new back-stack entry each time.
            if (layoutFragment == null) {
                layoutFragment = new PaperLayoutFragment();
            }
            layoutFragment.setEpaperFragment(self);
            layoutFragment.pageKey = selectedData;
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, layoutFragment).commit();
        } else {
            if (listFragment == null) {
                listFragment = new PaperListFragment();
                // The list fragment gets listIndex only when it is created; after that, the page
                // dialog and refreshDigitalNum push the current index into it directly.
                listFragment.setCurrentIndex(listIndex);
            }
            listFragment.paperKey = selectedData;
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, listFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching on destroy keeps the presenter from calling back into a view that is gone.
            presenter.detachView();
        }
    }

    /**
     * Zero-based page picked on the wheel, plus the label shown for it; both return to page 01
     * after a confirmed choice.
     */
    private int selectedOffset = 0;
    private String selectedPageLabel = "版面 01版";
    private ArrayList<String> pageItems = new ArrayList<String>();
    /**
     * Number of padding rows handed to WheelView, and subtracted from the index it reports.
     */
    private int wheelOffset = 2;
    private PaperListFragment listFragment;
    /**
     * Zero-based page index shared with the list fragment, kept in step by the page dialog and
     * refreshDigitalNum.
     */
    private int listIndex = 0;
    /**
     * Only written by setDateCheckId, which logs it.
     */
    private int dateCheckId = 0;//日期多选框中选中了几号

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_bt:
                getActivity().finish();
                break;
            case R.id.l2:
                //版面
                onLayoutTabClick(v);
                break;
            case R.id.l3:
                //版面列表
                onListTabClick(v);
                break;
            case R.id.main_pay_btn:
                //打开订阅
                openSubscribe(getContext());
                break;
            case R.id.main_history_btn:
                //历史
                onHistoryClick(v);
                break;
            case R.id.digital_radiobtn_left:
                //版面选择
                if (pageLabels != null && pageLabels.size() > 0) {
                    // The flag stops repeated taps from stacking dialogs. It is cleared by a
                    // confirm with a valid offset, by cancel, or by resetDialogFlags.
                    if (!pageDialogShowing) {
                        pageDialogShowing = true;
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.wheel_view, null);
                        WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
                        wv.setOffset(wheelOffset);
                        wv.setItems(pageLabels);
                        wv.setSeletion(0); //初始化显示的位置
                        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                            @Override
                            public void onSelected(int selectedIndex, String item) {
                                Log.d(logTag, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
                                // The reported index includes the padding: with wheelOffset 2, an
                                // index of 2 gives offset 0 (page 01) and an index of 5 gives
                                // offset 3 (page 04).
                                selectedOffset = selectedIndex - wheelOffset;
                                selectedPageLabel = item;
                            }
                        });

                        new AlertDialog.Builder(getContext()).setTitle("请选择版面").setView(view).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Log.i(logTag, "onClick: checkedId:" + selectedOffset);

                                listIndex = selectedOffset;
                                dialog.dismiss();
                                // A non-negative offset moves the layout pager, and the list
                                // fragment if it exists, to that page, shows its two-digit number,
                                // and resets the wheel state to page 01. layoutFragment must
                                // already exist at this point.
                                if (selectedOffset >= 0) {
                                    layoutFragment.jumpToPage(selectedOffset);
                                    if (listFragment != null) {
                                        listFragment.setCurrentIndex(selectedOffset);
                                    }

                                    // The labels have the form "版面 01版"; cutting three characters
                                    // from the front and one from the back leaves "01".
                                    pageNumText.setText(selectedPageLabel.substring(3, selectedPageLabel.length() - 1));
                                    selectedOffset = 0;
                                    selectedPageLabel = "版面 01版";
                                    pageDialogShowing = false;
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pageDialogShowing = false;
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    // With no labels (no issue loaded yet, or initPageList failed) the user gets a
                    // no-data toast instead of the dialog.
                    ToastUtils.showShort(getContext(), "没有数据");
                }

                break;
            case R.id.digital_radiobtn_right:
                //选择日期
                if (!dateDialogShowing) {
                    // Cleared again by resetDialogFlags from either button of the date dialog.
                    dateDialogShowing = true;
                    showDateDialog();
                }
                break;
            case R.id.btn_refresh:
                // Reloads with the empty key, as on first display.
                refreshView("");
                break;
        }
    }

    /**
     * 打开订阅
     *
     *
     */
    private void openSubscribe(Context context) {
        Column column = new Column();
        column.setColumnName("购买套餐");
        ReaderApplication instance = ReaderApplication.getInstance();
        Account accountInfo = instance.getAccountInfo();
        // Without an account that has a member there is no uid to put in the link, so the method
        // stops with a toast.
        if (null == accountInfo || null == accountInfo.getMember()) {
            ToastUtils.showShort(context, "没有账号信息无法查看");
            return;
        }
        // The purchase page URL is built from the application's channelCode, the member uid and
        // the static siteId, and is opened as a column through ColumnUtil.
        column.setLinkUrl(instance.channelCode + "ucmember/ucIndex.html?uid=" + accountInfo.getMember().getUid() + "&siteID=" + ReaderApplication.siteId);
        column.setColumnStyle(206);

        ColumnUtil.openColumn(context, column);
    }



    /**
     * 获取版面列表，把版面填充到pageLabels中
     */
    public void initPageList(EPaperLayoutResponse layouts) {
        try {
            // Keeps the response, clears the old labels, and rebuilds the date texts and the page
            // labels from it.
            this.layoutResponse = layouts;
            pageLabels.clear();

            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat fmt3 = new SimpleDateFormat("yyyy年MM月dd日");

            // The response date must be in yyyyMMdd form. dateText gets the same day as
            // yyyy-MM-dd, and chineseDate gets it in yyyy年MM月dd日 form for the date dialog.
            Date date = fmt.parse(this.layoutResponse.date);

            dateText.setText(fmt2.format(date));

            chineseDate = fmt3.format(date);
            Log.i(logTag, "initDateTime:" + chineseDate);

            int pageCount = this.layoutResponse.layouts.size();
            // Builds labels numbered from 1 and padded to two digits: i = 3 gives "版面 03版" and i =
            // 12 gives "版面 12版".
            for (int i = 1; i < pageCount + 1; i++) {
                StringBuffer pLabel = new StringBuffer("版面");
                if (i < 10) {
                    pLabel.append(" 0" + i + "版");
                } else {
                    pLabel.append(" " + i + "版");
                }
                pageLabels.add(pLabel.toString());
            }
        } catch (Exception e) {
            // On any failure the exception is only printed. pageLabels is left empty, and if
            // parsing failed, dateText and chineseDate keep their previous values.
            e.printStackTrace();
        }
    }

    /**
     * 更新当前版面号，并同步到版面和列表
     */
    public void refreshDigitalNum(int index) {
        if (pageNumText != null) {
            // index is one-based: 3 shows "03" and sets listIndex 2, while 12 shows "12" and sets
            // listIndex 11.
            String dis = index < 10 ? "0" + index : "" + index;
            pageNumText.setText(dis);
        }
        listIndex = index - 1;
        Log.i(logTag, "ReflushDigitalNum: listIndex:" + listIndex);
        // Needs layoutFragment to exist; the list fragment is synced only if it has been created.
        layoutFragment.jumpToPage(listIndex);
        if (listFragment != null) {
            listFragment.setCurrentIndex(listIndex);
        }

    }

    public void setDateCheckId(int dateCheckId) {
        this.dateCheckId = dateCheckId;
        Log.i(logTag, "setDateCheckId: dateCheckId:" + dateCheckId);
    }

    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;
    private String chineseDate;
    private boolean pageDialogShowing = false;
    private boolean dateDialogShowing = false;

    private void onDateSelected(String year_month_day) {

        // Receives the issue date in yyyyMMdd form after the repository has confirmed the issue
        // exists.
        Log.i(logTag, "选择日期dealOnclicked: " + year_month_day);

        Intent intent = new Intent();
        // The key joins the static layoutId and the date with a colon; it drives both the reload
        // and the page key of the layout fragment.
        selectedData = layoutId + ":" +year_month_day;

        // 清掉原来的版面号
        pageNumText.setText("01");
        // 重新下载数据
        refreshView(selectedData);
        // 版面
        layoutTabText.setTextColor(Color.parseColor(themeColor));
        //列表
        listTabText.setTextColor(getResources().getColor(R.color.base_bg_gray_new));
        // 数字版面
        if (listFragment != null && listFragment.resumed) {
            // While the list fragment is resumed, only layoutFragment.onResume is called and the
            // list stays on screen; otherwise a new PaperLayoutFragment with the new key replaces
            // the container.
            layoutFragment.onResume();
        } else {
            // 数字版面
            layoutFragment = new PaperLayoutFragment();
            layoutFragment.setEpaperFragment(self);
            layoutFragment.pageKey = selectedData;
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container, layoutFragment).commit();
        }
    }

    public void resetDialogFlags() {
        // Both flags are cleared together, so either dialog can open again afterwards.
        pageDialogShowing = false;
        dateDialogShowing = false;
    }

    /**
     * 选择日期
     */
    public void showDateDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The dialog starts with chineseDate as its title; initDatePicker places the picker on
        // that day, or fills chineseDate with today's date when it is unset.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
        timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
        initDatePicker(datePicker, timePicker);
        ad = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setTitle(chineseDate).setCancelable(false).setView(layout).setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Turns the picked yyyy年MM月dd日 text into yyyy-MM-dd; loadEpaperLayout then strips
                // the dashes for the request.
                String temp = pickedDateText.replace("年", "-").replace("月", "-").replace("日", "");
                loadEpaperLayout(layoutId, temp);
                resetDialogFlags();

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel restores dateText from chineseDate in dash form and drops whatever was
                // picked.
                String tempInitDataTime = chineseDate;
                Log.i(logTag, "onClick: tempInitDataTime:" + tempInitDataTime);
                String temp = tempInitDataTime.replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
                dateText.setText(temp);
                resetDialogFlags();
            }
        }).show();
        // This runs after ad is assigned because onDateChanged writes the dialog title; it also
        // seeds pickedDateText before the user changes anything.
        onDateChanged(null, 0, 0, 0);
    }

    private String pickedDateText;

    public void initDatePicker(DatePicker datepicker, TimePicker timePicker) {
        Calendar c = Calendar.getInstance();
        // A non-empty chineseDate must parse through parseChineseDate. The fallback text uses
        // unpadded numbers and ends with a space, and parseChineseDate's trim handles both.
        if (chineseDate != null && !"".equals(chineseDate) ) {
            c = parseChineseDate(chineseDate);
        } else {
            // 月份从0开始，文字中的月份从1开始
            chineseDate = c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 ";
        }
        // Passing this as the listener means every picker change reaches onDateChanged; Calendar
        // months are zero-based, which matches the picker.
        datepicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
    }

    private void loadEpaperLayout(String epaperKey, final String date) {
        // The request uses the compact date, while the dashed form travels in the message for
        // display.
        final String datetemp = date.replaceAll("-", "");
        EpaperRepository.getInstance().loadEpaperLayouts(epaperKey, datetemp, new LoadCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EPaperLayoutResponse data) {
                // Success posts what 1 with the dashed date; the repository callback does no UI
                // work itself.
                Message msg = messageHandler.obtainMessage();
                msg.what = 1;
                msg.obj = date;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onFailure2(EPaperLayoutResponse data) {
                // A failure posts what 2, which shows the no-issue toast on the handler thread.
                messageHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the cases below run on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(getContext(), "网络异常，请重新选择");
                    break;
                case 1:
                    // The reply can come after the reader has left; a detached fragment has no resources.
                    if (!isAdded()) {
                        break;
                    }
                    // The dashed date goes to dateText, and the form without dashes goes to
                    // onDateSelected.
                    String obj = (String) msg.obj;
                    String s = obj.replaceAll("-", "");
                    dateText.setText(obj);
                    onDateSelected(s);
                    break;
                case 2: {
                    // Uses the application context, which stays valid even when the fragment is
                    // detached.
                    ToastUtils.showShort(application, "期次不存在");
                    break;
                }
            }
        }
    };

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // The time is ignored; only the date picker's current value is re-read.
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Reads the datePicker field and ignores the arguments, which is why callers can pass null
        // and zeros; both datePicker and ad must already be set.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
        pickedDateText = DATE_TIME_FORMAT.format(c.getTime());
        ad.setTitle(pickedDateText);
    }


    /**
     * The last response given to initPageList.
     */
    private EPaperLayoutResponse layoutResponse;

    private ArrayList<PerEpaperResponse.EpaperData> epaperDataList = new ArrayList<PerEpaperResponse.EpaperData>();

    private String currentDate = "";

    private Calendar parseChineseDate(String chineseDate) {
        // 格式：yyyy年MM月dd日
        Calendar c = Calendar.getInstance();
        // For text "Y年M月D日", the part before 日 is "Y年M月D". The year comes before 年, the rest "M月D"
        // splits at 月 into month and day, and anything after 日 is discarded.
        String day = cutAtDelimiter(chineseDate, "日", "index", "front");
        String oth = cutAtDelimiter(chineseDate, "日", "index", "back");
        String year = cutAtDelimiter(day, "年", "index", "front");
        String oth2 = cutAtDelimiter(day, "年", "index", "back");
        String month = cutAtDelimiter(oth2, "月", "index", "front");
        String dayy = cutAtDelimiter(oth2, "月", "index", "back");
        // Integer.valueOf throws NumberFormatException if a part is empty or not a number, for
        // example when a delimiter is missing.
        int y = Integer.valueOf(year.trim()).intValue();
        int m = Integer.valueOf(month.trim()).intValue();
        int d = Integer.valueOf(dayy.trim()).intValue();
        // Calendar months are zero-based, so the month from the text is reduced by one.
        c.set(y, m - 1, d);
        return c;
    }

    /**
     * 以分隔符（首次或最后一次出现）截取前面或后面的部分，找不到时返回空串
     */
    public static String cutAtDelimiter(String source, String subS, String indexOrLastIndex, String frontOrBack) {
        String tab = "";
        int p = -1;
        // Any mode other than "index" (ignoring case) searches for the last occurrence, and any
        // side other than "front" returns the back part.
        if (indexOrLastIndex.equalsIgnoreCase("index")) {
            p = source.indexOf(subS);
        } else {
            p = source.lastIndexOf(subS);
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (p != -1) {
                tab = source.substring(0, p);
            }
        } else {
            if (p != -1) {
                // Skips exactly one character after the match, so the delimiter must be one
                // character long: ("ab:cd", ":", "index", "back") gives "cd", "front" gives "ab",
                // and no match gives "".
                tab = source.substring(p + 1, source.length());
            }
        }
        return tab;
    }

}
