/*
 * Shows one or more images in a swipeable pager: either a list of URLs passed in under
 * topicArrayList, or a single URL wrapped into one entry. initArguments builds the images list
 * from the launch bundle, initData registers with EventBus and applies the theme colour and
 * optional night mask, and initListeners creates the fragment pager at the requested start page
 * and fills the title and page counters. Page changes update the counters. The save button
 * downloads the current image on a new thread and reports back through a Handler, and swipe
 * gestures close the screen with a matching exit animation. The images list is shared by all these
 * paths and by the pager adapter, which reads it live.
 */
package com.galvovex.product.newsdetail;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.newsdetail.api.ImageSaveTask;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.HackyViewPager;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own page-change listener; setupPager registers it on the pager.
 */
public class TopicImageViewActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.imageview_contair)
    FrameLayout contair;
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.layout_error_404)
    LinearLayout layout_error_404;
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;//图片轮播
    @Bind(R.id.tv_page_header)
    TextView tvPageHeade;
    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;
    @Bind(R.id.image_view_bottom2)
    RelativeLayout bottomLinearLayout2;
    @Bind(R.id.tv_img_detail_title)
    TextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_title2)
    TextView tvImgDetailTitle2;
    @Bind(R.id.tv_img_detail_content)
    TextView tvImgDetailContent;
    @Bind(R.id.text_image_scrollview)
    LinearLayout textImageScrollview;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;// 返回
    @Bind(R.id.img_btn_comment_publish)
    View imgBtnCommentPublish;//评论
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak; //语音
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;//评论查看
    @Bind(R.id.img_detail_praise)
    View imgDetailPraise;//点赞
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;//点赞
    @Bind(R.id.tv_detail_praise_num)
    TextView tvDetailPraiseNum;//点赞数量
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;//分享
    @Bind(R.id.img_btn_detail_collect)
    View imgBtnDetailCollect;//收藏
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;//已收藏
    @Bind(R.id.lldetail_more)
    LinearLayout topMore;//更多
    @Bind(R.id.imageview_chose_firstnum)
    TextView firstNum;//页码第一个数字
    @Bind(R.id.imageview_chose_secondtnum)
    TextView secondNum;//页码第二个数字
    @Bind(R.id.imageview_chose_firstnum2)
    TextView firstNum2;//滑动隐退头部布局页码第一个数字
    @Bind(R.id.imageview_chose_secondtnum2)
    TextView secondNum2;//滑动隐退头部布局页码第二个数字
    @Bind(R.id.save_img_btn)
    TextView saveImgBtn;
    @Bind(R.id.tv_detailed_comment_num)
    TextView commentNumText;
    @Bind(R.id.comment_list_layout)
    View comment_list_layout;
    @Bind(R.id.collect_layout)
    View collect_layout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.line5_scrollview)
    ScrollView line5_scrollview;
    @Bind(R.id.test_line_height_layout)
    LinearLayout test_line_height_layout;
    @Bind(R.id.test_line_height)
    TypefaceTextView test_line_height;
    private String logTag = "TopicImageViewActivity";
    /**
     * This list is filled only in initArguments and is read by the adapter, the counters, saving
     * and the swipe handlers.
     */
    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> images;

    private ImagePagerAdapter pagerAdapter;
    private boolean firstLoad = true;
    private boolean commentsShown = false;//评论显示状态
    private int scrollCount = 0;

    /**
     * Chooses between the URL-list path and the single-image path, both when building images and
     * in onPageSelected.
     */
    private boolean isTopic = false;//是专题还是单图
    private String topicTitle = "";
    private String topicImageUrl = "";
    /**
     * This is the zero-based start page; the counters show it plus one.
     */
    private int topicImgPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_image_view;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // images is created only inside this branch, so everything that reads images.size() later
        // depends on the launch bundle being present.
        if (bundle != null) {
            isTopic = bundle.getBoolean("isTopic", false);
            topicTitle = bundle.getString("topicTitle", "");
            topicImageUrl = bundle.getString("topicImageUrl", "");
            images = new ArrayList<>();
            // The extra must be an ArrayList of String or absent. If it is null or empty, a topic
            // gets an empty images list and the pager has zero pages.
            ArrayList<String> imageList = (ArrayList<String>) bundle.getSerializable("topicArrayList");
            topicImgPosition = bundle.getInt("topicImgPosition", 0);
            if (isTopic) {
                if (imageList != null && imageList.size() > 0) {
                    for (String url : imageList) {
                        images.add(new DetailResponse.ImagesEntity.ImagearrayEntity(url));
                    }
                }
            } else {
                // The single URL is wrapped as JSON under imageUrl and parsed with objectFromData,
                // so it yields the same entry type as the topic path. The catch only logs, so one
                // entry is still added, even for an empty URL.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("imageUrl",topicImageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                images.add(DetailResponse.ImagesEntity.ImagearrayEntity.objectFromData(jsonObject.toString()));
            }
        }
    }


    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "图集";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
    }

    /**
     * handleMessage runs on the thread that built this Handler, so the save callbacks post here to
     * get their toasts onto that thread. The codes are final ints set from literals, which makes
     * them constants that can serve as case labels even though they are declared further down.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case saveSuccessCode:
                    ToastUtils.showShort(context, "保存成功");
                    break;
                case saveFailCode:
                    ToastUtils.showShort(context, "下载失败");
                    break;
                case imageExistsCode:
                    ToastUtils.showShort(context, "图片已存在");
                    break;
                default:
                    break;
            }
        }
    };
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private SharedPreferences prefs;
    private View nightMaskView;
    /**
     * These are message codes shared by the save callbacks and saveHandler, and each must stay
     * distinct.
     */
    private final int saveSuccessCode = 0;
    private final int saveFailCode = 1;
    private final int imageExistsCode = 2;

    @Override
    protected void initData() {
        // This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        window = getWindow();
        windowParams = window.getAttributes();
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("readerMsg", 0);
        // applyThemeColor touches bound views, so binding has to be done before initData runs.
        applyThemeColor();
        nightMaskView = new View(this);
        nightMaskView.setId(R.id.view_nightmode_mask);

        // ARGB 0x80000000 is black at about half opacity. The mask is attached only when the app
        // is in night mode.
        nightMaskView.setBackgroundColor(0x80000000);
        if (readApp.nightMode) {
            readApp.showNightMask(this, nightMaskView);
        }
    }

    /**
     * The line count is known only after layout, so the check runs in a one-shot pre-draw
     * listener. Above five lines, the plain title is swapped for line5_scrollview, and a second
     * one-shot listener sets the scroll view's height to test_line_height's measured height minus
     * 15dp. For example, 300px at 3x density gives 300 - 45 = 255px. test_line_height_layout is
     * hidden in both branches.
     */
    private void adjustTitleLines() {
        tvImgDetailTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the measurement from running again on every
                // later frame.
                tvImgDetailTitle.getViewTreeObserver().removeOnPreDrawListener(this);//防止出现调用错误bug 保证只调用一次
                int count = tvImgDetailTitle.getLineCount();
                Log.e("test55", "count====" + count);
                if (count > 5) {
                    tvImgDetailTitle.setVisibility(View.GONE);
                    line5_scrollview.setVisibility(View.VISIBLE);
                    test_line_height.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            test_line_height.getViewTreeObserver().removeOnPreDrawListener(this);//防止出现调用错误bug 保证只调用一次
                            int height = test_line_height.getHeight();
                            Log.e("test55", "行高===" + height);
                            ViewGroup.LayoutParams lp = line5_scrollview.getLayoutParams();
                            lp.height = height - CommonUtils.dp2px(context, 15.0F);
                            line5_scrollview.setLayoutParams(lp);
                            test_line_height_layout.setVisibility(View.GONE);
                            // Returning false cancels this frame's draw, so the next frame is
                            // drawn with the new height.
                            return false;
                        }
                    });

                } else {
                    tvImgDetailTitle.setVisibility(View.VISIBLE);
                    line5_scrollview.setVisibility(View.GONE);

                    test_line_height_layout.setVisibility(View.GONE);
                }
                // The same cancel applies here, so the swapped visibility is what gets drawn
                // first.
                return false;
            }
        });
    }

    private void applyThemeColor() {
        // parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // accepts, so themeColor must be set before this runs. The same colour fills the comment
        // badge and the four page counters.
        Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0.0F, 0.0F, 40.0F);
        commentNumText.setBackgroundDrawable(drawable);
        commentNumText.setTextColor(Color.WHITE);
        firstNum.setTextColor(Color.parseColor(themeColor));
        secondNum.setTextColor(Color.parseColor(themeColor));
        firstNum2.setTextColor(Color.parseColor(themeColor));
        secondNum2.setTextColor(Color.parseColor(themeColor));
        // The cancel-state icons are tinted only in gray mode; otherwise they keep the drawables
        // from the layout.
        if (isGrayMode) {
            imgDetailPraiseCancle.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.great_cancel_button), Color.parseColor(themeColor)));
            imgBtnDetailCollectCancle.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), Color.parseColor(themeColor)));
        }
    }

    @Override
    protected void initListeners() {
            // topicImgPosition is used as the start page.
            int threshold=topicImgPosition;
            setupPager(threshold);
            bottomLinearLayout.setVisibility(View.GONE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
    }

    /**
     * setOffscreenPageLimit(images.size()) keeps the fragments of all pages alive, so swiping back
     * does not rebuild a page, at the cost of holding every image view at once.
     */
    private void setupPager(int threshold) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(images.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(threshold);
        tvImgDetailTitle.setText(topicTitle);
        tvImgDetailTitle2.setText(topicTitle);
        tvImgDetailContent.setText("");
        // The counters are one-based: start page 2 of 10 images shows "3" and "/10".
        firstNum.setText(String.valueOf(threshold + 1));
        secondNum.setText("/" + images.size());
        firstNum2.setText(String.valueOf(threshold + 1));
        secondNum2.setText("/" + images.size());
        // This runs after the title text is set, so the pre-draw listener counts the lines of the
        // new text.
        adjustTitleLines();
    }

    @OnClick({R.id.img_detail_praise, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish,
            R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_speak,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_share, R.id.lldetail_back, R.id.lldetail_more, R.id.save_img_btn,
            R.id.tv_img_detail_title2, R.id.tv_img_detail_content,R.id.layout_error,})
    public void onClick(View v) {
        switch (v.getId()) {
            // Retrying from the error layout re-runs initListeners, which rebuilds the pager from
            // the same images list.
            case R.id.layout_error:
                initListeners();
                break;
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.tv_img_detail_title2:
            case R.id.tv_img_detail_content:
                onContentClick();
                break;
            case R.id.save_img_btn:
                saveImage();
                break;
        }
    }

    public void onContentClick() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
        // This shows the empty placeholder; msg itself is not displayed.
        empty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());
        // In topic mode, only firstNum2 and secondNum2 follow the selected page.
        if (isTopic) {
            firstNum2.setText(String.valueOf(position + 1));
            secondNum2.setText("/" + images.size());
        } else {
            if (position == images.size()) {//关联新闻页面 //关联内容页
                tvPageHeade.setText("相关新闻");
                tvPageHeade.setVisibility(View.VISIBLE);
                bottomLinearLayout.setVisibility(View.GONE);
                bottomLinearLayout2.setVisibility(View.GONE);
                topMore.setVisibility(View.GONE);
            } else {
                // Single-image mode shows the bars and takes the summary text from the selected
                // entry. Position 0 of one image shows "1" and "/1".
                bottomLinearLayout.setVisibility(View.VISIBLE);
                bottomLinearLayout2.setVisibility(View.VISIBLE);
                topMore.setVisibility(View.VISIBLE);
                tvPageHeade.setVisibility(View.GONE);
                tvImgDetailContent.setText(images.get(position).getSummary());
                firstNum.setText(String.valueOf(position + 1));
                secondNum.setText("/" + images.size());
                firstNum2.setText(String.valueOf(position + 1));
                secondNum2.setText("/" + images.size());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onSwipeLeft(float x1, float y1) {
        return false;
    }

    /**
     * 保存图片到本地
     */
    private void saveImage() {
        // With no pages there is nothing to save, and returning here keeps images.get below from
        // failing on an empty list.
        if (images.isEmpty()) {
            return;
        }
        // The URL is read from the page shown at the moment of the tap. Each of the task's three
        // outcomes posts its own code to saveHandler instead of touching the UI directly.
        Runnable saveRunnable = new ImageSaveTask(
                getApplicationContext(),
                images.get(imageViewpager.getCurrentItem()).getImageUrl(),
                new ImageSaveTask.ImageSaveCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Message m1 = saveHandler.obtainMessage();
                        m1.what = saveSuccessCode;
                        saveHandler.sendMessage(m1);
                    }

                    @Override
                    public void onFailure() {
                        Message m1 = saveHandler.obtainMessage();
                        m1.what = saveFailCode;
                        saveHandler.sendMessage(m1);
                    }

                    @Override
                    public void onCached() {
                        Message m1 = saveHandler.obtainMessage();
                        m1.what = imageExistsCode;
                        saveHandler.sendMessage(m1);
                    }
                });
        // Each tap starts its own thread running the task.
        new Thread(saveRunnable).start();
    }

    @Override
    public boolean onSwipeRight(float x1, float y1) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        // A right swipe closes the screen only on the first page; on any other page it returns
        // false, reporting the swipe as not handled.
        if (imageViewpager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSwipeUp(float x1, float y1) {
        // With an empty list, current item 0 equals size 0, so the swipe is not handled. A swipe
        // that starts inside the text area is also not handled, so that area keeps the gesture;
        // otherwise the screen closes upward.
        if (imageViewpager.getCurrentItem() == images.size()){
            return false;
        }else {
            if (isInsideView(textImageScrollview, x1, y1)) {
                return false;
            }
        }
        finish();
        overridePendingTransition(R.anim.dont_move,
                R.anim.top_out);
        return true;
    }
    @Override
    public boolean onSwipeDown(float x1, float y1) {
        // Unlike onSwipeUp, this checks for a null or empty list first, and in that case returns
        // true without finishing, which reports the swipe as handled.
        if (images != null && images.size() > 0) {
            if (imageViewpager.getCurrentItem() == images.size()){
                return false;
                //关联新闻页没有下滑事件
            }else {
                if(isInsideView(textImageScrollview,x1, y1)){
                    return false;
                }
            }
            finish();
            overridePendingTransition(R.anim.dont_move,
                    R.anim.bottom_out);
        }
        return true;
    }
    /**
     * This compares against the view's on-screen rectangle, so x and y must be screen coordinates.
     * Edges count as inside: a view at left 0 with width 1080 contains x 1080 but not 1081.
     */
    private boolean isInsideView(View v, float x, float y) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (x < left || x > left + v.getWidth() || y < top || y > top + v.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * The adapter reads images on every call, so its page count follows the list. Each page gets a
     * fresh ImageViewerFragment carrying its entry under imgEntity, which putSerializable accepts
     * only because the entry type is Serializable.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageViewerFragment f = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgEntity", images.get(position));
            f.setArguments(bundle);
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // Added fragments report POSITION_NONE, so a data-set change drops and recreates them
            // instead of keeping their old pages.
            if (((Fragment) object).isAdded()) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

    }
}
