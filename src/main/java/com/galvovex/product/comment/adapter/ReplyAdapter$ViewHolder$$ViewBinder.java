/*
 * Binds the thirteen view fields of a ReplyAdapter.ViewHolder, the row used for each child reply,
 * by id from the given source, and nulls the same fields on unbind. It shares most ids with the
 * header binder. It adds new_divider and binds text_reply into a plain TextView field named reply.
 * It has no news image, title, back link or image grid.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every id is looked up as required, so a reply layout missing any of them makes binding fail
   * with the quoted field name in the message instead of leaving the field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.userPhoto = ((NewUIRoundImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'"), R.id.newcomment_user_photo, "field 'userPhoto'"));
    holder.userName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'"), R.id.text_newcomment_author, "field 'userName'"));
    holder.time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'"), R.id.text_newcomment_time, "field 'time'"));
    holder.commentTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_count, "field 'commentTime'"), R.id.newcomment_great_count, "field 'commentTime'"));
    holder.priseBtn = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'"), R.id.comment_prise_fl, "field 'priseBtn'"));
    holder.greatView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'"), R.id.newcomment_great_image, "field 'greatView'"));
    holder.greatCancleView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'"), R.id.newcomment_great_cancle_image, "field 'greatCancleView'"));
    holder.commentContent = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'"), R.id.text_newcomment_content, "field 'commentContent'"));
    holder.newDianzan = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'"), R.id.dianzan_tv, "field 'newDianzan'"));
    // new_divider is kept as a plain View, so it skips castView.
    holder.new_divider = ((View)finder.findRequiredView(source, R.id.new_divider, "field 'new_divider'"));
    holder.jubaoBtn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'"), R.id.more_jubao, "field 'jubaoBtn'"));
    holder.reply = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_reply, "field 'reply'"), R.id.text_reply, "field 'reply'"));
    holder.deleteView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_delete, "field 'deleteView'"), R.id.text_delete, "field 'deleteView'"));
  }

  /**
   * Clears exactly the thirteen fields that bind sets, in the same order.
   */
  @Override
  public void unbind(T holder)
  {
    holder.userPhoto = null;
    holder.userName = null;
    holder.time = null;
    holder.commentTime = null;
    holder.priseBtn = null;
    holder.greatView = null;
    holder.greatCancleView = null;
    holder.commentContent = null;
    holder.newDianzan = null;
    holder.new_divider = null;
    holder.jubaoBtn = null;
    holder.reply = null;
    holder.deleteView = null;
  }
}
