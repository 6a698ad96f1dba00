/*
 * Shows a single question passed in the start intent. The header holds its title, time, group,
 * status, counts and images, and below it a pager holds two answer lists, driven by both a
 * TabLayout and a MagicIndicator. initArguments reads the bean, initData sets up the window,
 * speech recognizer, pager and click handlers, and initListeners fills the header. A logged-in
 * user can follow the question, share it, or open a bottom sheet to type, dictate or attach a
 * photo for a comment. Photo picks return through onActivityResult, and comment text goes out
 * through CommentSubmitter. EventBus sends follow changes out and brings share and answer-count
 * events in.
 */
package com.galvovex.product.question.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.comment.ui.BottomSheetDialog;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.api.QuestionDataLoader;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.data.CommentSubmitter;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.view.QuestionTypeView;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.SpeechJsonParser;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.product.util.multiplechoicealbun.util.BitmapLoader;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;
import com.galvovex.product.view.ExpandableTextView;
import com.galvovex.product.widget.FollowButton;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends BaseActivity implements QuestionTypeView {
    /**
     * Null until showCommentSheet() first runs, and replaced every time it runs. The sheet's left
     * button and onAskResult both close the sheet through dismiss2() on it.
     */
    public BottomSheetDialog.Builder commentPopup;
    /**
     * Views of the comment bottom sheet. A new holder is built each time the sheet opens in
     * showCommentSheet(), so commentViewHolder always points at the sheet currently shown.
     */
    public class ViewHolder{
        @Bind(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @Bind(R.id.comment_btn_left)
        Button commentBtnLeft;
        @Bind(R.id.comment_title_text)
        TextView commentTitleText;
        @Bind(R.id.comment_btn_right)
        TypefaceButton commentBtnRight;
        @Bind(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @Bind(R.id.commit_photo)
        ImageView commitPhoto;
        @Bind(R.id.commite_photo_remove)
        ImageButton commitePhotoRemove;
        @Bind(R.id.commit_camera)
        ImageView commitCamera;
        @Bind(R.id.commit_gallery)
        ImageView commitGallery;
        @Bind(R.id.photo_layout)
        LinearLayout photoLayout;
        @Bind(R.id.commit_speak)
        ImageView commit_speak;
        /**
         * Binding in the constructor sets every field as soon as the holder exists.
         * showCommentSheet relies on this when it adds a text watcher right after creating the
         * holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.commit_photo, R.id.comment_title_text, R.id.commit_camera
        ,R.id.comment_btn_right, R.id.comment_init_edit, R.id.comment_btn_left, R.id.commit_gallery, R.id.commit_speak})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // commentPopup is set in showCommentSheet(), which builds this holder, so it is
                    // non-null whenever this button can be clicked.
                    commentPopup.dismiss2();
                    break;
                case R.id.commit_photo:
                case R.id.commit_gallery:
                    // Opens the album picker with an empty preselection and a max of 1, so at most
                    // one path comes back. Request code 200 sends the result to onActivityResult's
                    // second case.
                    Intent intent = new Intent(QuestionDetailActivity.this, AlbumActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putStringArrayList("dataList", new ArrayList<String>());
                    mbundle.putString("activityType", "CommentBaseActivity");
                    mbundle.putString( "whoCalled", "picture");
                    mbundle.putInt("max", 1);
                    intent.putExtras(mbundle);
                    startActivityForResult(intent, 200);
                    break;
                case R.id.commit_camera:
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera always writes to the same temp.jpg. An old copy is deleted, or if
                    // there is none, its folders are created so the camera app can write the file.
                    // photoUri keeps this target for onActivityResult case 100, which reads the
                    // image back from it.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "newsreader/images/" + "temp.jpg");
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    photoUri = Uri.fromFile(file);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent1, 100);
                    break;
                case R.id.commit_speak:
                    // The text already typed becomes the prefix that appendSpeechResult places
                    // before the dictated segments. The map is cleared so segments from an earlier
                    // session are not added again.
                    originalCommentText =commentViewHolder.commentInitEdit.getText().toString();
                    resultMap.clear();
                    setSpeechParams();
                    listenResultCode = speechRecognizer.startListening(recognizerListener);
                    // startListening returns 0 when the session started. Any other code means
                    // nothing is recording.
                    if (listenResultCode != 0){
                        showToast("听写失败");
                    }else {
                        showToast("开始录音");
                    }
                    break;
                case R.id.comment_btn_right:
                    // Uses this holder's own edit field. Input that is only whitespace counts as
                    // empty, and the trimmed text is what submitComment checks and sends.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        String commitcontent = commentInitEdit.getText().toString().trim();
                        submitComment(commitcontent);
                    } else {
                        ToastUtils.showShort(context, "不能发表空评论!");
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Bind(R.id.backdrop)
    ImageView mBgImageView;
    @Bind(R.id.question_title)
    TextView mQuestionTitle;
    @Bind(R.id.question_follow)
    FollowButton question_follow;
    @Bind(R.id.question_user_name)
    TextView getmQuestionUserName;
    @Bind(R.id.expand_text_view)
    ExpandableTextView mQuestionUserDescribe;
    @Bind(R.id.question_user_photo)
    ImageView mQuestionUserPhoto;
    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.img_btn_comment_publish)
    View comment;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.ask_count)
    TextView askCountTextView;
    @Bind(R.id.follow_count)
    TextView followCountTextview;
    @Bind(R.id.anwser_count)
    TextView anwserCountTextView;
    @Bind(R.id.status)
    TextView statusTextView;
    @Bind(R.id.question_type)
    TextView mQuestionType;
    @Bind(R.id.question_time)
    TextView mQuestionTime;
    /**
     * Set in initArguments from the start intent. createFragments, initListeners, the click
     * handlers and sharing all read it, so it must be set before initData runs.
     */
    private QuestionListBean questionBean;
    private CommentSubmitter commentSubmitter;
    private PopupWindow sharePopup;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private List<Fragment> fragments;
    private CharSequence[] tabTitles;
    private QuestionPagerAdapter pagerAdapter;
    private MaterialDialog loadingDialog;
    private String photoPath;
    private Uri photoUri;
    private SpeechRecognizer speechRecognizer;
    /**
     * The holder for the sheet most recently built by showCommentSheet(). The speech callbacks,
     * appendSpeechResult and onActivityResult write into its views, so they need a sheet to have
     * been opened.
     */
    private QuestionDetailActivity.ViewHolder commentViewHolder;
    @Bind(R.id.main_content)
    CoordinatorLayout main_content;
    /**
     * 引擎类型
     */
    private String engineType = "cloud";
    /**
     * Return code of the most recent startListening call. 0 means the session started.
     */
    private int listenResultCode;
    /**
     * Dictation segments keyed by their sn value. A LinkedHashMap keeps the order in which keys
     * were first added, so segments join in arrival order. A segment that arrives again with the
     * same sn replaces its text in place rather than adding a copy.
     */
    private HashMap<String,String> resultMap = new LinkedHashMap<>();
    /**
     * Text that was in the edit field before the current dictation. appendSpeechResult rebuilds
     * the field as this prefix followed by every stored segment.
     */
    String originalCommentText = "";
    /**
     * A single Toast reused by showToast(). A new message replaces the text on screen instead of
     * queuing behind the last one.
     */
    private Toast toast;
    //听写监听器
    private RecognizerListener recognizerListener = new RecognizerListener() {
        //听写开始
        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }
        //听写结束
        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }
        //听写结果返回
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Each partial result is merged into the comment field as it arrives, not only at the
            // end.
            Log.d("SPEAK",recognizerResult.getResultString());
            appendSpeechResult(recognizerResult);
            if (isLast){
                // After the last segment, the whole field text, including all segments, becomes
                // the new prefix.
                originalCommentText =commentViewHolder.commentInitEdit.getText().toString();
            }
        }
        //听写发生异常
        @Override
        public void onError(SpeechError speechError) {
            showToast(speechError.getPlainDescription(true));
        }
        //返回音频数据
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            Log.d("SPEAK","返回音频数据："+bytes.length);
        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            //扩展用接口
        }
    };
    /**
     * Set by the sheet's beforeTextChanged. afterTextChanged compares its length with the
     * 140-character limit.
     */
    private CharSequence beforeText;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Reports the outcome of creating the recognizer in initData. A nonzero code is shown in a
     * toast, and only 0 counts as success.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SPEAK", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码："+code);
            }
        }
    };
    @Override
    protected void initData() {
        Log.i("QuestionDetailActivity","initView");
        window = getWindow();
        windowParams = window.getAttributes();
        // One recognizer per activity, reused by every dictation session. setSpeechParams resets
        // its settings before each session.
        speechRecognizer = SpeechRecognizer.createRecognizer(context,initListener);
        // Made with empty text because showToast sets the text before every show.
        toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered here and unregistered in onDestroy. getShareSuccess and refreashAnwserCount
        // receive events only between those two calls.
        EventBus.getDefault().register(this);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
        // The two titles pair by index with the two fragments from createFragments. getPageTitle
        // indexes this array, so the array must have at least as many entries as fragments.
        tabTitles = new String[]{"最热", "最新"};
        mTablayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor));
        mTablayout.setTabTextColors(this.getResources().getColor(R.color.newslist_title_isread),this.getResources().getColor(R.color.text_color_333));
        // Any item from the question_detail menu opens the share popup. The listener returns false
        // for every item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSharePopup(main_content);
                return false;
            }
        });
        // fragments must be built before the adapter is attached, because getCount() reads
        // fragments.size() as soon as the pager asks.
        fragments = createFragments();
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The TabLayout takes its tabs and labels from the adapter's getPageTitle.
        mTablayout.setupWithViewPager(mViewPager);
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed questions take no comments. If the isLogin flag is set the comment
                // sheet opens; otherwise the login screen starts.
                if(questionBean.isQuestionClosed()){
                    ToastUtils.showShort(context, "提问已关闭，下次早点来哟~");
                }else if(readApp.isLogin){
                    showCommentSheet();
                }else{
                    Intent intent = new Intent(QuestionDetailActivity.this,NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Runs last because its titles come from pagerAdapter and it binds to a pager that already
        // has an adapter.
        initMagicIndicator();
    }
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-guarded, and returns 2 once initData has built the list.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                // Labels come from the pager adapter, so the TabLayout and this indicator show the
                // same two titles.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(position).toString());
                simplePagerTitleView.setTextColor(Color.parseColor(themeColor));
                // ClipPagerTitleView draws the part of a title under the indicator in the clip
                // color. Text over the theme-colored pill shows white, and the rest stays in the
                // theme color.
                simplePagerTitleView.setClipColor(Color.WHITE);
                // The 13 value is converted from dp to pixels before it is passed in.
                simplePagerTitleView.setTextSize(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 13.0));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final, so each title's listener keeps its own page index.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                float mNavigatorHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 24.0);
                float mIndicatorHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1.0);
                // The pill fills the 24dp bar minus 1dp at top and bottom. On a screen with
                // density 2.0 that is 48 − 2·2 = 44 px tall, offset 2 px.
                indicator.setLineHeight(mNavigatorHeight - 2 * mIndicatorHeight);
                indicator.setYOffset(mIndicatorHeight);
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                indicator.setColors(Color.parseColor(themeColor));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper passes the pager's scroll to the indicator, so swiping pages moves the
        // pill.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
    private List<Fragment> createFragments() {
        List<Fragment> list = new ArrayList<>();
        Fragment qaListFragment = new QAListFragment();
        Bundle bundle = new Bundle();
        // The two QAListFragment instances differ only in "mode", 0 or 1. Both get the same
        // question id under "newsId".
        bundle.putSerializable("mode", 0);
        bundle.putSerializable("newsId", questionBean.getFileId());
        qaListFragment.setArguments(bundle);
        Fragment qaListFragment2 = new QAListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("mode", 1);
        bundle2.putSerializable("newsId", questionBean.getFileId());
        qaListFragment2.setArguments(bundle2);
        // Order matters: position 0 gets mode 0 and the first tab title, and position 1 gets mode
        // 1 and the second.
        list.add(qaListFragment);
        list.add(qaListFragment2);
        return list;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_detail, menu);
        // Returning true shows the menu. Item clicks are handled by the toolbar listener set in
        // initData.
        return true;
    }
    @Override
    protected void initListeners() {
        Log.i("QuestionDetailActivity","initData");
        // 设置数据
        mQuestionTitle.setText(questionBean.getTitle());
        // A time longer than 16 characters keeps only its first 16, so a 19-character value loses
        // its last 3. A null, empty or shorter value is shown as given.
        if(!TextUtils.isEmpty(questionBean.getPubtime()) && questionBean.getPubtime().length() > 16){
            String lastString = questionBean.getPubtime().substring(0, 16);
            mQuestionTime.setText(lastString);
        }else{
            mQuestionTime.setText(questionBean.getPubtime());
        }
        mQuestionType.setText(questionBean.getGroup());
        // 关注按钮
        question_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following uses the same isLogin gate as commenting. Without it the user is
                // sent to login.
                if(readApp.isLogin){
                    toggleFollow((FollowButton)v);
                }else{
                    Intent intent = new Intent(QuestionDetailActivity.this,NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //数据
        askCountTextView.setText(questionBean.getQuestionCounts());
        // Created before any comment can be sent, because submitComment uses it.
        commentSubmitter = new CommentSubmitter(this);
        String questionStatus = questionBean.isQuestionClosed()?"已结束":"提问进行中";
        statusTextView.setText(questionStatus);
        // Reads the locally stored follow flag. In this class, state 0 means not followed, 1 a
        // request in progress, and 2 followed. A followed question starts at 2.
        if(QuestionFollowHelper.isFollowed(questionBean.getFileId())){
            question_follow.setState(2);
        }
        if(!StringUtils2.isEmpty(questionBean.getFirstImageUrl())){
            // With the data saver on and no Wi-Fi, only the placeholder is shown. Otherwise the image
            // is loaded.
            if (readApp.settingsHelper.isEditing) {
                if (readApp.settingsHelper.isWifi) {
                    // DiskCacheStrategy.ALL keeps both the downloaded source and the resized
                    // result on disk. Reopening the page can then load from cache.
                    Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(mBgImageView);
                } else {
                    mBgImageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(this).load(questionBean.getFirstImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(mBgImageView);
            }
        }
        // The answerer's picture goes into the answerer photo, not the backdrop.
        if(!StringUtils2.isEmpty(questionBean.getAnswererPicUrl())){
            if (readApp.settingsHelper.isEditing) {
                if (readApp.settingsHelper.isWifi) {
                    Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
                } else {
                    mQuestionUserPhoto.setImageResource(R.drawable.userphoto);
                }
            } else {
                Glide.with(this).load(questionBean.getAnswererPicUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.userphoto).into(mQuestionUserPhoto);
            }
        }
        mQuestionUserDescribe.setText(questionBean.getContent());
        getmQuestionUserName.setText(questionBean.getAnswerer());
        // The follow count is shown between "--" marks, followed by its label.
        followCountTextview.setText("--"+questionBean.getAttentions()+"关注--");
    }
    // 关注, 取消关注
    private void toggleFollow(final FollowButton followButton){
        // The state at tap time decides which request is sent and how a reply is read. It is also
        // the value restored when the request fails.
        final int state = followButton.getState();
        final LoadCallback<String> followCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                // The button shows state 1 while the request runs.
                followButton.setState(1);
            }
            @Override
            public void onSuccess(String result) {
                // Starting from 0, a reply of exactly "true" means the follow worked. The local
                // flag is saved, a QuestionBox event is posted for other subscribers, and the
                // button moves to 2. Any other reply puts the button back to 0.
                if(state == 0){
                    if(result.equals("true")){
                        QuestionFollowHelper.setFollowed(questionBean.getFileId(), true);
                        MemberSession.QuestionBox box = new MemberSession.QuestionBox(questionBean, "");
                        EventBus.getDefault().post(box);
                        followButton.setState(2);
                    }else{
                        followButton.setState(state);
                    }
                }else{
                    // Starting from any other state, "true" means the unfollow worked. The flag is
                    // cleared, the same event is posted, and the button goes to 0.
                    if(result.equals("true")){
                        QuestionFollowHelper.setFollowed(questionBean.getFileId(), false);
                        MemberSession.QuestionBox box = new MemberSession.QuestionBox(questionBean, "");
                        EventBus.getDefault().post(box);
                        followButton.setState(0);
                    }else{
                        followButton.setState(state);
                    }
                }
            }

            @Override
            public void onFailure2(String message) {
                // A failed request puts back the starting state, so the button does not stay at 1.
                followButton.setState(state);
            }
        };
        // The request carries the site id, the question id, a type of "3", a zeroed location, the
        // member's id and nickname, and the device id.
        HashMap paramMap = new HashMap();
        paramMap.put("siteID", ReaderApplication.siteId + "");
        paramMap.put("id", questionBean.getFileId()+"");
        paramMap.put("type", "3");
        paramMap.put("longitude", "0");
        paramMap.put("latitude", "0");
        paramMap.put("location", "");
        // account is refreshed in onResume(). This path is reached only after the isLogin
        // gate, and a null account is not checked here.
        paramMap.put("userID", account.getMember().getUserid());
        paramMap.put("userName", account.getMember().getNickname());
        paramMap.put("device", readApp.deviceId);
        // Only states 2 and 0 send a request. A tap while the button is at 1 sends nothing, so
        // repeated taps during a request are ignored.
        if (followButton.getState() == 2) {
            QuestionDataLoader.getInstance().cancelTopicSubscribe(readApp.subscribeAddress, paramMap, followCallback);
        } else if (followButton.getState() == 0) {
            QuestionDataLoader.getInstance().subscribeTopic(readApp.subscribeAddress, paramMap, followCallback);
        }
    }
    private void showSharePopup(View parentView) {
        View popView = View.inflate(context, R.layout.layout_activity_share, null);
        // With focusable set to true and a background drawable, a touch outside the popup closes
        // it.
        sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // The window is dimmed to 0.7 alpha while the popup is shown. The dismiss listener
        // restores 1 however the popup closes.
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout shareToPengyouquan = (LinearLayout) popView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout shareToWeixin = (LinearLayout) popView.findViewById(R.id.popwindow_wechat);
        ImageView share_wechatmoments = (ImageView) popView.findViewById(R.id.share_wechatmoments);
        ImageView share_wechat = (ImageView) popView.findViewById(R.id.share_wechat);
        ImageView share_sina = (ImageView) popView.findViewById(R.id.share_sina);
        ImageView share_qq = (ImageView) popView.findViewById(R.id.share_qq);
        ImageView share_qzone = (ImageView) popView.findViewById(R.id.share_qzone);
        LinearLayout shareToQQ = (LinearLayout) popView.findViewById(R.id.popwindow_qq);
        LinearLayout shareToQzone = (LinearLayout) popView.findViewById(R.id.popwindow_qzone);
        LinearLayout shareToSinaWeibo = (LinearLayout) popView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout shareMore = (LinearLayout) popView.findViewById(R.id.popwindow_more_share);
        // In gray mode all five platform icons get a grayscale color filter.
        if(isGrayMode){
            share_wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
        shareToPengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button shares first and then closes the popup. The "more" button
                // below leaves it open.
                shareTo(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        shareToWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        shareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        shareToQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        shareToSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareTitle = questionBean.getTitle();
                // The link is readApp.userIcon, a slash and the question id, the same form shareTo
                // builds.
                String shareUrl = readApp.userIcon + "/"+ questionBean.getFileId();
                // A plain-text ACTION_SEND with the title and link on separate lines, offered
                // through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareTitle+ "\n" + shareUrl);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
    }
    public void shareTo(String platformToShare) {
        // Nothing is shared while no bean is loaded. The third argument to showShareWithPlatform
        // is an empty string.
        if (questionBean != null) {
            String shareUrl = readApp.userIcon + "/"+ questionBean.getFileId();
            String shareTitle = questionBean.getTitle();
            String shareContent = questionBean.getContent();
            String shareImageUrl = questionBean.getFirstImageUrl();
            ShareSdkUtils.getInstance(this).showShareWithPlatform(shareTitle, shareContent, "", shareImageUrl, shareUrl, platformToShare);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getShareSuccess(EventMessage.ShareSuccess event) {
        // Reports a share of this question with the values 8 and 2, next to the 8 and 0 sent when
        // the page opens in initArguments.
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(questionBean.getFileId() + "",  8, 2, null);
    }
    @Override
    protected void initArguments(Bundle bundle) {
        Log.i("QuestionDetailActivity","getBundleExtras");
        // The bean must be stored under "questionBean", the key start() uses. If it is missing,
        // the getFileId call on the next line fails.
        questionBean = (QuestionListBean) bundle.getSerializable("questionBean");
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(questionBean.getFileId() + "",  8, 0, null);
    }
    @Override
    protected String getTitleText() {
        return null;
    }
    @Override
    public boolean isImmersive() {
        return false;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.question_detail_activity;
    }
    @Override
    protected boolean showBackArrow() {
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The account is reloaded on every resume. After the user returns from the login screen,
        // following and commenting see the new account.
        account = getAccount2();
    }
    @Override
    public void showLoading() {
        // A new dialog is built and shown whenever none is showing.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // Not cancelable and showing indeterminate progress. Only hideLoading closes it.
            loadingDialog = new MaterialDialog.Builder(context).content("提交中……").cancelable(false).progress(true, 0).show();
        }
    }
    @Override
    public void hideLoading() {
        // Does nothing if no dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void showError(String error) {
    }
    @Override
    public void showException(String msg) {
    }
    @Override
    public void showNetError() {
    }
    /**
     * Whatever the outcome, this shows a toast, closes the comment sheet and hides the loading
     * dialog. It expects showCommentSheet() to have set commentPopup.
     */
    public void onAskResult(boolean success) {
        if (success) {
            ToastUtils.showShort(context, getResources().getString(R.string.question_ask_success));
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.question_ask_fail));
        }
        commentPopup.dismiss2();
        hideLoading();
    }
    private void showCommentSheet(){
        // A new layout and holder are created each time the sheet opens, so nothing carries over
        // from the last sheet except the fields stored on the activity.
        LinearLayout bottom_sheet_dialog_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog,
                null);
        commentViewHolder = new QuestionDetailActivity.ViewHolder(bottom_sheet_dialog_layout);
        commentViewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s;
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = commentViewHolder.commentInitEdit.getSelectionStart();
                selectionEnd = commentViewHolder.commentInitEdit.getSelectionEnd();
                // When the tracked text passes 140 characters, the part from index 140 to the
                // selection end is deleted. The text is then put back with the cursor at its old
                // end. For example, typing at the end of 143 characters deletes 140–143.
                // Exceptions from these steps are printed only.
                if (beforeText.length() > 140) {
                    ToastUtils.showShort(context, "评论字数不能超过" + 140 + "个字符");
                    try {
                        s.delete(140, selectionEnd);
                        int tempSelection = selectionEnd;
                        commentViewHolder.commentInitEdit.setText(s);
                        commentViewHolder.commentInitEdit.setSelection(tempSelection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The camera and gallery icons are hidden. The photo icon, which opens the album, and the
        // speech icon stay available.
        commentViewHolder.commitCamera.setVisibility(View.GONE);
        commentViewHolder.commitGallery.setVisibility(View.GONE);
        // The builder gets the whole inflated layout and the holder's root layout. It stays in
        // commentPopup so it can be closed later through dismiss2().
        commentPopup = new BottomSheetDialog.Builder(context, bottom_sheet_dialog_layout, commentViewHolder.bottom_sheet_dialog_layout);
        commentPopup.show();
    }
    /**
     * 设置语音听写参数
     */
    public void setSpeechParams() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置引擎
        speechRecognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // 设置语言
        speechRecognizer.setParameter("language", "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        speechRecognizer.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        // 设置音频保存格式和路径
        speechRecognizer.setParameter("audio_format","wav");
        // Together with the format above, the dictated audio is written as a wav file under
        // external storage.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }
    private void showToast(String content){
        toast.setText(content);
        toast.show();
    }
    private void appendSpeechResult(RecognizerResult recognizerResult){
        String result = recognizerResult.getResultString();
        // SpeechJsonParser extracts this segment's text. The same JSON is then parsed again only
        // to read "sn".
        String text = SpeechJsonParser.parseIatResult(result);
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            // optString returns an empty string when "sn" is absent. A parse error leaves sn null,
            // so all unparsable segments share the null key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn,text);
        StringBuffer resultBuffer = new StringBuffer();
        // Example: prefix "Hi " with sn 1 "good" and sn 2 "day" gives "Hi goodday". A second sn 2
        // with "days" then gives "Hi gooddays".
        resultBuffer.append(originalCommentText);
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        commentViewHolder.commentInitEdit.setText(resultBuffer.toString());
        // Moves the cursor to the end so further typing continues after the dictated text.
        commentViewHolder.commentInitEdit.setSelection(commentViewHolder.commentInitEdit.length());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Request codes 100 and 200 come from the camera
        // and album buttons in ViewHolder.onClick.
        if (resultCode == RESULT_OK) {
            Log.e("Baoliao", "BBB-requestCode:" + requestCode);
            switch (requestCode) {
                case 100:
                    // The camera photo is read only when external storage is mounted. BitmapLoader
                    // gets photoUri with 400 and 400, and the copy is saved under a name made from
                    // the current time in milliseconds. Its path goes into photoPath.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Log.e("AAA", "AAA-camera-time-0:" + System.currentTimeMillis());
                        photoPath = ImageFileSaver.save(BitmapLoader.load(this, photoUri, 400, 400),
                                System.currentTimeMillis() + ".jpg");
                        Glide.with(context)
                                .load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.newscontent_default).into(commentViewHolder.commitPhoto);
                        commentViewHolder.photoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 200:
                    Bundle mBundle = data.getExtras();
                    ArrayList<String> inComingDataList = (ArrayList<String>) mBundle
                            .getSerializable("dataList");
                    Log.e("AAA", "AAAA---baoliao--inComingDataList:" + (inComingDataList == null ? null : inComingDataList.size()));
                    if (inComingDataList != null) {
                        // Only the first path is used, matching the max of 1 sent to the picker. A
                        // missing list leaves the preview unchanged.
                        photoPath = inComingDataList.get(0);
                        Glide.with(context)
                                .load("file://" + photoPath).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.newscontent_default).into(commentViewHolder.commitPhoto);
                        commentViewHolder.photoLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    private void submitComment(String commentContent) {
        // With no account, the login screen opens instead.
        if (account != null) {
            // Checked on the trimmed text: 140 characters pass and 141 are refused.
            if (commentContent.length() > 140) {
                ToastUtils.showShort(context, "评论字数不能超过" + 140 + "个字符");
                return;
            }
            // The question id is sent as a string, along with the account, the text, the device id
            // and the question title.
            HashMap map = commentSubmitter.buildParams(account, commentContent, questionBean.getFileId() + "", readApp.deviceId, questionBean.getTitle());
            commentSubmitter.submit(map);
        } else {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
    }
    private class QuestionPagerAdapter extends FragmentPagerAdapter {
        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // Reads the list created in initData. Every page fragment is created up front and
            // returned by index.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitles directly, so the order of titles and fragments must match.
            return tabTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
    @Override
    public boolean onSwipeRight(float x, float y) {
        Log.d("flingToLeft","= "+mViewPager.getCurrentItem());
        // A right swipe closes the activity only on the first page, sliding it out to the right,
        // and returns true. On any other page it returns false and the activity stays open.
        if(mViewPager.getCurrentItem() == 0){
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }else{
            return false;
        }
    }
    public static void start(Context context,
                             QuestionListBean questionBean) {
        // The bean is put in as an extra under "questionBean" and read back with getSerializable
        // in initArguments.
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("questionBean", questionBean);
        context.startActivity(intent);
    }
    @Subscribe
    public void refreashAnwserCount( MemberSession.QuestionIdBox box){
        // box.id is shown as the answer count. With the default @Subscribe this runs on the thread
        // that posted the event.
        int anwserCount = box.id;
        anwserCountTextView.setText(anwserCount+"");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. After this, no EventBus events reach this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
