/*
 * Lists the issue dates of one paper, identified by the arguments that HistoryEpaperActivity's
 * pager adapter sets, and reports a chosen date to the host activity through SelectDateCallBack.
 * onCreateView reads the paper id, code and name, then loadDates fetches the dates from
 * EpaperRepository into the epapers list that PaperDateAdapter also holds. A row's read button
 * reports the date at once when a card key exists for that user, paper and year, and otherwise
 * calls checkPermission, which loads the user's permissions and then reports the date, sends the
 * user to login, or shows an activation dialog. onAttach requires the host activity to implement
 * the callback.
 */
package com.galvovex.product.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.BaseFragment;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.digital.epaperhistory.ui.dialog.ActiveNumDialog;
import com.galvovex.product.digital.guard.PaperAccessHelper;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CustomDialog;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PerEpaperFragment extends BaseFragment {

    private String tag = "PerEpaperFragment";
    private ListView listView;
    /**
     * Shared by reference with the adapter; loadDates clears and refills this same list so the
     * adapter sees new dates after notifyDataSetChanged.
     */
    private ArrayList<PerEpaperResponse.EpaperData> epapers = new ArrayList<>();
    private long paperId;
    PaperDateAdapter adapter;
    private SelectDateCallBack listener;
    private ProgressDialog progressDialog;
    private PerEpaperResponse.EpaperData selectedEpaper;
    /**
     * Created in the adapter's constructor and keyed by row position; a true entry gives that row
     * white text in getView.
     */
    private SparseBooleanArray readStates;
    /**
     * userId starts empty and is replaced from the account on each read-button tap when an account
     * exists; checkPermission uses whatever value it holds at that moment.
     */
    private String paperCode = "", userId = "", paperName = "";
    private ActiveNumDialog request;
    private CustomDialog.Builder permissionDialog;
    private MaterialProgressBar progressBar;

    public interface SelectDateCallBack {
        /**
         * The argument is built as the paper id, a colon and the date, for example id 12 and date
         * d give "12:d".
         */
        void onDateSelected(String paperId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_perepaper, null);
        listView = (ListView) v.findViewById(R.id.listview_perepaper);
        progressBar = (MaterialProgressBar) v.findViewById(R.id.digital_progress);
        adapter = new PaperDateAdapter(getActivity(), epapers);
        listView.setAdapter(adapter);
        // These keys must match those put by HistoryEpaperActivity's pager adapter; the dates are
        // loaded only after the ids are read.
        paperId = getArguments().getLong("PER_EPAPER_ID");
        paperCode = getArguments().getString("PER_EPAPER_CODE");
        paperName = getArguments().getString("PER_EPAPER_NAME");
        applyProgressTint();
        loadDates(paperId);
        return v;
    }

    private void applyProgressTint() {
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    public void loadDates(long paperId) {
        // The numeric id is passed as a string; onStart shows the progress bar and both outcomes
        // hide it.
        EpaperRepository.getInstance().loadPerEpaper(paperId + "", new LoadCallback<PerEpaperResponse>() {

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                // The list is refilled in place rather than reassigned, because the adapter keeps
                // a reference to this same object.
                epapers.clear();
                epapers.addAll(response.dates);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure2(PerEpaperResponse response) {
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public class PaperDateAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<PerEpaperResponse.EpaperData> dates;
        private PerEpaperResponse.EpaperData currentItem;

        public PaperDateAdapter(Context context, ArrayList<PerEpaperResponse.EpaperData> dates) {
            inflater = LayoutInflater.from(context);
            this.dates = dates;
            readStates = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int i) {
            return dates.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            View sView;
            // New rows are inflated and their ViewHolder stored in the tag; recycled rows reuse
            // the holder found in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                sView = inflater.inflate(R.layout.item_perepaper, null);
                holder.textView = (TextView) sView.findViewById(R.id.text);
                holder.bottomLine = sView.findViewById(R.id.iv_bottom_line);
                holder.readButton = (Button) sView.findViewById(R.id.btn_read);
                holder.circleView = (ImageView) sView.findViewById(R.id.epaper_circle_view);
                sView.setTag(holder);
            } else {
                sView = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            if (dates != null && dates.size() > 0) {
                currentItem = dates.get(position);
                holder.textView.setText(currentItem.date);
            }
            // Styling from themeColor is applied on each bind; grayMode switches only the button
            // text to black.
            holder.circleView.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.perepa_rect), Color.parseColor(themeColor)));
            holder.readButton.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(Color.WHITE, Color.parseColor(themeColor), 2, 0, 0, 8));
            holder.readButton.setTextColor(grayMode ? Color.BLACK : Color.parseColor(themeColor));
            // Both branches set the same gray background; only the text colour differs, white when
            // readStates marks the position and black otherwise.
            if (readStates.get(position)) {
                holder.textView.setTextColor(Color.WHITE);
                sView.setBackgroundResource(R.color.color_histroy_gray);
            } else {
                holder.textView.setTextColor(Color.BLACK);
                sView.setBackgroundResource(R.color.color_histroy_gray);
            }
            // The listener captures the final position, so each bind replaces it with one for the
            // row now shown.
            holder.readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before the repeat check, so even a tap blocked by RepeatClickGuard
                    // updates the static index.
                    EpaperFragment.layoutIndex = position;

                    if (RepeatClickGuard.isShortRepeat()) {
                        ToastUtils.showShort(ReaderApplication.getInstance(), "正在获取你的报卡列表，请稍后");
                        return;
                    }

                    String date = epapers.get(position).date;
                    Account account = app.getAccountInfo();
                    if (account != null) {
                        userId = account.getMember().getUserid();
                    }
                    // The year passed is the first four characters of the date, so a date must
                    // have at least four characters or substring throws.
                    String activeKey = EpaperRepository.getInstance().buildActiveCardKey(userId, paperCode, date.substring(0, 4));

                    // without an activated card for this year, check the user's permissions first
                    if (activeKey == null || activeKey.length() <= 0) {
                        checkPermission(position);
                        return;
                    }

                    // With a key present, the date is reported straight away and no permission
                    // request is made.
                    selectedEpaper = epapers.get(position);
                    listener.onDateSelected(paperId + ":" + selectedEpaper.date);
                }
            });
            return sView;
        }

        public class ViewHolder {
            private TextView textView;
            private View bottomLine;
            private Button readButton;
            private ImageView circleView;
        }
    }

    /**
     * Loads permissions for the current userId; onStart does nothing, and the result decides among
     * reporting the date, a login prompt and the activation dialog.
     */
    public void checkPermission(final int position) {
        EpaperRepository.getInstance().loadUserPermission(userId, new LoadCallback<UserPaperPermission>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final UserPaperPermission response) {
                // An empty free list shows a progress dialog that a background thread closes by
                // calling dismissProgress after sleeping 3000 ms, while the access check below
                // continues at once.
                if (response.getFree().size() == 0) {
                    showProgress("正在获取你的报卡列表，请稍后");
                    // hide the progress dialog again after a short delay
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                            dismissProgress();
                        }
                    }).start();
                }
                PerEpaperResponse.EpaperData item = epapers.get(position);
                String date = item.date;
                // Three outcomes: an accessible paper reports the date; a user who is not logged
                // in gets the login branch; a logged-in user without access sees the activation
                // dialog built from permissionDialog.
                boolean isPaperAccessible = PaperAccessHelper.isPaperAccessible(response, paperName, date);
                if (isPaperAccessible) {
                    listener.onDateSelected(paperId + ":" + item.date);
                } else if (!ReaderApplication.isLogin) {
                    // The date is opened without login only when app.screenHeight equals 1 and
                    // position is below app.screenWidth; for example with screenHeight 1 and
                    // screenWidth 3, rows 0 to 2 open and row 3 goes to login.
                    if (app.screenHeight != 1 || position >= app.screenWidth) {
                        Toast.makeText(ReaderApplication.getInstance(), "请登录", Toast.LENGTH_SHORT).show();
                        Intent intentLogin = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intentLogin);
                        return;
                    }
                    PerEpaperResponse.EpaperData data = epapers.get(position);
                    listener.onDateSelected(paperId + ":" + data.date);
                    // The date and the activity's current page index are stored in static fields
                    // of ReaderApplication after reporting the date.
                    ReaderApplication.articleAddress = data.date;
                    ReaderApplication.menuIndex = ((HistoryEpaperActivity) getActivity()).getCurrentPosition();
                } else {
                    PaperAccessHelper.showActivateDialog(permissionDialog, getActivity());
                }
            }

            @Override
            public void onFailure2(UserPaperPermission response) {
                dismissProgress();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SelectDateCallBack makes attachment fail with a new
            // ClassCastException naming the context.
            listener = (SelectDateCallBack) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SelectDateCallBackListener");
        }
    }

    public void showProgress(String message) {
        // The dialog is built once and reused; later calls only change the message and show it
        // again, and it cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle("提示");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void dismissProgress() {
        // Does nothing if showProgress has never run.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On detach the progress dialog is closed and the ActiveNumDialog request, when set, is
        // cancelled.
        dismissProgress();
        if (request != null) {
            request.cancel();
        }
    }
}
