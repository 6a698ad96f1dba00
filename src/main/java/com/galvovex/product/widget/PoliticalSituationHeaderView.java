/*
 * Header for a political-situation column list: it inflates a layout into itself, shows a banner
 * image and makes one row open LocalPoliticalSituationActivity. The constructor stores the column
 * name, id and Column, then initView wires everything. The context must be an Activity, because it
 * is cast and then used both to start the activity and to bind the image load to Glide. The image
 * shows a default drawable until Glide replaces it, and keeps that drawable on error or when the
 * URL is empty.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.politicalSituation.ui.LocalPoliticalSituationActivity;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PoliticalSituationHeaderView extends LinearLayout {
	
	LayoutInflater layoutInflater;
	
	//父级控件
	private PoliticalSituationHeaderView parent = null;
	private Context context = null;
	private ReaderApplication app = null;
	
	public Activity activity = null;
	
	private RelativeLayout golistlayout;
	
	// 头部图片
	private ImageView header_image;
	
	private ArrayList<HashMap<String, String> > items = new ArrayList<HashMap<String, String>>();
	
	private View headerView;
	
	private String image;
	
	private String theColumnName ;
	
	private int theColumnId ;

	private Column mColumn;
	
	public PoliticalSituationHeaderView(Context context, String image,ReaderApplication app, String theColumnName, int theColumnId, Column mColumn){
		super(context);
		this.app = app;
		this.image = image;
		this.theColumnName  = theColumnName;
		this.theColumnId = theColumnId;
		this.mColumn = mColumn;
		initView(context);
	}
	
	public int getLayoutId (){
		// inflate with a root attaches to it and returns the root, so headerView is this view and
		// this returns its own id.
		return headerView.getId();
	}
	
	private void initView(Context context){
		parent = this;
		this.context = context;
		// Throws ClassCastException when the context is not an Activity.
		activity = (Activity)context;		
		layoutInflater = LayoutInflater.from(this.context);
		
		//设置头图
		headerView = layoutInflater.inflate(R.layout.ps_headerview, parent);		
		header_image = (ImageView)headerView.findViewById(R.id.polits_image);
		golistlayout = (RelativeLayout)headerView.findViewById(R.id.polits_golist);
		
		golistlayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent(activity, LocalPoliticalSituationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theParentColumnName", theColumnName);
				bundle.putInt("theParentColumnId", theColumnId);
				// A null mColumn makes getColumnId throw; the catch turns that into a short toast
				// and skips navigation.
				try{
					bundle.putInt("currentColumnId", mColumn.getColumnId());
				}catch (NullPointerException e){
					ToastUtils.showShort(PoliticalSituationHeaderView.this.context, "没有地方政情");
					return;
				}
				
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		getResources().getString(R.string.headrviewAspectRatio);
		header_image.setImageResource(R.drawable.list_image_default);
		
		String _url =  image;
		// Without a URL the default drawable set just above stays in place.
		if(!StringUtils2.isEmpty(_url)){
			Glide.with(activity)
					.load(_url)
					.error(R.drawable.list_image_default)
					.centerCrop().crossFade(500).into(header_image);
		}
	}

}
