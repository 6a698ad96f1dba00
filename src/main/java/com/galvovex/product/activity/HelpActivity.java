/*
 * Shows a three-page, full-screen, swipeable help guide and then opens HomeActivity. initData
 * picks one of two modes from settingsHelper.helpAnimation. With 0, each page is an ImageView
 * whose bitmap BitmapLoader delivers through imageHandler, and a tap moves to the next page.
 * Otherwise the pages are blank ImageViews, and activityImageView draws the three drawables from
 * the scroll position and offset that HelpPageListener passes to it. In both modes the finish
 * button fades in toward the last page and the hint shows the page number. The button forwards any
 * stored extras to HomeActivity.
 */
package com.galvovex.product.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.view.ActivityBackgroundImage;
import com.galvovex.product.view.BitmapData;
import com.galvovex.product.view.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Arguments handed over through initArguments; the finish button copies them onto the
     * HomeActivity intent only when they are non-null.
     */
    private Bundle extras;
    private List<View> pageViews;
    private int pageCount;
    private Drawable buttonBackground;
    /**
     * Last position reported by onPageScrolled, starting at -1 before any scroll. The idle
     * handlers compare it with the final page index to decide whether the button stays visible.
     */
    private int currentPosition = -1;

    /**
     * The length of this array fixes the page count, the hint's denominator, the final page index
     * and the bound in goToNextPage.
     */
    private int[] helpImageIds = new int[]{
            R.drawable.help1,
            R.drawable.help2,
            R.drawable.help3,
    };
    private AlphaAnimation fadeAnimation;
    @Bind(R.id.imgbutton_help_finish)
    Button button;
    @Bind(R.id.pager)
    ViewPager viewPager;
    @Bind(R.id.hint)
    TextView hint;

    @Bind(R.id.activity_image)
    ActivityBackgroundImage activityImageView;

    private List<Drawable> drawables = new ArrayList<Drawable>();// drawables图片集合
    private boolean isDirty = false;
    private boolean initialized = false;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Fullscreen is set on the window before any pages are built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pageViews = new ArrayList<View>();
        pageCount = helpImageIds.length;
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(3000);
        fadeAnimation.setFillAfter(true);
        // The same helpAnimation value is checked again below to choose the page listener, so the
        // page content and the listener always belong to the same mode.
        if (readApp.settingsHelper.helpAnimation == 0) {
            initImagePages();
        } else {
            loadDrawables();//在初始化时加载drawables
            activityImageView.setmDrawableLists(drawables);//设置drawable
        }
        // One shared drawable; the listeners change its alpha and reapply it as the button
        // background on every scroll of page 1.
        buttonBackground = getResources().getDrawable(R.drawable.help_coming_border_bg);
        // The adapter serves pageViews, which must already be filled by initImagePages or
        // loadDrawables at this point.
        this.viewPager.setAdapter(new HelpPagerAdapter());
        if (readApp.settingsHelper.helpAnimation == 0) {
            this.viewPager.setOnPageChangeListener(this);
        } else {
            this.viewPager.setOnPageChangeListener(new HelpPageListener());
        }
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent();
                // Uses the application context; after starting HomeActivity the guide finishes, so
                // it is not returned to with Back.
                it.setClass(getApplication().getApplicationContext(), HomeActivity.class);
                if (extras != null) {
                    it.putExtras(extras);
                }
                startActivity(it);
                finish();
            }
        });

    }

    @Override
    protected void initArguments(Bundle args) {
        this.extras = args;
    }

    /**
     * Builds one cropped, full-size ImageView per help image and adds them to pageViews in array
     * order. Each bitmap is requested asynchronously, so a page can be shown before its image
     * arrives.
     */
    @SuppressLint("InlinedApi")
    private void initImagePages() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < helpImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // the loaded bitmap is delivered to imageHandler
            BitmapLoader.getInstance().enqueue(this, imageHandler, helpImageIds[i], viewType, imageView);
            // The tag holds the page index that onClick reads back; for example, tapping the view
            // tagged 0 moves the pager to page 1.
            imageView.setTag(Integer.valueOf(i));
            imageView.setOnClickListener(this);
            pageViews.add(imageView);
        }
    }
    public static String text = "";
    private final int viewType = 1;
    /**
     * Applies a finished bitmap on the thread that created this handler. Only messages with what 1
     * are handled, and their "bitmap" parcel carries both the bitmap and the ImageView it belongs
     * to.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                BitmapData data = msg.getData().getParcelable("bitmap");
                data.imageView.setImageBitmap(data.bitmap);
            }
        }
    };

    /**
     * 填充drawables容器
     */
    private void loadDrawables() {
        // Pages in this mode are empty placeholders that give the pager something to swipe, while
        // the images are drawn by activityImageView.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < helpImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            pageViews.add(imageView);
        }
        // The drawables list matches helpImageIds by index for indices 0 to 2; any index beyond 2
        // adds no drawable.
        for (int i = 0; i < helpImageIds.length; i++) {

            if (i == 0) {
                drawables.add(getResources().getDrawable(R.drawable.help1));
            } else if (i == 1) {
                drawables.add(getResources().getDrawable(R.drawable.help2));
            } else if (i == 2) {
                drawables.add(getResources().getDrawable(R.drawable.help3));
            }
        }
    }

    /**
     * Presents pageViews directly. Each page's key is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    private class HelpPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (pageViews != null) {
                return pageViews.size();
            } else {
                return 0;
            }
        }

        /**
         * Inserts the page view into the pager at child index 0 and returns that same view as the
         * page key.
         */
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View view, int position, Object arg2) {
            ((ViewPager) view).removeView(pageViews.get(position));

        }

        @Override
        public void finishUpdate(View view) {

            view.postInvalidate();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View view) {

        }

    }

    /**
     * Advances one page, but only within range. On the last page, position 2 gives 3, which is not
     * below 3, so nothing happens.
     */
    private void goToNextPage(int position) {
        int nextPosition = position + 1;
        if (nextPosition >= 0 && nextPosition < helpImageIds.length) {
            this.viewPager.setCurrentItem(nextPosition);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_main;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only when scrolling is idle does the button's visibility change: it shows only when the
        // last scrolled position was the final page.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Because currentPosition comes from onPageScrolled, the check uses the left page of
            // the last scroll rather than the selected page.
            if (currentPosition == (helpImageIds.length - 1)) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageScrolled(int position, float percent, int extraOffset) {
        // Position 1 means the pager sits between pages 2 and 3. The button's alpha follows the
        // offset: at percent 0.5, alpha is (int)(0.5*255) = 127, and the button also becomes
        // visible from that point on.
        if (position == 1) {
            if (percent >= 0.5) {
                button.setVisibility(View.VISIBLE);
            }

            int alpha = (int) (percent * 255);
            buttonBackground.setAlpha(alpha);
            button.setTextColor(Color.argb(alpha, 255, 255, 255));
            button.setBackgroundDrawable(buttonBackground);
        }

        if (position == 2) {
            button.setVisibility(View.VISIBLE);
            button.setAlpha(1);
        }
        // Stored for onPageScrollStateChanged, which runs once scrolling settles.
        currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // The hint is 1-based: position 0 of 3 pages shows "1/3".
        hint.setText((position + 1) + "/" + pageCount);
    }

    /**
     * Listener used in the drawable mode. It repeats the outer listener's button and hint logic,
     * and also feeds the position and offset into activityImageView before redrawing it.
     */
    private class HelpPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPosition == (helpImageIds.length - 1)) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onPageScrolled(int position, float percent, int extraOffset) {

            // 动画效果
            activityImageView.setmPosition(position);
            activityImageView.setmDegree(percent);
            activityImageView.invalidate();
            if (position == 1) {
                if (percent >= 0.5) {
                    button.setVisibility(View.VISIBLE);
                }

                int alpha = (int) (percent * 255);
                buttonBackground.setAlpha(alpha);
                button.setTextColor(Color.argb(alpha, 255, 255, 255));
                button.setBackgroundDrawable(buttonBackground);
            }

            if (position == 2) {
                button.setVisibility(View.VISIBLE);
                button.setAlpha(1);
            }
            currentPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            hint.setText((position + 1) + "/" + pageCount);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the image pages built by initImagePages carry an Integer tag and this listener.
        goToNextPage(((Integer) v.getTag()).intValue());

    }

}
