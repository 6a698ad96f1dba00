/*
 * Connects ImageViewActivity's annotated view fields and its onClick handler to the inflated
 * layout, and clears those fields again on unbind. bind looks up each view by id through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. For the
 * clickable ids it also installs a DebouncingOnClickListener that forwards to the target's single
 * onClick. bind needs the layout to be in place already, because every lookup is required and a
 * missing id stops binding with an exception.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.HackyViewPager;
import com.galvovex.product.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The type parameter lets the same binder serve ImageViewActivity or a subclass; every field it
 * writes is package-private on ImageViewActivity, which is why the binder sits in the same
 * package.
 */
public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source holds the views (the activity itself in an activity binding), and finder decides how
     * an id is resolved against it. The description string passed with each lookup is what the
     * exception reports if the view is missing or has the wrong type, so it names the field, and
     * the method when a listener is attached.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Lookup and cast in one expression: findRequiredView fails on a missing id and castView
        // fails when the view is not a FrameLayout, so the field is never left holding a view of
        // the wrong type.
        target.contair = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.imageview_contair, "field 'contair'"), R.id.imageview_contair, "field 'contair'");
        // layoutError is declared as a plain View, so no cast is needed; the same instance then
        // receives the click listener, which onClick treats as a retry of initListeners.
        View view = (View) finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous debounced click
        // is still being handled in the same main-thread turn, so a rapid double tap reaches
        // onClick once; onClick then dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_error_404 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_error_404, "field 'layout_error_404'"), R.id.layout_error_404, "field 'layout_error_404'");
        target.imageViewpager = (HackyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'"), R.id.image_viewpager, "field 'imageViewpager'");
        // contentInitProgressbar is tinted with the theme colour in initData and shown or hidden
        // through setLoadingVisibility.
        target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.tvPageHeade = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'"), R.id.tv_page_header, "field 'tvPageHeade'");
        target.bottomLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'"), R.id.image_view_bottom, "field 'bottomLinearLayout'");
        target.bottomLinearLayout2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.image_view_bottom2, "field 'bottomLinearLayout2'"), R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        target.tvImgDetailTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'"), R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        // For a view that is both a field and a click source, the view is looked up once into the
        // shared local, cast for the field, and then given the listener, so no second lookup is
        // made.
        view = (View) finder.findRequiredView(source, R.id.tv_img_detail_title2, "field 'tvImgDetailTitle2' and method 'onClick'");
        target.tvImgDetailTitle2 = (TextView) finder.castView(view, R.id.tv_img_detail_title2, "field 'tvImgDetailTitle2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent' and method 'onClick'");
        target.tvImgDetailContent = (TextView) finder.castView(view, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // textImageScrollview is the text panel that toggleBottomVisibility hides and that the
        // swipe handlers test against with isInsideView.
        target.textImageScrollview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'"), R.id.text_image_scrollview, "field 'textImageScrollview'");
        target.llDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'"), R.id.ll_detail_bottom, "field 'llDetailBottom'");
        // Back control; its click ends the activity through the lldetail_back case in onClick.
        view = (View) finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
        target.llDetailBack = (LinearLayout) finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // imgBtnCommentPublish and imgBtnCommentSpeak map to the same case in onClick, so both
        // open the in-page comment input.
        view = (View) finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'imgBtnCommentSpeak' and method 'onClick'");
        target.imgBtnCommentSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // imgDetailPraise leads to requestPraise through onClick; setPraiseState keeps exactly one
        // of it and imgDetailPraiseCancle visible.
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
        // imgDetailPraiseCancle gets the same forwarding listener, but onClick has no case for its
        // id, so a tap on it changes nothing.
        target.imgDetailPraiseCancle = (ImageButton) finder.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvDetailPraiseNum shows the count that refreshPraiseState and a successful praise write.
        target.tvDetailPraiseNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'"), R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Collect and cancel-collect share one case in onClick; which of the two is visible is
        // decided by setCollectState and the collect callbacks.
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle = (ImageButton) finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // topMore opens the more popup, which offers save image, copy link, share targets and
        // collect.
        view = (View) finder.findRequiredView(source, R.id.lldetail_more, "field 'topMore' and method 'onClick'");
        target.topMore = (LinearLayout) finder.castView(view, R.id.lldetail_more, "field 'topMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two page counter pairs: firstNum/secondNum and firstNum2/secondNum2 are kept in step by
        // showImagePager, showNewDetailPager and onPageSelected.
        target.firstNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_firstnum, "field 'firstNum'"), R.id.imageview_chose_firstnum, "field 'firstNum'");
        target.secondNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum, "field 'secondNum'"), R.id.imageview_chose_secondtnum, "field 'secondNum'");
        target.firstNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_firstnum2, "field 'firstNum2'"), R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        target.secondNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_chose_secondtnum2, "field 'secondNum2'"), R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
        // saveImgBtn saves the image of the current pager page through the save_img_btn case in
        // onClick.
        view = (View) finder.findRequiredView(source, R.id.save_img_btn, "field 'saveImgBtn' and method 'onClick'");
        target.saveImgBtn = (TextView) finder.castView(view, R.id.save_img_btn, "field 'saveImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commentNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'"), R.id.tv_detailed_comment_num, "field 'commentNumText'");
        // Declared as plain View, so the found view is stored without castView; these two layouts
        // are only shown or hidden.
        target.comment_list_layout = (View) finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
        target.collect_layout = (View) finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");
        target.empty_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'"), R.id.empty_layout, "field 'empty_layout'");
        target.line5_scrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.line5_scrollview, "field 'line5_scrollview'"), R.id.line5_scrollview, "field 'line5_scrollview'");
        target.test_line_height_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.test_line_height_layout, "field 'test_line_height_layout'"), R.id.test_line_height_layout, "field 'test_line_height_layout'");
        target.test_line_height = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.test_line_height, "field 'test_line_height'"), R.id.test_line_height, "field 'test_line_height'");
        // The field named scrollView is bound to the linear_image_abstract id; adjustScrollHeight
        // changes this view's height.
        target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.linear_image_abstract, "field 'scrollView'"), R.id.linear_image_abstract, "field 'scrollView'");
    }

    /**
     * Nulls each field that bind set, so the activity stops pointing at the views after unbinding;
     * the click listeners stay on the views and still refer to target.
     */
    @Override
    public void unbind(T target) {
        target.contair = null;
        target.layoutError = null;
        target.layout_error_404 = null;
        target.imageViewpager = null;
        target.contentInitProgressbar = null;
        target.tvPageHeade = null;
        target.bottomLinearLayout = null;
        target.bottomLinearLayout2 = null;
        target.tvImgDetailTitle = null;
        target.tvImgDetailTitle2 = null;
        target.tvImgDetailContent = null;
        target.textImageScrollview = null;
        target.llDetailBottom = null;
        target.llDetailBack = null;
        target.imgBtnCommentPublish = null;
        target.imgBtnCommentSpeak = null;
        target.imgBtnCommontViewer = null;
        target.imgDetailPraise = null;
        target.imgDetailPraiseCancle = null;
        target.tvDetailPraiseNum = null;
        target.imgBtnDetailShare = null;
        target.imgBtnDetailCollect = null;
        target.imgBtnDetailCollectCancle = null;
        target.topMore = null;
        target.firstNum = null;
        target.secondNum = null;
        target.firstNum2 = null;
        target.secondNum2 = null;
        target.saveImgBtn = null;
        target.commentNumText = null;
        target.comment_list_layout = null;
        target.collect_layout = null;
        target.empty_layout = null;
        target.line5_scrollview = null;
        target.test_line_height_layout = null;
        target.test_line_height = null;
        target.scrollView = null;
    }
}
