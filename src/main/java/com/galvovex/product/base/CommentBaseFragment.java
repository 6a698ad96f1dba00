/*
 * Gives comment screens a bottom-sheet editor whose text is capped at 140 characters, filled by
 * typing or by speech dictation, and sent through CommentSubmitPresenter. showCommentSheet or
 * showLivingCommentSheet inflates the sheet, binds a ViewHolder and builds the dialog; the
 * holder's onClick then submits, dismisses or starts dictation. A submit sets commitPending,
 * gathers user, source type and event data, and hands the parameters to the presenter. The
 * presenter's answer comes back in onCommentSubmitted, which shows a toast, queues a task report
 * and dismisses the sheet. Subclasses supply the argument Bundle through loadArguments, and
 * submissions later read it as extras.
 */
package com.galvovex.product.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.ui.BottomSheetDialog;
import com.galvovex.product.comment.view.LoadingView;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.SpeechJsonParser;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论基类
 */
public abstract class CommentBaseFragment extends BaseFragment implements LoadingView{

	/**
	 * Created fresh by each showCommentSheet/showLivingCommentSheet call; onCommentSubmitted, the cancel
	 * button and the left button all dismiss through it, so one of those methods must run before a
	 * submit result arrives.
	 */
	public BottomSheetDialog.Builder bottomSheetDialog;
	/**
	 * Replaced on every show*Sheet call; the submit paths and speech callbacks read it, so they
	 * work only after a sheet exists.
	 */
	ViewHolder viewHolder;
	public CommentSubmitPresenter commentPresenter;
	private int parentId;
	private String newsId;
	private String commentType;
	private String hintText;
	private int listenResultCode;
    private SpeechRecognizer speechRecognizer;
    /**
     * Keyed by the sn field of each dictation result. Because it is a LinkedHashMap, pieces stay
     * in arrival order, and a repeated sn overwrites its piece in place.
     */
    private HashMap<String,String> resultMap=new LinkedHashMap();
    private String engineType="cloud";
    private boolean speechActive =false;
    private Toast toast;
    private ReaderApplication app;
    private Bundle extras;
    private int selectionStart,selectionEnd;
    /**
     * Holds the CharSequence the watcher received in beforeTextChanged; afterTextChanged compares
     * its length with the 140 limit.
     */
    private CharSequence previousText;

	@Override
	protected void initArguments(Bundle savedInstanceState) {
		// loadArguments runs before the Bundle is stored. Both submit methods read isPdf and
		// sourceType from extras, so submits need a non-null Bundle here.
		loadArguments(savedInstanceState);
		extras=savedInstanceState;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListener and recognizerListener are field initializers, so they already exist when
		// the recognizer is created here. The single Toast is kept so that showToast swaps its
		// text rather than stacking new toasts.
		speechRecognizer=SpeechRecognizer.createRecognizer(context,initListener);
		toast= Toast.makeText(context,"",Toast.LENGTH_SHORT);
		app=ReaderApplication.getInstance();
		if(app!=null&&app.discussConfig!=null){
			// Read once at creation; onCommentSubmitted picks its success message from it, with 0 using
			// the string resource.
			auditType=app.discussConfig.getAuditType();
		}
	}
	
	@Override
	public void onCommentSubmitted(boolean success) {
		if(success){
			if(auditType==0){
				ToastUtils.showShort(context, getResources().getString(R.string.commit_success));
			}else{
				ToastUtils.showShort(context,"发表评论成功");
			}

			//提交评论成功后提交任务
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					app.taskSubmitter.submitTask(app, TaskSubmitUtil.TaskType.COMMETN);
				}
			}, 2000);
		}else{
			ToastUtils.showShort(context,getResources().getString(R.string.commit_fail));
		}
		// Clearing the flag on both outcomes lets the next submit through. dismiss2 needs the
		// bottomSheetDialog built by an earlier show*Sheet call.
		commitPending = false;
		bottomSheetDialog.dismiss2();
	}

	/**
	 * Only submitCommentWithParent uses these values, the path taken when the sheet was opened
	 * with hasHint true; hintText becomes the edit field's hint.
	 */
	public void setParams(int parentID,String newsid,String type,String hint){
		parentId=parentID;
		newsId=newsid;
		commentType=type;
		hintText=hint;
	}

	//评论界面本页样式
	public void showCommentSheet(boolean hasHint){
		// Inflated without a parent. The right button gets a stroked background and text in
		// themeColor, which must be a string that Color.parseColor accepts.
		LinearLayout sheetView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
		TypefaceButton rightSubmit=(TypefaceButton) sheetView.findViewById(R.id.comment_btn_right);
		rightSubmit.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0, Color.parseColor(themeColor),2,0,0f,6));
		rightSubmit.setTextColor(Color.parseColor(themeColor));
		viewHolder=new ViewHolder(sheetView, hasHint);
		//限制输入字数
		viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = viewHolder. commentInitEdit.getSelectionStart();
				selectionEnd = viewHolder. commentInitEdit.getSelectionEnd();
				if (previousText.length() > 140) {
					ToastUtils.showShort(context,"评论字数不能超过140个字符");
					try{
						s.delete(140, selectionEnd);
						int tempSelection = selectionEnd;
						viewHolder. commentInitEdit.setText(s);
						viewHolder. commentInitEdit.setSelection(tempSelection);
					}catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		});
		// With hasHint, the field uses hintText as its hint, the camera and gallery buttons are
		// hidden, and the right button takes the setParams submit path.
		if(hasHint){
			viewHolder.commentInitEdit.setHint(hintText);
			viewHolder.commitCamera.setVisibility(View.GONE);
			viewHolder.commitGallery.setVisibility(View.GONE);
		}
		// Each call builds a new dialog builder over the fresh layout, replacing any earlier one.
		bottomSheetDialog=new BottomSheetDialog.Builder(context,sheetView,viewHolder.bottom_sheet_dialog_layout);
	}

	//评论界面活动样式
	public void showLivingCommentSheet(boolean hasHint){
		// Same setup as showCommentSheet, but on the living layout, without the themed button
		// styling, and with a cancel text that dismisses the dialog.
		LinearLayout sheetView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog_living, null);
		TypefaceButton rightSubmit=(TypefaceButton) sheetView.findViewById(R.id.comment_btn_right);
		TypefaceTextView cancle=(TypefaceTextView) sheetView.findViewById(R.id.tv_cancle);
		viewHolder=new ViewHolder(sheetView, hasHint);
		//限制输入字数
		viewHolder.commentInitEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = viewHolder. commentInitEdit.getSelectionStart();
				selectionEnd = viewHolder. commentInitEdit.getSelectionEnd();
				if (previousText.length() > 140) {
					ToastUtils.showShort(context,"评论字数不能超过140个字符");
					try{
						s.delete(140, selectionEnd);
						int tempSelection = selectionEnd;
						viewHolder. commentInitEdit.setText(s);
						viewHolder. commentInitEdit.setSelection(tempSelection);
					}catch (Exception e){
						e.printStackTrace();
					}
				}

			}
		});
		if(hasHint){
			viewHolder.commentInitEdit.setHint(hintText);
			viewHolder.commitCamera.setVisibility(View.GONE);
			viewHolder.commitGallery.setVisibility(View.GONE);
		}
		bottomSheetDialog=new BottomSheetDialog.Builder(context,sheetView,viewHolder.bottom_sheet_dialog_layout);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss2();
			}
		});
	}

	/**
	 * Submit path for sheets opened without a hint. The text is checked against the 140 limit
	 * again, and a refusal clears commitPending. parentID, type and newsid come from extras, not
	 * from setParams. The account field is used as it stands; with no account the user id is "0"
	 * and a default nickname is sent.
	 */
	private void onTextSubmit(String biaoti) {
		if(biaoti.length()>140){
			commitPending = false;
			ToastUtils.showShort(context,"评论字数不能超过140个字符");
			return;
		}
		String userIdStr = "0";
		String userNameStr = "手机用户";
		if (account != null) {
			userIdStr = account.getMember().getUserid();
			userNameStr = account.getMember().getNickname();
		}
		boolean isPdf=false;
		isPdf=extras.getBoolean("isPdf",false);

		String sourceType = extras.getString("sourceType");
		// sourceType resolves in this order: "1" stays "1"; otherwise a PDF gives "3"; otherwise
		// null or empty gives "0"; any other value passes through unchanged. Example: sourceType
		// null with isPdf true becomes "3".
		if(sourceType!=null&&!sourceType.equals("")&&sourceType.equals("1")){
			sourceType="1";
		}else if(isPdf){
			sourceType="3";
		}else if(StringUtils2.isEmpty(sourceType)){
			sourceType="0";
		}
		int parentID = extras.getInt("parentID");
		// The int extras become strings. A missing key reads as 0, so newsid becomes "0".
		String type = extras.getInt("type")+"";
		String newsid = extras.getInt("newsid")+"";

		if(!StringUtils2.isEmpty(sourceType)){
			// Reports an event for the news id. Sources 0, 1, 3 and 5 pass 0, 3, 7 and 9 as the
			// second argument, and any other number reports nothing. Example: sourceType "5"
			// passes 9.
			switch (Integer.parseInt(sourceType)) {
				case 0:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 0, 4, null);
					break;
				case 1:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 3, 4, null);
					break;
				case 3:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 7, 4, null);
					break;
				case 5:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 9, 4, null);
					break;
			}
		}
		// The presenter builds and sends the request; its result arrives through
		// onCommentSubmitted.
		commentPresenter.submitComment(commentPresenter.buildCommentParams(parentID, newsid, biaoti,sourceType,type, userIdStr, userNameStr));

	}
	/**
	 * Submit path for sheets opened with a hint. It uses the same length check, sourceType
	 * resolution and event report as onTextSubmit, but parentID, newsid and type come from the
	 * caller, and the account is read again through getAccount first.
	 */
	private void submitCommentWithParent(String commentMsg,int parentID, String newsid, String type) {
		if(commentMsg.length()>140){
			commitPending = false;
			ToastUtils.showShort(context,"评论字数不能超过140个字符");
			return;
		}
		account = getAccount();
		String userIdStr = "0";
		String userNameStr = "手机用户";
		if ( account!= null) {
			userIdStr =  account.getMember().getUserid();
			userNameStr = account.getMember().getNickname();
		}
		boolean isPdf=false;
		isPdf=extras.getBoolean("isPdf",false);

		String sourceType = extras.getString("sourceType");
		if(sourceType!=null&&!sourceType.equals("")&&sourceType.equals("1")){
			sourceType="1";
		}else if(isPdf){
			sourceType="3";
		}else if(StringUtils2.isEmpty(sourceType)){
			sourceType="0";
		}
		Log.i(className,className+"-CommitCommentPresenterIml:"+ commentPresenter);
		Log.i(className,className+"-parentID="+parentID+",newsid="+newsid+",commentMsg="+commentMsg+",sourceType="+sourceType+",type"+type+",userId="+userIdStr+",userName"+userNameStr);


		if(!StringUtils2.isEmpty(sourceType)){
			switch (Integer.parseInt(sourceType)) {
				case 0:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 0, 4, null);
					break;
				case 1:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 3, 4, null);
					break;
				case 3:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 7, 4, null);
					break;
				case 5:
					EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid + "", 9, 4, null);
					break;
			}
		}
		commentPresenter.submitComment(commentPresenter.buildCommentParams(parentID, newsid, commentMsg,sourceType,type, userIdStr, userNameStr));

	}

    /**
     * Holds the sheet's views, which ButterKnife binds in the constructor, and routes their taps.
     * hasHint decides which submit method the right button uses.
     */
    class ViewHolder {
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

			//图片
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

			@Bind(R.id.layout_location)
			LinearLayout locationLayout;

			boolean hasHint = false;

			ViewHolder(View view,boolean hasHint) {
				ButterKnife.bind(this,view);
				this.hasHint=hasHint;
			}

		    @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit, R.id.commit_speak})
		    public void onClick(View view) {
		    	switch (view.getId()) {
					case R.id.comment_btn_left:
						bottomSheetDialog.dismiss2();
						break;
					case R.id.comment_btn_right:  //提交
						// The trimmed text decides both the empty check and what is sent, so
						// whitespace-only input is refused with a toast.
						if(!commentInitEdit.getText().toString().trim().equals("")){
							// Guards against double submits while a request is in flight;
							// onCommentSubmitted clears it.
							if(!commitPending){
								commitPending=true;
								if(!hasHint){
									onTextSubmit(commentInitEdit.getText().toString().trim());
								}else{
									submitCommentWithParent(commentInitEdit.getText().toString().trim(),parentId,newsId,commentType);
								}
							}else{
								ToastUtils.showShort(context,"正在处理，请稍候!");
							}

						}else{
							ToastUtils.showShort(context,"不能发表空评论!");
						}
						break;
                    case R.id.commit_speak://语音输入
                        // Taking a snapshot of the current text and clearing earlier pieces makes
                        // this dictation session append to what is already typed.
                        originalText = viewHolder.commentInitEdit.getText().toString();
                        resultMap.clear();
                        setSpeechParams();
                        // Parameters must be set by setSpeechParams before listening starts; a non-zero
                        // return code means dictation did not begin.
                        listenResultCode=speechRecognizer.startListening(recognizerListener);
                        if(listenResultCode!= 0)
                        {
                            showToast("听写失败");
                        }else {
                            showToast("开始录音");
                        }
                        break;

				}
		    }

		}

	/**
	 * 从其他外部传参参数列表
	 * @param savedInstanceState
	 * */
	protected abstract void loadArguments(Bundle savedInstanceState);

	/**
	 * 设置语音听写参数
	 */
	public void setSpeechParams() {
        // Passing null for params clears earlier settings before the rest are set. JSON results
        // are what appendRecognizedText parses, and audio is saved as wav to msc/iat.wav on
        // external storage.
        speechRecognizer.setParameter("params",null);
        speechRecognizer.setParameter("engine_type",engineType);
        speechRecognizer.setParameter("result_type","json");
        speechRecognizer.setParameter("language","zh_cn");
        speechRecognizer.setParameter("accent","mandarin");
        speechRecognizer.setParameter("vad_bos","4000");
        speechRecognizer.setParameter("vad_eos","1000");
        speechRecognizer.setParameter("asr_ptt","1");
        speechRecognizer.setParameter("audio_format","wav");
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }
    //语音听写部分
    private InitListener initListener=new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("SPEAK","SpeechRecognizer init() code = "+code);
            // A non-zero init code is shown to the user; each later startListening reports its own
            // failure through listenResultCode.
            if (code != 0) {
                showToast("初始化失败，错误码："+code);
            }
        }
    };

    private RecognizerListener recognizerListener=new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            Log.d("SPEAK","返回音频数据："+bytes.length);
        }

        @Override
        public void onBeginOfSpeech() {
            showToast("开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            showToast("结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            Log.d("SPEAK",recognizerResult.getResultString());
            appendRecognizedText(recognizerResult);
            if(isLast)
                originalText = viewHolder.commentInitEdit.getText().toString();
        }

        @Override
        public void onError(SpeechError speechError) {
            showToast(speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };
    String originalText = "";
	private int auditType=0;
	private boolean commitPending=false;

	/**
	 * Rebuilds the field from originalText plus every stored piece in map order, then moves the
	 * cursor to the end. Example: originalText "Hi" with pieces sn 1 "a" and sn 2 "b" gives
	 * "Hiab"; a new result with sn 2 "c" then gives "Hiac". If the JSON fails to parse, sn stays
	 * null and the text is stored under that key. Setting the text also runs the 140-character
	 * watcher.
	 */
	private void appendRecognizedText(RecognizerResult recognizerResult) {
        String text = SpeechJsonParser.parseIatResult(recognizerResult.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(originalText);
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }
        viewHolder.commentInitEdit.setText(resultBuffer.toString());
        viewHolder.commentInitEdit.setSelection(viewHolder.commentInitEdit.length());
    }

    /**
     * Reuses the one Toast from onCreate, so a new message replaces the one on screen.
     */
    private void showToast(String message)
    {
        toast.setText(message);
        toast.show();
    }


}
