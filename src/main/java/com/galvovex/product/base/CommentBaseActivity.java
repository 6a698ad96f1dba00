/*
 * Base for article screens that take comments in a bottom sheet and can fill the comment box by
 * cloud dictation. initArguments stores the launch extras and runs the setupContent,
 * onSetupContent, getBundleExtras chain; setContentView then reads the account and calls
 * initViews. showCommentDialog builds the sheet and wires its buttons. A submit with valid text
 * sets commitPending and sends the comment through commentPresenter. onCommentSubmitted, the
 * LoadingView callback, clears the flag and closes the sheet. Dictation keeps one SpeechRecognizer
 * per activity and merges its partial results into the input.
 */
package com.galvovex.product.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论基类 (activity twin of CommentBaseFragment): the screens that show an article and take
 * comments in a bottom sheet. The subclass assigns commentPresenter, hands the comment extras
 * (newsid, type, sourceType, isPdf) to setExtras, and opens the sheet with showCommentDialog.
 */
public abstract class CommentBaseActivity extends BaseActivity implements LoadingView {

    /**
     * Replaced on each showCommentDialog call; onCommentSubmitted dismisses it, so a sheet must
     * have been built before a result arrives, which submit guarantees.
     */
    public BottomSheetDialog.Builder bottomSheetPresenter;
    /**
     * submitComment dereferences it without a check, so a comment sent before it is assigned
     * throws NullPointerException.
     */
    public CommentSubmitPresenter commentPresenter;
    protected Context mContext;
    private Bundle extras;
    /**
     * The reply target fields are read only when the sheet was opened with hasHint.
     */
    protected int parentId;
    protected String newsId;
    protected String commentType;
    private String hintText;
    /**
     * Blocks double submits: set when a comment is sent and cleared only in onCommentSubmitted, so
     * if no callback comes, every later submit on this screen is refused.
     */
    private boolean commitPending = false;
    /**
     * The input of the most recently built sheet; dictation writes into it, so a second
     * showCommentDialog call redirects dictation to the new sheet.
     */
    private EditText commentInput;
    private SpeechRecognizer speechRecognizer;
    // Partial dictation results by their "sn", in arrival order; a later result with the same sn
    // replaces its text.
    private final Map<String, String> speechResults = new LinkedHashMap<String, String>();
    /**
     * The prefix each partial result is appended to: the input text as it was when the current
     * dictation began.
     */
    private String textBeforeSpeech = "";

    @Override
    protected void initArguments(Bundle bundle) {
        mContext = this;
        // the screen's own extras, until the subclass hands others to setExtras
        extras = bundle;
        // Runs the subclass hooks in order: setupContent, then onSetupContent, then
        // getBundleExtras.
        setupContent(bundle);
    }

    /**
     * Overridable steps: a subclass can replace setupContent or onSetupContent as a whole, or only
     * read its extras in getBundleExtras, which does nothing here.
     */
    protected void setupContent(Bundle bundle) {
        onSetupContent(bundle);
    }

    protected void onSetupContent(Bundle bundle) {
        getBundleExtras(bundle);
    }

    protected void getBundleExtras(Bundle bundle) {
    }

    /**
     * Called once the layout is set, before initData.
     */
    protected void initViews() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // the reader, before initData and initListeners, which may open the sheet at once
        account = getAccount2();
        // Runs right after the account is read, so views set up here can already use it.
        initViews();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Defaults for BaseActivity's chrome: not immersive, no back arrow and an empty title.
     */
    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Replaces the bundle that submit reads parentID, newsid, type, sourceType and isPdf from;
     * without this call, the launch extras are used.
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * The reply target, used when the sheet is opened with a hint.
     */
    public void setCommentParams(int parentID, String newsid, String type, String hint) {
        parentId = parentID;
        newsId = newsid;
        commentType = type;
        hintText = hint;
    }

    /**
     * Builds the sheet: with a hint it answers the comment set by setCommentParams, otherwise it
     * comments on the article of the extras.
     */
    public void showCommentDialog(final boolean hasHint) {
        // A fresh view and Builder are made on each call, so a second call replaces
        // bottomSheetPresenter and commentInput.
        LinearLayout sheetView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog, null);
        final EditText input = (EditText) sheetView.findViewById(R.id.comment_init_edit);
        commentInput = input;
        View submit = sheetView.findViewById(R.id.comment_btn_right);
        // themeColor must be a string Color.parseColor accepts, or building the sheet throws
        // IllegalArgumentException.
        submit.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0, Color.parseColor(themeColor), 2, 0, 0f, 6));
        if (hasHint) {
            input.setHint(hintText);
            // Replies hide the camera and gallery buttons, so only the article comment sheet shows
            // them.
            sheetView.findViewById(R.id.commit_camera).setVisibility(View.GONE);
            sheetView.findViewById(R.id.commit_gallery).setVisibility(View.GONE);
        }
        bottomSheetPresenter = new BottomSheetDialog.Builder(this, sheetView,
                (LinearLayout) sheetView.findViewById(R.id.bottom_sheet_dialog_layout));
        sheetView.findViewById(R.id.comment_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPresenter.dismiss2();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the checks, so a comment of only spaces counts as
                // empty. Length is counted on the trimmed text: 140 characters pass, 141 are
                // refused. Emptiness is checked before the pending flag, and the pending flag
                // before length.
                String text = input.getText().toString().trim();
                if (text.equals("")) {
                    ToastUtils.showShort(mContext, "不能发表空评论!");
                } else if (commitPending) {
                    ToastUtils.showShort(mContext, "正在处理，请稍候!");
                } else if (text.length() > 140) {
                    ToastUtils.showShort(mContext, "评论字数不能超过140个字符");
                } else {
                    // Set before sending, so a second tap while the request runs lands in the
                    // pending branch.
                    commitPending = true;
                    if (hasHint) {
                        submitComment(text, parentId, newsId, commentType);
                    } else {
                        // Article comment: the ids come from the extras as ints, and newsid and
                        // type are turned into strings. A missing key gives 0 from getInt, e.g. a
                        // bundle without "type" sends "0".
                        submitComment(text, extras.getInt("parentID"), extras.getInt("newsid") + "", extras.getInt("type") + "");
                    }
                }
            }
        });
        sheetView.findViewById(R.id.commit_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDictation();
            }
        });
    }

    private void submitComment(String text, int parentID, String newsid, String type) {
        // Read again at submit time, so a login made since the screen opened is used; with no
        // account, the comment goes out as user "0" under the fallback nickname.
        account = getAccount2();
        String userIdStr = "0";
        String userNameStr = "手机用户";
        if (account != null) {
            userIdStr = account.getMember().getUserid();
            userNameStr = account.getMember().getNickname();
        }
        // Resolution order: "1" stays "1"; otherwise a PDF gives "3"; otherwise a value
        // StringUtils2.isEmpty reports empty gives "0"; any other value stays as given. E.g. "5"
        // with isPdf false stays "5", while "2" with isPdf true becomes "3".
        String sourceType = extras.getString("sourceType");
        if ("1".equals(sourceType)) {
            sourceType = "1";
        } else if (extras.getBoolean("isPdf", false)) {
            sourceType = "3";
        } else if (StringUtils2.isEmpty(sourceType)) {
            sourceType = "0";
        }
        // parseInt throws NumberFormatException on a non-numeric sourceType. Values 0, 1, 3 and 5
        // report an event with 0, 3, 7 or 9 as its second argument; any other number reports
        // nothing, but the comment is still sent.
        switch (Integer.parseInt(sourceType)) {
            case 0:
                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid, 0, 4, null);
                break;
            case 1:
                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid, 3, 4, null);
                break;
            case 3:
                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid, 7, 4, null);
                break;
            case 5:
                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsid, 9, 4, null);
                break;
        }
        // The resolved sourceType, not the raw extra, goes into the request, next to the separate
        // type string.
        commentPresenter.submitComment(commentPresenter.buildCommentParams(parentID, newsid, text, sourceType, type, userIdStr, userNameStr));
    }

    @Override
    public void onCommentSubmitted(boolean success) {
        // The success text depends on discussConfig: a null config or audit type 0 uses the
        // commit_success string, any other type the plain success text.
        if (success) {
            // With audit type 0 comments are shown only after review, as CommentBaseFragment says.
            if (readApp.discussConfig == null || readApp.discussConfig.getAuditType() == 0) {
                ToastUtils.showShort(mContext, getResources().getString(R.string.commit_success));
            } else {
                ToastUtils.showShort(mContext, "发表评论成功");
            }
            // new Handler() binds to the calling thread's looper, so this callback must run on a
            // thread that has one, such as the UI thread; the task report follows 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    readApp.taskSubmitter.submitTask(readApp, TaskSubmitUtil.TaskType.COMMETN);
                }
            }, 2000);
        } else {
            ToastUtils.showShort(mContext, getResources().getString(R.string.commit_fail));
        }
        // Cleared on both success and failure, so the next sheet can submit again.
        commitPending = false;
        bottomSheetPresenter.dismiss2();
    }

    //语音听写部分: the recognised text is appended to what was typed before the mic was tapped.
    private void startDictation() {
        // Created on the first tap and reused by later taps for the life of the activity.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createRecognizer(mContext, new InitListener() {
                @Override
                public void onInit(int code) {
                    // Zero is success here; any other code is only shown, and the recognizer is
                    // still used below.
                    if (code != 0) {
                        ToastUtils.showShort(mContext, "初始化失败，错误码：" + code);
                    }
                }
            });
        }
        // Snapshot the typed text and drop old partial results, so this session's results are
        // appended after what the user typed.
        textBeforeSpeech = commentInput.getText().toString();
        speechResults.clear();
        speechRecognizer.setParameter("params", null);
        speechRecognizer.setParameter("engine_type", "cloud");
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin");
        speechRecognizer.setParameter("vad_bos", "4000");
        speechRecognizer.setParameter("vad_eos", "1000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.setParameter("audio_format", "wav");
        // The recorded audio goes under the external storage root at msc/iat.wav.
        speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        // A nonzero return from startListening means listening did not start.
        if (speechRecognizer.startListening(recognizerListener) != 0) {
            ToastUtils.showShort(mContext, "听写失败");
        } else {
            ToastUtils.showShort(mContext, "开始录音");
        }
    }

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
        }

        @Override
        public void onBeginOfSpeech() {
            ToastUtils.showShort(mContext, "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            ToastUtils.showShort(mContext, "结束说话");
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            String json = result.getResultString();
            // A result without "sn" gets "" from optString; if the JSON cannot be parsed, sn stays
            // null, which LinkedHashMap accepts as a key, so such results share one slot.
            String sn = null;
            try {
                sn = new JSONObject(json).optString("sn");
            } catch (Exception e) {
                e.printStackTrace();
            }
            speechResults.put(sn, SpeechJsonParser.parseIatResult(json));
            // The input is rebuilt from scratch on every result: the prefix, then every partial in
            // arrival order, e.g. prefix "Hi " with parts "good" and " day" gives "Hi good day".
            StringBuilder text = new StringBuilder(textBeforeSpeech);
            for (String part : speechResults.values()) {
                text.append(part);
            }
            commentInput.setText(text.toString());
            // Moves the cursor to the end, so typing continues after the dictated text.
            commentInput.setSelection(commentInput.length());
            if (isLast) {
                // After the final result, the merged text becomes the new prefix; speechResults is
                // cleared only by the next startDictation.
                textBeforeSpeech = commentInput.getText().toString();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors are only shown; the input keeps whatever was dictated so far.
            ToastUtils.showShort(mContext, speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
