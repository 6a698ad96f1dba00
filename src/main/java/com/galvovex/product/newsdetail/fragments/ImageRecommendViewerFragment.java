/*
 * Shows a grid of related articles and keeps each item's follow flag and follower count in step
 * with follow changes made elsewhere. initArguments stores the argument bundle, and
 * initViewsAndEvents then reads it to build articleList, either from a ready list of maps or by
 * converting Related beans through JSON, before handing that list to a NewsListAdapter. A
 * broadcast receiver and two EventBus subscribers are registered in initViewsAndEvents and
 * released in onDestroy; they edit the same maps in place and refresh the adapter. A second
 * adapter, built on the Related beans, fills cells with picture, title and tag, and on a tap opens
 * a detail screen chosen by article type.
 */
package com.galvovex.product.newsdetail.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageRecommendViewerFragment extends BaseFragment implements OnViewEventListener {
    @Bind(R.id.lldetail_back)
    LinearLayout lldetail_back;
    @Bind(R.id.imagerecomend_gridview)
    GridView recommendGridView;
    /**
     * Related beans from the "related" argument, read by the Related-based adapter and used as the
     * source for the JSON conversion. It becomes null when that argument is absent, and getCount
     * treats null as empty.
     */
    private ArrayList<DetailResponse.Related> relatedList = new ArrayList<>();
    /**
     * Maps shown by NewsListAdapter. The receiver and both EventBus handlers change their
     * isAttention and countFollow entries in place, so the adapter must keep holding this same
     * list instance.
     */
    private ArrayList<HashMap<String,String>> articleList = new ArrayList<>();
    /**
     * Set by initArguments, which must run before initViewsAndEvents reads it.
     */
    private Bundle args;
    private int columnId;
    /**
     * The receiver currently registered with the activity, or null when none is; onDestroy relies
     * on this null check so it unregisters only once.
     */
    private TopicReceiver topicReceiver;
    private WeakReference<TopicReceiver> topicReceiverRef;
    private NewsListAdapter adapter ;

    @Override
    protected int getLayoutId() {
        return R.layout.imagerecommendfragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registering here and unregistering in onDestroy bracket the period in which the two
        // @Subscribe handlers receive events.
        EventBus.getDefault().register(this);
        //注销广播
        if (topicReceiver != null) {
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        // The block above has already cleared any earlier receiver, so this check always passes
        // and each call registers exactly one fresh receiver for the topic update action.
        if (topicReceiver == null) {
            topicReceiver = new TopicReceiver();
            topicReceiverRef = new WeakReference<TopicReceiver>(topicReceiver);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galvovex.topic.update");
            getActivity().registerReceiver(topicReceiver, filter);
        }

      // A ready list of maps under "related_list" takes priority and is copied into the existing
      // articleList instance. The Related beans are converted only when that list is absent.
      ArrayList<HashMap<String,String>> relatedArticleList= (ArrayList<HashMap<String,String>>)args.getSerializable("related_list");
        if(relatedArticleList!=null){
            articleList.clear();
            articleList.addAll(relatedArticleList);
        }else{
            // The beans are serialized with Gson and passed to ReaderHelper.parseArticleList under
            // the "articles" key, and articleList is replaced with the parsed maps. Any exception
            // during this is printed and leaves articleList unchanged.
            relatedList=(ArrayList<DetailResponse.Related>)args.getSerializable("related");
            try{
                Gson gson = new Gson();
                String jsonStr = gson.toJson(relatedList);
                HashMap<String,String> relatedMap=new HashMap<String,String>();
                if(!StringUtils.isBlank(jsonStr)){
                    relatedMap.put("articles",jsonStr);
                }
                articleList= ReaderHelper.parseArticleList(relatedMap);
           }catch(Exception e){
                e.printStackTrace();
            }

        }
        // The adapter gets this locally built Column plus the columnId read from the arguments. It
        // wraps the same articleList instance that the update handlers edit later.
        Column cloumn = new Column();
        cloumn.setColumnId(-2000);
        cloumn.setColumnName("图集的相关阅读");
        cloumn.setColumnStyle(201);
        adapter = new NewsListAdapter(activity, articleList, 0, "", 0, columnId, 0,cloumn,null);
        recommendGridView.setAdapter(adapter);

        // Tapping the back row finishes the host activity.
        lldetail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }
    @Override
    public void onViewEvent(int viewId, int position, View view) {
    }

    /**
     * The loading, error and visibility callbacks do nothing, because all data arrives in the
     * arguments and loadData fetches nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg){
    }

    @Override
    protected void initArguments(Bundle bundle) {
        args = bundle;
        // Bundle.getInt yields 0 when "column_id" is absent.
        columnId = args.getInt("column_id");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


     /**
      * Grid adapter over relatedList. Each cell shows the bean's picture, title and a tag, and
      * tapping the cell opens a screen chosen by the bean's article type.
      */
     class ReCommendAtlasAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null relatedList counts as zero items, so the grid shows nothing instead of
            // failing.
            return relatedList == null ? 0 : relatedList.size();
        }

        @Override
        public Object getItem(int position) {
            return relatedList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position,View convertView,ViewGroup parent) {
            ViewHolder viewHolder=null;
            // Reuses the holder kept in a recycled view's tag. Otherwise it inflates the item
            // layout picked by the global news list style (0 selects recommendatlas_grid_item, any
            // other value selects the _right variant) and stores a new holder as the view's tag.
            if(convertView!=null&&convertView.getTag()!=null){
                viewHolder= (ViewHolder) convertView.getTag();
            }else{
                if(readApp.globalConfig.getNewsListStyle()==0){
                    convertView=View.inflate(context, R.layout.recommendatlas_grid_item,null);
                }else{
                    convertView=View.inflate(context, R.layout.recommendatlas_grid_item_right,null);
                }
                viewHolder=new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            if(position<relatedList.size()){
                final DetailResponse.Related related=relatedList.get(position);
                if(related!=null){
                    String picUrl=related.getPicM();
                    if(!StringUtils.isBlank(picUrl)){
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        // With isEditing set, the picture loads only when isWifi is also set; when
                        // isEditing is not set, the picture always loads.
                        if(readApp.settingsHelper.isEditing){
                            if (readApp.settingsHelper.isWifi) {
                                Glide.with(context).load(picUrl).crossFade().centerCrop().into(viewHolder.imageView);
                            }
                        }else{
                            Glide.with(context).load(picUrl).crossFade().centerCrop().into(viewHolder.imageView);
                        }
                        // When isGray is set, the picture is drawn through a grayscale color
                        // filter.
                        if(isGray){
                            ColorFilter colorFilter = DrawableUtils.createGrayscaleFilter();
                            viewHolder.imageView.setColorFilter(colorFilter);
                        }
                    }
                    String titleStr=related.getTitle();
                    if(!StringUtils.isBlank(titleStr)){
                        viewHolder.titleView.setText(titleStr);
                    }
                    //接口没返回
                    viewHolder.tagView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0.0f, 0.0f, 6.0f));
                    String tagFlag="接口没字段";
                    if(!StringUtils.isBlank(tagFlag)){
                        viewHolder.tagView.setText(tagFlag);
                        viewHolder.tagView.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.tagView.setVisibility(View.GONE);
                    }

                    // The listener is set again on every getView call, so a recycled cell always
                    // opens the bean at its current position. relId becomes a string by
                    // concatenation (123 becomes "123") for the click, view and browse-task
                    // reports, which are all sent before navigation.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            AnalyticsEventSubmitter submitter = AnalyticsEventSubmitter.getInstance(readApp);
                            submitter.reportArticleClickFull(related.getRelId()+"", "", true);

                            EventReporter.getInstance(readApp).submitViewEvent(related.getRelId()+"", "");
                            readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, related.getRelId()+"");

                            // Only types 4 and 1 get their own screens. Every other type opens the
                            // news detail activity, and column_id is always sent as 0.
                            if(related.getArticleType()==4){//外部链接
                                bundle.putString("URL", related.getRelUrl());
                                bundle.putString("title", related.getTitle());
                                bundle.putInt("theNewsID", related.getRelId());
                                bundle.putBoolean("isHasShare", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            }else if (related.getArticleType() == 1) {//图集跳转
                                bundle.putString("theContentUrl", related.getContentUrl());
                                bundle.putString("fileId", related.getRelId()+"");
                                bundle.putString("fullNodeName", "");
                                bundle.putInt("news_id", related.getRelId());
                                bundle.putInt("column_id", 0);
                                intent.setClass(context, ImageViewActivity.class);
                            }else{//其他文章页
                                bundle.putInt("column_id", 0);
                                bundle.putInt("news_id",related.getRelId());
                                bundle.putInt("countPraise",0);
                                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            }
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Holds one cell's three views. ButterKnife.bind fills the annotated fields from the given
         * item view when the holder is created.
         */
        class ViewHolder{
            @Bind(R.id.recommendatlas_grid_item_image)
            ImageView imageView;
            @Bind(R.id.recommendatlas_grid_item_title)
            TypefaceTextView titleView;
            @Bind(R.id.recommendatlas_grid_item_tag)
            TypefaceTextView tagView;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
    /**
     * Handles the topic update broadcast registered in initViewsAndEvents. One intent can trigger
     * two independent passes: a string "id" matched against each item's linkID, and an int
     * "news_id" matched against each item's fileId. A "type" of 0, which is also the default when
     * it is absent, means unfollow; any other value means follow.
     */
    public class TopicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                // TextUtils.isEmpty covers both a missing and an empty "id", so such broadcasts go
                // straight to the news_id pass.
                if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                    // A non-numeric "id" or count skips the rest of this update. Every item
                    // matching linkID is updated, but this branch does not refresh the adapter.
                    if (intent.getIntExtra("type", 0) == 0) {//type为0时取消关注
                        int id = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < articleList.size(); i++) {
                            if(id==MapUtils.getInt(articleList.get(i),"linkID")){
                                articleList.get(i).put("isAttention","0");
                                // Unfollowing lowers countFollow by one but never below zero: "5"
                                // becomes "4" and "0" stays "0". A blank count is left as it is.
                                if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))&&(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1<0)){
                                    articleList.get(i).put("countFollow","0");
                                }else if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1));
                                }
                            }
                        }
                    } else {
                        int id = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < articleList.size(); i++) {
                            if(id==MapUtils.getInt(articleList.get(i),"linkID")){
                                articleList.get(i).put("isAttention","1");
                                if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                                    // Following raises a non-blank countFollow by one, so "5"
                                    // becomes "6".
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))+1));
                                }
                            }
                        }
                    }
                }
                // getIntExtra returns 0 when "news_id" is missing, which skips this pass. The pass
                // stops at the first item whose fileId matches and refreshes the adapter only
                // there, so no match means no refresh.
                int newsId = intent.getIntExtra("news_id", 0);
                if (newsId != 0) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        for (int i = 0; i < articleList.size(); i++) {
                            if(newsId==MapUtils.getInt(articleList.get(i),"fileId")){
                                articleList.get(i).put("isAttention","0");
                                // Same clamp as above: "1" becomes "0", and "0" stays "0".
                                if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))&&(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1<0)){
                                    articleList.get(i).put("countFollow","0");
                                }else if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1));
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < articleList.size(); i++) {
                            if(newsId==MapUtils.getInt(articleList.get(i),"fileId")){
                                articleList.get(i).put("isAttention","1");
                                if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))+1));
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                } catch (NumberFormatException e) {
                    // The exception is only printed. Changes already made to matched items stay in
                    // place, and this path refreshes nothing.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Event code 400006 marks every item matching linkID as followed. As in the receiver, a blank
     * countFollow is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void updateListViewTopic(MemberSession.IntPairBoxR rr) {
        // Both subscribers take the same event type, so every posted IntPairBoxR reaches both, and
        // each handler acts only on its own code in first.
        if (rr.first == 400006){
            int id = (int) rr.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if(id==MapUtils.getInt(articleList.get(i),"linkID")){
                    articleList.get(i).put("isAttention","1");
                    if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                        articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))+1));
                    }
                }
            }
            // The refresh happens for every 400006 event, even when no item matched.
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Event code 400007 unfollows only the first item matching fileId, and the count is clamped at
     * zero. As above, a blank countFollow is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void updateListView(MemberSession.IntPairBoxR rr) {
        if (rr.first == 400007){
            int id = (int) rr.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if(id==MapUtils.getInt(articleList.get(i),"fileId") ){
                    articleList.get(i).put("isAttention","0");
                    if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))&&Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1<0){
                        articleList.get(i).put("countFollow","0");
                    }else if(!StringUtils.isBlank(MapUtils.getString(articleList.get(i),"countFollow"))){
                        articleList.get(i).put("countFollow",String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i),"countFollow"))-1));
                    }
                    break;
                }

            }
            // Refreshes after every 400007 event, whether or not an item matched.
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus is always unregistered here. The receiver is unregistered only when it is set
        // and the fragment still has an activity, and clearing the field afterwards stops a second
        // call from unregistering it again.
        EventBus.getDefault().unregister(this);
        if (topicReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
    }
}
