/*
 * Looks up every view the image activity needs in the given source by resource id, checks or casts
 * it to the type of the matching field on the target, and stores it there. Each clickable one is
 * hooked to the target's single onClick(View) through a debouncing listener. bind needs a source
 * whose layout already holds all these ids, because every lookup is required and a missing id or
 * wrong view type stops binding with an error naming the field. unbind later nulls the same
 * fields, but the click listeners stay on the views themselves.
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

/**
 * The binder sits in the activity's package because the fields it writes are package-private
 * there, and the bound T lets it serve the activity or any subclass of it.
 */
public class TopicImageViewActivity$$ViewBinder<T extends TopicImageViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through finder against the same source, and the local view is reassigned
     * for each id before its field is set and, for clickable ids, before its listener is added.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every field below is non-null once
        // bind returns. The last argument only feeds the error message.
        view = finder.findRequiredView(source, R.id.imageview_contair, "field 'contair'");
        target.contair = finder.castView(view, R.id.imageview_contair, "field 'contair'");
        // layoutError is declared as a plain View, so the found view is stored without castView.
        // The description names both the field and onClick because both depend on this id.
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before its posted reset runs,
        // so a burst of taps reaches onClick once. doClick passes the clicked view on so the
        // target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView checks the found view against the field's declared type, here LinearLayout, and
        // reports the description if it does not match.
        view = finder.findRequiredView(source, R.id.layout_error_404, "field 'layout_error_404'");
        target.layout_error_404 = finder.castView(view, R.id.layout_error_404, "field 'layout_error_404'");
        // The pager field is the custom HackyViewPager type, so a plain ViewPager under this id
        // would fail the cast.
        view = finder.findRequiredView(source, R.id.image_viewpager, "field 'imageViewpager'");
        target.imageViewpager = finder.castView(view, R.id.image_viewpager, "field 'imageViewpager'");
        view = finder.findRequiredView(source, R.id.tv_page_header, "field 'tvPageHeade'");
        target.tvPageHeade = finder.castView(view, R.id.tv_page_header, "field 'tvPageHeade'");
        view = finder.findRequiredView(source, R.id.image_view_bottom, "field 'bottomLinearLayout'");
        target.bottomLinearLayout = finder.castView(view, R.id.image_view_bottom, "field 'bottomLinearLayout'");
        view = finder.findRequiredView(source, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        target.bottomLinearLayout2 = finder.castView(view, R.id.image_view_bottom2, "field 'bottomLinearLayout2'");
        view = finder.findRequiredView(source, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        target.tvImgDetailTitle = finder.castView(view, R.id.tv_img_detail_title, "field 'tvImgDetailTitle'");
        // The cast runs before the listener is attached, so a type mismatch stops binding before
        // this view gets any listener.
        view = finder.findRequiredView(source, R.id.tv_img_detail_title2, "field 'tvImgDetailTitle2' and method 'onClick'");
        target.tvImgDetailTitle2 = finder.castView(view, R.id.tv_img_detail_title2, "field 'tvImgDetailTitle2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The content text view is clickable as well and shares the same onClick entry point as
        // the title above.
        view = finder.findRequiredView(source, R.id.tv_img_detail_content, "field 'tvImgDetailContent' and method 'onClick'");
        target.tvImgDetailContent = finder.castView(view, R.id.tv_img_detail_content, "field 'tvImgDetailContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_image_scrollview, "field 'textImageScrollview'");
        target.textImageScrollview = finder.castView(view, R.id.text_image_scrollview, "field 'textImageScrollview'");
        view = finder.findRequiredView(source, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        target.llDetailBottom = finder.castView(view, R.id.ll_detail_bottom, "field 'llDetailBottom'");
        // The back control is a LinearLayout, so the layout must declare it as that type or a
        // subclass for the cast to pass.
        view = finder.findRequiredView(source, R.id.lldetail_back, "field 'llDetailBack' and method 'onClick'");
        target.llDetailBack = finder.castView(view, R.id.lldetail_back, "field 'llDetailBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Publish, speak, viewer, praise, share and collect are stored as plain Views without a
        // cast. Their cancel counterparts below are ImageButton fields and go through castView.
        view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'imgBtnCommentPublish' and method 'onClick'");
        target.imgBtnCommentPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_speak, "field 'imgBtnCommentSpeak' and method 'onClick'");
        target.imgBtnCommentSpeak = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_commont_viewer, "field 'imgBtnCommontViewer' and method 'onClick'");
        target.imgBtnCommontViewer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_detail_praise, "field 'imgDetailPraise' and method 'onClick'");
        target.imgDetailPraise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise-cancel view is cast to ImageButton because the activity later calls
        // setImageDrawable on it.
        view = finder.findRequiredView(source, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle' and method 'onClick'");
        target.imgDetailPraiseCancle = finder.castView(view, R.id.img_detail_praise_cancle, "field 'imgDetailPraiseCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The praise count is bound only as a field and gets no listener.
        view = finder.findRequiredView(source, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        target.tvDetailPraiseNum = finder.castView(view, R.id.tv_detail_praise_num, "field 'tvDetailPraiseNum'");
        view = finder.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare' and method 'onClick'");
        target.imgBtnDetailShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect, "field 'imgBtnDetailCollect' and method 'onClick'");
        target.imgBtnDetailCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This cancel button is cast to ImageButton for the same reason as the praise-cancel one.
        view = finder.findRequiredView(source, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle' and method 'onClick'");
        target.imgBtnDetailCollectCancle = finder.castView(view, R.id.img_btn_detail_collect_cancle, "field 'imgBtnDetailCollectCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // topMore is cast to LinearLayout and also wired to onClick.
        view = finder.findRequiredView(source, R.id.lldetail_more, "field 'topMore' and method 'onClick'");
        target.topMore = finder.castView(view, R.id.lldetail_more, "field 'topMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Two pairs of page-counter text views are bound here; the activity writes page numbers
        // into them and recolours them with the theme colour.
        view = finder.findRequiredView(source, R.id.imageview_chose_firstnum, "field 'firstNum'");
        target.firstNum = finder.castView(view, R.id.imageview_chose_firstnum, "field 'firstNum'");
        view = finder.findRequiredView(source, R.id.imageview_chose_secondtnum, "field 'secondNum'");
        target.secondNum = finder.castView(view, R.id.imageview_chose_secondtnum, "field 'secondNum'");
        view = finder.findRequiredView(source, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        target.firstNum2 = finder.castView(view, R.id.imageview_chose_firstnum2, "field 'firstNum2'");
        view = finder.findRequiredView(source, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
        target.secondNum2 = finder.castView(view, R.id.imageview_chose_secondtnum2, "field 'secondNum2'");
        // The save button is cast to TextView and routed to onClick, where the activity starts the
        // image download.
        view = finder.findRequiredView(source, R.id.save_img_btn, "field 'saveImgBtn' and method 'onClick'");
        target.saveImgBtn = finder.castView(view, R.id.save_img_btn, "field 'saveImgBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_detailed_comment_num, "field 'commentNumText'");
        target.commentNumText = finder.castView(view, R.id.tv_detailed_comment_num, "field 'commentNumText'");
        // comment_list_layout and collect_layout are plain View fields, so they are assigned
        // without a cast.
        view = finder.findRequiredView(source, R.id.comment_list_layout, "field 'comment_list_layout'");
        target.comment_list_layout = view;
        view = finder.findRequiredView(source, R.id.collect_layout, "field 'collect_layout'");
        target.collect_layout = view;
        // empty_layout must be a RelativeLayout; the activity only toggles its visibility.
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
        target.empty_layout = finder.castView(view, R.id.empty_layout, "field 'empty_layout'");
        // line5_scrollview and the two test_line_height views are checked only for type here; the
        // activity measures and resizes them after layout.
        view = finder.findRequiredView(source, R.id.line5_scrollview, "field 'line5_scrollview'");
        target.line5_scrollview = finder.castView(view, R.id.line5_scrollview, "field 'line5_scrollview'");
        view = finder.findRequiredView(source, R.id.test_line_height_layout, "field 'test_line_height_layout'");
        target.test_line_height_layout = finder.castView(view, R.id.test_line_height_layout, "field 'test_line_height_layout'");
        view = finder.findRequiredView(source, R.id.test_line_height, "field 'test_line_height'");
        target.test_line_height = finder.castView(view, R.id.test_line_height, "field 'test_line_height'");
    }

    /**
     * This must cover every field that bind assigns. A field added to bind but left out here would
     * keep its view referenced after unbind.
     */
    @Override public void unbind(T target) {
        target.contair = null;
        target.layoutError = null;
        target.layout_error_404 = null;
        target.imageViewpager = null;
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
    }
}
