/*
 * Builds its children from a TagAdapter. setAdapter attaches the adapter so that later
 * notifyDataChanged calls come back to rebuildTags. rebuildTags replaces all children with one
 * fresh view per item and routes each view's clicks to the single listener with its position.
 */
package com.galvovex.product.view.FlowTagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flow of tags built from a TagAdapter; a tap on a tag reports its position.
 */
public class TagFlowLayout extends FlowLayout {

    public interface TagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private TagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must not be null. It is attached before the first build so that later data
     * changes reach this layout.
     */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuildTags();
    }

    public void setOnTagClickListener(TagClickListener listener) {
        this.tagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTags() {
        // Every existing child is dropped, including any not made by the adapter.
        removeAllViews();
        // The unchecked cast lets each item be passed back into getView without knowing the
        // adapter's element type.
        TagAdapter<Object> tags = (TagAdapter<Object>) adapter;
        for (int i = 0; i < tags.getCount(); i++) {
            final int position = i;
            final View tag = tags.getView(this, i, tags.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after the tags were
                    // built still receives clicks.
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
