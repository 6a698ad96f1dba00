/*
 * Binds the title TextView of QuestionColumnListActivity by id and nulls it on unbind.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionColumnListActivity$$ViewBinder<T extends QuestionColumnListActivity> implements ButterKnife.ViewBinder<T> {
    public QuestionColumnListActivity$$ViewBinder() {

    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvHomeTitle = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.tv_home_title, "field \'tvHomeTitle\'"), R.id.tv_home_title, "field \'tvHomeTitle\'");
    }

    @Override
    public void unbind(T target) {
        target.tvHomeTitle = null;
    }
}
