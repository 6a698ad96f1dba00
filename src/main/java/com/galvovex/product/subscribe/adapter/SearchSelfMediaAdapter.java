/*
 * Lists accounts found by a search, each shown with its topic, description, icon and either a
 * subscribe button or a cancel button. getView builds a new row on each call and copies the bean's
 * fields into an XYEntity. It checks that entity against the app's subscribed list to choose the
 * button, and forwards button taps with the stored user values to the AddSubscribePresenter set by
 * setOnActionListener. Tapping the row opens SelfMediaSubscribeDetailActivity with that entity.
 * setOnActionListener must be called before any button is tapped, since the taps call the listener
 * directly.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;

import java.util.ArrayList;

public class SearchSelfMediaAdapter extends BaseAdapter {

    private Context context;
    private ReaderApplication app;
    private ArrayList<SelfMediaDetailBean> items;
    private String tag = "SearchCatAdapter";

    private String uid = "-1";
    private String nickname = "";
    private String deviceId = "";

    private AddSubscribePresenter listener;

    /**
     * Keeps the given list by reference; a null list shows as empty.
     */
    public SearchSelfMediaAdapter(ReaderApplication app, Context context, ArrayList<SelfMediaDetailBean> items) {
        this.app = app;
        this.context = context;
        this.items = items;
    }

    public void setOnActionListener(AddSubscribePresenter listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying the view, so the caller must refresh it.
     */
    public void setItems(ArrayList<SelfMediaDetailBean> items) {
        this.items = items;
    }

    /**
     * The user values are passed on as they are to every subscribe and cancel call made from this
     * adapter.
     */
    public void setUserInfo(String uid, String nickname, String deviceId) {
        this.uid = uid;
        this.nickname = nickname;
        this.deviceId = deviceId;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row's listeners
        // and entity belong to that row alone.
        View view = View.inflate(context, R.layout.searchcolumn_listitem, null);
        TextView columnNameTV = (TextView) view.findViewById(R.id.searchcolumn_item_columnname);
        ImageView coverIcon = (ImageView) view.findViewById(R.id.searchcolumn_item_image);
        TextView columnInfo = (TextView) view.findViewById(R.id.searchcolumn_item_info);
        ImageView addIV = (ImageView) view.findViewById(R.id.searchcolumn_right_add);
        ImageView cancelIV = (ImageView) view.findViewById(R.id.searchcolumn_right_cancel);
        final SelfMediaDetailBean selfMediaBean = items.get(position);
        // Created even for a null bean; none of its fields are then set here, but the row click
        // still sends it.
        final XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();

        if (selfMediaBean != null) {
            String columnNameTxt = selfMediaBean.getTopic();
            String columnInfoTxt = selfMediaBean.getDescription();
            if (!StringUtils.isBlank(columnNameTxt)) {
                columnNameTV.setText(columnNameTxt);
            }
            if (!StringUtils.isBlank(columnInfoTxt)) {
                columnInfo.setText(columnInfoTxt);
            }

            String imageUrl=selfMediaBean.getIcon();
            // With isEditing set, the icon loads only on Wi-Fi and otherwise shows the default
            // drawable; with it clear, the icon always loads.
            if (app.settingsHelper.isEditing) {// 无图模式下，仅在允许时加载网络图片
                if (app.settingsHelper.isWifi) {
                    Glide.with(context)
                            .load(imageUrl)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(coverIcon);
                }else {
                    coverIcon.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(coverIcon);
            }
            // The id is turned into text with +"" (42 gives "42"), the form isSubscribed compares.
            entity.setXyID(selfMediaBean.getXyID()+"");
            entity.setTopic(selfMediaBean.getTopic());
            entity.setDescription(selfMediaBean.getDescription());
            entity.setIcon(selfMediaBean.getIcon());

            //设置订阅
            if(isSubscribed(entity)){
                addIV.setVisibility(View.GONE);
                cancelIV.setVisibility(View.VISIBLE);
            }else{
                addIV.setVisibility(View.VISIBLE);
                cancelIV.setVisibility(View.GONE);
            }

            // 增加订阅
            addIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both taps set the app-wide isLogged flag before handing the entity and user
                    // values to the presenter.
                    app.isLogged = true;
                    listener.subscribeColumn(entity, uid, nickname, deviceId);
                }
            });
            //取消订阅
            cancelIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    app.isLogged = true;
                    listener.cancelSubscribe(entity, uid,deviceId);
                }
            });
        }

        // Set whether or not the bean was null.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(tag, "onClick: 进入自媒体");
                Intent intent=new Intent(context, SelfMediaSubscribeDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("xyID",entity.getXyID());
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 判断是否已订阅
     */
    private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
        // Linear search through the app-wide subscribedXY list, matching on equal xyID strings;
        // null items are skipped, and an empty list gives false.
        for (XYSelfMediaBean.XYEntity entityItem : ReaderApplication.getInstance().subscribedXY) {
            if (entityItem != null) {
                if (entity != null && entityItem.getXyID().equals(entity.getXyID())) {
                    return true;
                }
            }
        }
        return false;
    }

}
