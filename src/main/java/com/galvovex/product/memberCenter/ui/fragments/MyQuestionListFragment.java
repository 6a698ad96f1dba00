/*
 * Lists the signed-in member's questions with their answers, with pull-to-refresh and load-more
 * driven by a MyQuestionPresenter that calls back into the MyQuestionListView methods here.
 * initViewsAndEvents wires the list view and adapter and reads the account. loadData then builds
 * the presenter from the member uid and asks for the first page, so the account must already be
 * set. showQuestions replaces the list and showMoreQuestions appends to it. setLoadState records
 * the paging state that onGetBottomData reads on the next scroll to the bottom.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.galvovex.product.memberCenter.presenter.MyQuestionPresenter;
import com.galvovex.product.memberCenter.view.MyQuestionListView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 会员中心 我的提问列表
 */
@Deprecated
public class MyQuestionListFragment extends NewsListBaseFragment implements AdapterView.OnItemClickListener, NewsListBaseFragment.LoadListener,MyQuestionListView {
    @Bind(R.id.tv_mycomment_no)
    TextView tvMycommentNo;
    @Bind(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMyQuestion;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * questions is the list the adapter shows. pageNo and the inherited hasMoreData are set by
     * setLoadState and passed back to the presenter on load more.
     */
    private QuestionAdapter2 adapter;
    private MyQuestionPresenter presenter=null;

    private Account account;
    private List<MyQuestion> questions = new ArrayList<>();
    private int pageNo = 0;
    private static String TAG = "MyQuestionListFragment";

    @Override
    public void showLoading() {
        // The progress bar appears only while the first load runs. After that, refreshes use the
        // list's own refresh indicator, started in setRefreshState.
        if (isInitLoading) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

        contentInitProgressbar.setVisibility(View.GONE);

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {
        // Errors reported through this callback appear as a short toast.
        ToastUtils.showShort(context,message);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        tvMycommentNo.setText("您还没有任何提问哦！");
        // Passes this fragment, which implements LoadListener, to the base class's list binding
        // along with the list view.
        bindListView(lvMemberCenterMyQuestion, this);
        lvMemberCenterMyQuestion.setOnItemClickListener(this);
        // The adapter starts on the questions list, which is still empty at this point.
        adapter = new QuestionAdapter2(questions);
        lvMemberCenterMyQuestion.setAdapter(adapter);
        // The account is read here because loadData needs its member uid.
        account = readApp.getAccountInfo();
        lvMemberCenterMyQuestion.setBackgroundColor(context.getResources().getColor(R.color.background_list));
    }

    @Override
    protected void loadData() {
        presenter = new MyQuestionPresenter(context,readApp,this,account.getMember().getUid());
        // Asks for the first page with zero for both arguments, the same call that onRefreshData
        // makes.
        presenter.prepareRefresh(0,0);
    }



    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment;
    }
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Holds the child views of one question row. The answer container and the waiting view are
     * shown one at a time, switched at the end of getView.
     */
    class AnswerViewHolder {
        TextView questionText;
        View answerContainer;
        TextView answererName;
        TextView answererTitle;
        TextView answerTime;
        NewUIRoundImageView answererIcon;
        View waitingView;
    }

    /**
     * Adapter over a list it can swap out through updateData, which also triggers a redraw.
     */
    class QuestionAdapter2 extends BaseAdapter {
        private List<MyQuestion> items;
        public QuestionAdapter2(List<MyQuestion> items) {
            this.items = items;
        }
        public void updateData(List<MyQuestion> items) {
            this.items = items;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnswerViewHolder viewHolder;
            if (convertView != null) {
                viewHolder = (AnswerViewHolder)convertView.getTag();
            }else{
                viewHolder = new AnswerViewHolder();
                // Rows are inflated with no parent, and the holder is kept in the tag for reuse.
                convertView = View.inflate(context, R.layout.myquestion_listview_item, null);
                viewHolder.questionText = (TextView)convertView.findViewById(R.id.question_content);
                viewHolder.answerContainer = convertView.findViewById(R.id.answer_content);
                viewHolder.answererName = (TextView)convertView.findViewById(R.id.a_user_name);
                viewHolder.answererTitle = (TextView)convertView.findViewById(R.id.a_user_title);
                viewHolder.answerTime = (TextView)convertView.findViewById(R.id.a_user_time);
                viewHolder.answererIcon = (NewUIRoundImageView) convertView.findViewById(R.id.a_user_photo);
                viewHolder.waitingView = convertView.findViewById(R.id.question_wait);
                convertView.setTag(viewHolder);
            }
            MyQuestion question = items.get(position);
            // A null entry leaves the recycled row's text and icon as they were. Only the
            // answer/waiting switch below still runs for it.
            if(question != null){
                String answerTimeTmp = question.getAnswerTime();
                viewHolder.questionText.setText(question.getQuestion());
                viewHolder.answererName.setText(question.getAnswerer());
                viewHolder.answerTime.setText(answerTimeTmp);
                viewHolder.answererTitle.setText(question.getAnswer());
                // The icon is loaded only when the answerer has one; otherwise the default image
                // is shown.
                if(!StringUtils2.isBlank(question.getAnswererIcon())){
                    // 受限时仅在允许时加载头像，否则显示默认图
                    if (readApp.settingsHelper.isEditing) {
                        // With isEditing set, the network icon is fetched only when isWifi is also
                        // set. Without isEditing, it is fetched whenever the icon URL is
                        // non-blank.
                        if (readApp.settingsHelper.isWifi) {
                            // Glide caches both the source image and the resized image on disk,
                            // and shows the default picture until the icon arrives.
                            Glide.with(context)
                                    .load(question.getAnswererIcon())
                                    .centerCrop()
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.list_image_default_big)
                                    .into(viewHolder.answererIcon);
                        } else {
                            viewHolder.answererIcon.setImageResource(R.drawable.list_image_default_big);
                        }
                    } else {
                        Glide.with(context)
                                .load(question.getAnswererIcon())
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.list_image_default_big)
                                .into(viewHolder.answererIcon);
                    }
                } else {
                    // Clearing first cancels any load still pending for this recycled view, so a
                    // late image from an earlier row cannot replace the default picture.
                    Glide.clear(viewHolder.answererIcon);
                    viewHolder.answererIcon.setImageResource(R.drawable.list_image_default_big);
                }
            }
            // A question with a blank answer shows the waiting view in place of the answer block.
            // A null entry takes the else branch and shows the answer block.
            if (question != null && StringUtils2.isBlank(question.getAnswer())) {
                viewHolder.waitingView.setVisibility(View.VISIBLE);
                viewHolder.answerContainer.setVisibility(View.GONE);
            }else{
                viewHolder.waitingView.setVisibility(View.GONE);
                viewHolder.answerContainer.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

 @Override
    public void showQuestions(List<MyQuestion> list) {
        // list must be non-null, since its size is read before anything else.
        Log.i(TAG, TAG + "-loadMyCommentData-" + list.size());
        if (list.size() > 0) {
            // The old list is emptied, then the presenter's list becomes questions and is handed
            // to the adapter. Later load-more results are therefore appended to that same list
            // object.
            questions.clear();
            questions = list;
            adapter.updateData(questions);
            tvMycommentNo.setVisibility(View.GONE);
            lvMemberCenterMyQuestion.setVisibility(View.VISIBLE);
        } else {
            // An empty first page shows the empty text and hides the list, leaving the earlier
            // items in questions untouched.
            tvMycommentNo.setVisibility(View.VISIBLE);
            lvMemberCenterMyQuestion.setVisibility(View.GONE);
        }
        // Both flags are reset on either branch, so the next refresh can start and later loads no
        // longer show the progress bar.
        isRefreshing = false;
        lvMemberCenterMyQuestion.finishRefresh();
        isInitLoading = false;
    }

    @Override
    public void showMoreQuestions(List<MyQuestion> list) {
        Log.i(TAG, TAG+"-loadNextData-0：" + list.size());

            if (list.size() > 0 && !questions.contains(list)) {
                // A non-empty page is appended to questions, and the adapter is pointed at that
                // list again, which redraws the rows.
                questions.addAll(list);
                adapter.updateData(questions);
            }
            Log.i(TAG, TAG+"-loadNextData-1：" + questions.size());
    }

    @Override
    public void setRefreshState(boolean mIsRefreshing, boolean mNeedShowFooterView)
    {
        isRefreshing = mIsRefreshing;
        // The list's refresh animation starts only after the first load, because the first load
        // uses the progress bar instead.
        if (!isInitLoading && mIsRefreshing)
        {
            lvMemberCenterMyQuestion.startRefresh();
        }
        if (mNeedShowFooterView)
        {
            // While the next page is being fetched, the footer shows the loading text and its
            // spinner.
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadState(boolean isHashMore,int pageNo)
    {
        // The presenter reports whether more data exists and which page it reached.
        // onGetBottomData uses both values, and setFooterLoading adjusts the footer to match.
        hasMoreData = isHashMore;
        this.pageNo = pageNo;
        setFooterLoading(lvMemberCenterMyQuestion, isHashMore);
    }

    @Override
    public void onRefreshData() {
        // A refresh is not requested again while one is running. isRefreshing is cleared in
        // showQuestions.
        if (!isRefreshing) {
            presenter.prepareRefresh(0,0);
        }
    }

    @Override
    public void onGetBottomData() {
        Log.i(TAG,"isHashMore==="+ hasMoreData);
        // Load more needs both a network connection and hasMoreData. It passes the current item
        // count and the page number from setLoadState. Otherwise it only ends the list's refresh
        // state.
        if (InfoHelper.checkNetWork(context) && hasMoreData) {
            presenter.prepareLoadMore(questions.size(), pageNo);
        } else {
            lvMemberCenterMyQuestion.finishRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached and the field cleared when the fragment leaves its activity.
        // loadData creates a new one the next time it runs.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }
}
