/*
 * A LinearLayout that shows the replies to a comment in a MyListView, which ButterKnife binds
 * through ReplyCommentView$$ViewBinder.
 */
package com.galvovex.product.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.widget.MyListView;

import java.util.ArrayList;

public class ReplyCommentView extends LinearLayout {
    private ArrayList<Comment> replyList;
    private ReplyCommentAdapter adapter;
    @Bind(R.id.reply_comment_list)
    MyListView replyCommentList;

    /**
     * Keeps a reference to the list and passes that same list to the adapter through
     * appendComments.
     */
    public void setReplyData(ArrayList<Comment> replyList) {
        this.replyList = replyList;
        adapter.appendComments(this.replyList);
    }

    public ReplyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
