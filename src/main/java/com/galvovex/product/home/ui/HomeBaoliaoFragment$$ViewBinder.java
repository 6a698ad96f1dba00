/*
 * Binds the fragment's view fields to the views of its inflated layout, and clears them again.
 * bind looks up each view by its resource id inside source, casts it to the field's declared type
 * and stores it on target. unbind sets every one of those fields back to null. The fields can only
 * be used after bind and before unbind, because they are null at both ends of that window.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

/**
 * ButterKnife finds this class through the fragment's class name plus "$$ViewBinder", so the name
 * and the generic bound must match HomeBaoliaoFragment.
 */
public class HomeBaoliaoFragment$$ViewBinder<T extends HomeBaoliaoFragment> implements ButterKnife.ViewBinder<T>{
    /**
     * Called from ButterKnife.bind(this, rootView) in onCreateView, with source being the inflated
     * root view. Each assignment goes through findRequiredView, so a layout that lacks any listed
     * id fails here instead of leaving a null field. The quoted "field '…'" text only labels the
     * error that ButterKnife raises when a view is missing or has the wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // castView checks the found view against the field's declared type. A layout element of
        // another class therefore fails at bind time, not later when the fragment first calls a
        // RelativeLayout method.
        target.toolbarLayout  = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'"), R.id.title_bar_layout, "field 'toolbarLayout'");
        target.toolbarTV  = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'"), R.id.tv_living_title, "field 'toolbarTV'");
        target.backView  = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.living_back, "field 'backView'"), R.id.living_back, "field 'backView'");
        target.topLayout  = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.baoliao_top_layout, "field 'topLayout'"), R.id.baoliao_top_layout, "field 'topLayout'");
        target.tipoff_info_img  = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tipoff_info_img, "field 'tipoff_info_img'"), R.id.tipoff_info_img, "field 'tipoff_info_img'");
        // The marquee field is bound to the id baoliao_top_textview, so the layout must declare
        // that id on a MarqueeView and not on a plain TextView.
        target.baoliaoTopView  = (MarqueeView) finder.castView(
                (View) finder.findRequiredView(source, R.id.baoliao_top_textview, "field 'baoliaoTopView'"), R.id.baoliao_top_textview, "field 'baoliaoTopView'");
        target.radioBtn01Bl  = (RadioButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.radio_btn01_bl, "field 'radioBtn01Bl'"), R.id.radio_btn01_bl, "field 'radioBtn01Bl'");
        target.radioBtn02Bl  = (RadioButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.radio_btn02_bl, "field 'radioBtn02Bl'"), R.id.radio_btn02_bl, "field 'radioBtn02Bl'");
        target.radioBtn03Bl  = (RadioButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.radio_btn03_bl, "field 'radioBtn03Bl'"), R.id.radio_btn03_bl, "field 'radioBtn03Bl'");
        target.rgTopTypeBl  = (RadioGroup) finder.castView(
                (View) finder.findRequiredView(source, R.id.rg_top_type_bl, "field 'rgTopTypeBl'"), R.id.rg_top_type_bl, "field 'rgTopTypeBl'");
        // The three form inputs are the app's own TypefaceEditText class. The layout must use that
        // class for these ids, or the cast fails.
        target.etBaoliaoContent  = (TypefaceEditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'"), R.id.et_baoliao_content, "field 'etBaoliaoContent'");
        // The media grid must be a MyGridView, because the fragment sets an adapter on it and
        // handles item clicks through this field.
        target.grideviewImagesBl  = (MyGridView) finder.castView(
                (View) finder.findRequiredView(source, R.id.grideview_images_bl, "field 'grideviewImagesBl'"), R.id.grideview_images_bl, "field 'grideviewImagesBl'");
        target.etBaoliaoName  = (TypefaceEditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_baoliao_name, "field 'etBaoliaoName'"), R.id.et_baoliao_name, "field 'etBaoliaoName'");
        target.etBaoliaoPhone  = (TypefaceEditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_baoliao_phone, "field 'etBaoliaoPhone'"), R.id.et_baoliao_phone, "field 'etBaoliaoPhone'");
        target.cbAgreement  = (CheckBoxSample) finder.castView(
                (View) finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'"), R.id.cb_agreement, "field 'cbAgreement'");
        target.tv_protocol_text  = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_protocol_text, "field 'tv_protocol_text'"), R.id.tv_protocol_text, "field 'tv_protocol_text'");
        target.btnCommitBl  = (TypefaceButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.btn_commit_bl, "field 'btnCommitBl'"), R.id.btn_commit_bl, "field 'btnCommitBl'");
        // The five red_star views are bound one by one. The fragment recolours each of them in
        // grayscale mode, so every one of them must exist in the layout.
        target.red_star1  = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.red_star1, "field 'red_star1'"), R.id.red_star1, "field 'red_star1'");
        target.red_star2  = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.red_star2, "field 'red_star2'"), R.id.red_star2, "field 'red_star2'");
        target.red_star3  = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.red_star3, "field 'red_star3'"), R.id.red_star3, "field 'red_star3'");
        target.red_star4  = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.red_star4, "field 'red_star4'"), R.id.red_star4, "field 'red_star4'");
        target.red_star5  = (TypefaceTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.red_star5, "field 'red_star5'"), R.id.red_star5, "field 'red_star5'");
        target.tvFeedbackWordnum  = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'"), R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
        target.baoliao_layout  = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.baoliao_layout, "field 'baoliao_layout'"), R.id.baoliao_layout, "field 'baoliao_layout'");
        // The four dividers are declared as plain View, so no cast is needed and only presence is
        // checked. Note that the id view_grideview_divider is bound to the field named
        // view_gride_divider.
        target.view_content_divider  = (View) finder.findRequiredView(source, R.id.view_content_divider, "field 'view_content_divider'");
        target.view_gride_divider  = (View) finder.findRequiredView(source, R.id.view_grideview_divider, "field 'view_gride_divider'");
        target.view_name_divider  = (View) finder.findRequiredView(source, R.id.view_name_divider, "field 'view_name_divider'");
        target.view_phone_divider  = (View) finder.findRequiredView(source, R.id.view_phone_divider, "field 'view_phone_divider'");
    }

    /**
     * Nulls the same fields that bind assigned, so the fragment drops its references to the old
     * view tree. Any field added to bind must also be cleared here, or it keeps that field's view
     * alive.
     */
    @Override
    public void unbind(T target) {
        target.toolbarLayout = null;
        target.toolbarTV = null;
        target.backView = null;
        target.topLayout = null;
        target.tipoff_info_img = null;
        target.baoliaoTopView = null;
        target.radioBtn01Bl = null;
        target.radioBtn02Bl = null;
        target.radioBtn03Bl = null;
        target.rgTopTypeBl = null;
        target.etBaoliaoContent = null;
        target.grideviewImagesBl = null;
        target.etBaoliaoName = null;
        target.etBaoliaoPhone = null;
        target.cbAgreement = null;
        target.tv_protocol_text = null;
        target.btnCommitBl = null;
        target.red_star1 = null;
        target.red_star2 = null;
        target.red_star3 = null;
        target.red_star4 = null;
        target.red_star5 = null;
        target.tvFeedbackWordnum = null;
        target.baoliao_layout = null;
        target.view_content_divider = null;
        target.view_gride_divider = null;
        target.view_name_divider = null;
        target.view_phone_divider = null;
    }
}
