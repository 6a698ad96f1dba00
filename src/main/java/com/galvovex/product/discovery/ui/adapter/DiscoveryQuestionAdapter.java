/*
 * Shows a single header row holding a question text and an icon that toggles its expansion. The
 * text starts limited to the ExpandTextView's own maximum line count. The full line count must be
 * given through setContentLine, and until it is positive, taps on the icon do nothing. Each toggle
 * animates the text height between maxLine and contentLine line heights while rotating the icon.
 */
package com.galvovex.product.discovery.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvovex.product.R;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.view.ExpandTextView;

public class DiscoveryQuestionAdapter extends BaseAdapter {

    private String tag = "DiscoveryDetailQuestionAdapter";
    private Context context;
    /**
     * Toggle state, flipped at the start of each toggleExpand.
     */
    private boolean expanded = false;
    /**
     * Collapsed line count; getView replaces it with the text view's own max line value.
     */
    private int maxLine = 2;

    public DiscoveryQuestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always exactly one row; getView returns null for any position other than 0.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ExpandTextView questionText;
    private ImageView expandIcon;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            // Inflated fresh on each call, and the text and icon views are kept in fields that
            // toggleExpand animates, so only the most recently bound row is affected.
            convertView = View.inflate(context, R.layout.discoverydetail_header_question, null);
            questionText = (ExpandTextView) convertView.findViewById(R.id.discovery_questions_info);
            questionText.setAdapter(DiscoveryQuestionAdapter.this);
            questionText.setText("发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间" +
                    "时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间" +
                    "发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间发布时间" +
                    "发布时间发布时间发布时间发布时间发布时间发布时间");
            maxLine=questionText.getMaxLine();
            ProcessUtil.logDebug(tag, "getView===contentLine:" + contentLine+",maxLine:"+maxLine);
            expandIcon = (ImageView) convertView.findViewById(R.id.discovery_questions_icon);

            expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(contentLine>0){
                        toggleExpand();
                    }
                }
            });
            return convertView;
        }

        return null;
    }

    /**
     * 进行扩展功能
     */
    private void toggleExpand(){
        expanded = !expanded;
        int height=0;
        float startAngle=180;
        if(expanded) {
            // The expanded height is contentLine times the line height: for example, 6 lines of 40
            // px gives 240. Max lines are raised first so the extra lines can show while the
            // height grows.
            height=contentLine * questionText.getmTextView().getLineHeight();
            //設置最大行
            questionText.getmTextView().setMaxLines(contentLine);
            startAngle=0;
        }else {
            // Collapsing targets maxLine lines, but the max-lines limit is lowered only after the
            // animation ends, so the text is not cut before the height shrinks.
            height=maxLine * questionText.getmTextView().getLineHeight();
        }


        final LinearLayout.LayoutParams param=(LinearLayout.LayoutParams)questionText.getmTextView().getLayoutParams();
        // Animates from the current measured height to the target, writing each value into the
        // layout params height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(questionText.getmTextView().getHeight(), height);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                param.height = (int) animation.getAnimatedValue();
                questionText.getmTextView().setLayoutParams(param);
            }
        });
        // Rotation runs from startAngle to 180 - startAngle, giving the mirror-image turn for each
        // direction.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandIcon, "rotation", startAngle, 180 - startAngle);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        // The height and rotation animators run together for 500 ms.
        animatorSet.play(objectAnimator).with(valueAnimator);
        animatorSet.start();

        //完成之后



        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the toggle ended collapsed, restores the max-lines limit to maxLine.
                if(!expanded){
                    questionText.getmTextView().setMaxLines(maxLine);
                }
            }
        });

    }

    /**
     * 设置整个内容区域的行数
     * @param contentLine
     */
    private int contentLine;

    /**
     * Must be given the text's full line count before the icon does anything; toggleExpand uses it
     * as both the expanded max lines and the expanded height factor.
     */
    public void setContentLine(int contentLine) {
        this.contentLine = contentLine;
    }
}
