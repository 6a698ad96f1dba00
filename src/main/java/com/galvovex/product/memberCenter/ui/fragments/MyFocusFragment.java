/*
 * Shows the member's followed authors as a paged list. The base list fragment gets the presenter,
 * the adapter and the empty-state icon and text from these factory methods. The adapter renders
 * each FocusData from the shared items list as a row with a name, an optional duty in parentheses,
 * an optional description and a photo loaded with Glide. Tapping a row opens the detail screen for
 * that entry.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.memberCenter.presenter.AttentionListPresenter;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.newsdetail.MyFocusDetaileActivity;
import com.galvovex.product.newsdetail.bean.FocusData;

import java.util.List;

/**
 * 我的关注列表
 */
public class MyFocusFragment extends BaseListFragment {


    @Override
    protected PagedListPresenter createPresenter() {
        // The presenter is built from the base fragment's context and readApp, and it receives
        // this fragment as its callback target.
        return new AttentionListPresenter(context, this, readApp);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter stores a reference to the base fragment's items list rather than a copy, so
        // rows show whatever that list holds when the list view redraws.
        return new FocusAdapter(context, items);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.drawable.empty_follow;
    }

    @Override
    public String getEmptyText() {
        return "暂时无关注内容";
    }

    /**
     * getCount treats a null list as empty, and getItemId is simply the row position.
     */
    public class FocusAdapter extends BaseAdapter {
        protected Context context;
        protected List<FocusData> focusList;

        public FocusAdapter(Context context, List<FocusData> focuses) {
            this.context = context;
            this.focusList = focuses;
        }

        /**
         * Caches the four child views of a row so that recycled rows skip findViewById.
         */
        private class FocusViewHolder {
            ImageView photo;
            TextView nameView;
            TextView dutyView;
            TextView infoView;
        }

        @Override
        public int getCount() {
            return focusList != null ? focusList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FocusViewHolder viewHolder;
            // A fresh row is inflated against parent without being attached, so its layout params
            // come from the list. The holder is stored as the view tag and read back when the list
            // recycles the row.
            if (convertView == null) {
                viewHolder = new FocusViewHolder();
                convertView = LayoutInflater.from(MyFocusFragment.this.context).inflate(R.layout.my_focus_item, parent, false);
                viewHolder.photo = (ImageView) convertView.findViewById(R.id.img_myfocus_photo);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_myfocus_name);
                viewHolder.dutyView = (TextView) convertView.findViewById(R.id.text_myfocus_duty);
                viewHolder.infoView = (TextView) convertView.findViewById(R.id.text_myfocus_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (FocusViewHolder) convertView.getTag();
            }


            final FocusData _focusData = focusList.get(position);

            viewHolder.nameView.setText(_focusData.getName());
            if (_focusData.getName() != null && !_focusData.getName().trim().equals("")) {
                viewHolder.nameView.setText(_focusData.getName());
            }
            // Duty and description are shown only when non-blank; otherwise the views are cleared
            // so a recycled row does not keep the previous item's text.
            if (_focusData.getDuty() != null && !_focusData.getDuty().trim()
                    .equals("")) {
                // For example, a duty of "Editor" is shown as " (Editor)" after the name.
                viewHolder.dutyView.setText(" (" + _focusData.getDuty() + ")");
            } else {
                viewHolder.dutyView.setText("");
            }
            if (_focusData.getDescription() != null && !_focusData
                    .getDescription().trim().equals("")) {
                viewHolder.infoView.setText(_focusData.getDescription());
            } else {
                viewHolder.infoView.setText("");
            }
            // A non-blank URL is loaded as a center-cropped bitmap, with the head icon shown until
            // it arrives. A null or blank URL falls back to the bundled user drawable.
            if (_focusData.getUrl() != null && !_focusData.getUrl().trim().equals
                    ("")) {
                Glide.with(MyFocusFragment.this.context)
                        .load(_focusData.getUrl())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.me_icon_head)
                        .into(viewHolder.photo);
            } else {
                Glide.with(MyFocusFragment.this.context)
                        .load(R.drawable.user)
                        .asBitmap()
                        .centerCrop()
                        .into(viewHolder.photo);
            }
            // The entry is flagged on every bind, before the click listener captures it, so the
            // detail screen receives it with the flag set.
            _focusData.setIsSubAuthor(true);
            // A new listener is set on each bind so that a recycled row opens the item it now
            // shows, not the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(MyFocusFragment.this.context,
                            MyFocusDetaileActivity.class);
                    Bundle data = new Bundle();
                    // The whole FocusData is passed as a Serializable extra under
                    // "current_focus_data", and the screen is started for a result with request
                    // code 10084.
                    data.putSerializable("current_focus_data", _focusData);
                    detailIntent.putExtras(data);
                    startActivityForResult(detailIntent, 10084);
                }
            });
            return convertView;
        }
    }


}
