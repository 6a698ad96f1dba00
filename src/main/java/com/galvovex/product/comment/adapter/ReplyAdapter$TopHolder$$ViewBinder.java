/*
 * Fills each view field of a ReplyAdapter.TopHolder, the header row of the reply list, by looking
 * up the matching id under the given source, and clears every one of those fields again on unbind.
 * ButterKnife.bind in the TopHolder constructor finds this binder by its class name. The header
 * row's layout must therefore contain all sixteen ids, because each lookup is a required one and
 * binding fails on the first id that is absent.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

public class ReplyAdapter$TopHolder$$ViewBinder<T extends ReplyAdapter.TopHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field goes through two steps. findRequiredView fails with the quoted field description
   * when the id is not found under source. castView then checks the view against the field's
   * declared type and fails with the same description on a mismatch. The quoted strings only feed
   * those error messages.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.userPhoto = ((NewUIRoundImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'userPhoto'"), R.id.newcomment_user_photo, "field 'userPhoto'"));
    holder.userName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_author, "field 'userName'"), R.id.text_newcomment_author, "field 'userName'"));
    holder.time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_time, "field 'time'"), R.id.text_newcomment_time, "field 'time'"));
    // The view with id newcomment_great_count goes into the field named commentTime, and the
    // adapter writes the praise count into it.
    holder.commentTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_count, "field 'commentTime'"), R.id.newcomment_great_count, "field 'commentTime'"));
    holder.priseBtn = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.comment_prise_fl, "field 'priseBtn'"), R.id.comment_prise_fl, "field 'priseBtn'"));
    holder.greatView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_image, "field 'greatView'"), R.id.newcomment_great_image, "field 'greatView'"));
    holder.greatCancleView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'greatCancleView'"), R.id.newcomment_great_cancle_image, "field 'greatCancleView'"));
    holder.commentContent = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_newcomment_content, "field 'commentContent'"), R.id.text_newcomment_content, "field 'commentContent'"));
    holder.newDianzan = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.dianzan_tv, "field 'newDianzan'"), R.id.dianzan_tv, "field 'newDianzan'"));
    holder.jubaoBtn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.more_jubao, "field 'jubaoBtn'"), R.id.more_jubao, "field 'jubaoBtn'"));
    holder.newsImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.news_content_img, "field 'newsImg'"), R.id.news_content_img, "field 'newsImg'"));
    holder.newsTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.news_content_title, "field 'newsTitle'"), R.id.news_content_title, "field 'newsTitle'"));
    // backToArticle is declared as a plain View, so it needs no castView check.
    holder.backToArticle = ((View)finder.findRequiredView(source, R.id.back_to_article, "field 'backToArticle'"));
    holder.imgGrid = ((NoScrollGridView)finder.castView((View)finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'"), R.id.comment_img_grid, "field 'imgGrid'"));
    holder.text_reply = ((TypefaceTextView)finder.castView((View)finder.findRequiredView(source, R.id.text_reply, "field 'text_reply'"), R.id.text_reply, "field 'text_reply'"));
    holder.deleteView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.text_delete, "field 'deleteView'"), R.id.text_delete, "field 'deleteView'"));
  }

  /**
   * Sets all sixteen fields that bind assigned back to null, so the holder drops its references to
   * the row's views. Code that reads a field after this sees null.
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
    holder.jubaoBtn = null;
    holder.newsImg = null;
    holder.newsTitle = null;
    holder.backToArticle = null;
    holder.imgGrid = null;
    holder.text_reply = null;
    holder.deleteView = null;
  }
}
