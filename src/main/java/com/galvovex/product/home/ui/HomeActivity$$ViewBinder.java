/*
 * Copies six views from the inflated source into HomeActivity fields in bind and sets the same
 * fields back to null in unbind. Each lookup goes through ButterKnife's Finder with a view id and
 * a description of the target field, and all fields except view_status_bar are also cast to their
 * widget type.
 */
package com.galvovex.product.home.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    public HomeActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView takes the field description so a missing id can be reported against
        // that field; castView then checks the view against the field's widget type.
        target.layoutError = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_error, "field \'layoutError\'"), R.id.layout_error, "field \'layoutError\'");
        target.layoutContainer = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.container, "field \'layoutContainer\'"), R.id.container, "field \'layoutContainer\'");
        target.help_image = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.help_image, "field \'help_image\'"), R.id.help_image, "field \'help_image\'");
        target.bottomGridView = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.gv_home_bottom, "field \'bottomGridView\'"), R.id.gv_home_bottom, "field \'bottomGridView\'");
        // view_status_bar is declared as a plain View, so no cast step is needed.
        target.view_status_bar = (View)finder.findRequiredView(source, R.id.view_status_bar, "field \'view_status_bar\'");
        target.drawerLayout = (DrawerLayout)finder.castView((View)finder.findRequiredView(source, R.id.drawer_layout, "field \'drawerLayout\'"), R.id.drawer_layout, "field \'drawerLayout\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all six fields means the activity holds no view references once it is unbound.
        target.layoutError = null;
        target.layoutContainer = null;
        target.help_image = null;
        target.bottomGridView = null;
        target.view_status_bar = null;
        target.drawerLayout = null;
    }
}
