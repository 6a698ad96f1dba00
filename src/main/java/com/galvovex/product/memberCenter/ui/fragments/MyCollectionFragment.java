/*
 * Shows the user's saved collection as a paged list, with an edit mode where rows can be picked
 * (up to 30) or all marked for deletion, a confirm dialog that sends the delete requests, and row
 * taps that open a detail screen chosen by item type. bindViews must run before
 * initViewsAndEvents, which attaches listeners to those views. The edit and cancel buttons flip
 * editMode and redraw the adapter, and the delete and clear buttons lead to showClearDialog, which
 * sends requests through NewsDetailPresenter. Replies come back in onCollectResponse, which sends
 * the remaining selected items one at a time. The fields editMode, clearAll, selectedItems,
 * requesting and deletedCount are shared between the row drawing in the adapter and this delete
 * flow.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.MyCollection;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.presenter.SubscribeListPresenter;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.api.NewsDetailRepository;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds on the base list fragment's inherited items list, context, readApp, account, column,
 * activity and the night and gray flags. Rows are loaded by the presenter from createPresenter and
 * drawn by the adapter from createAdapter.
 */
public class MyCollectionFragment extends BaseListFragment implements StatusView {

	private String tag = "MyCollectionFragment";
	private String userId;//登录用户ID信息
	/**
	 * True while a delete request is in flight. It is set before each send and cleared at the end
	 * of onCollectResponse, so a second send during that time only shows a please-wait toast.
	 */
	private boolean requesting = false;
	NewsDetailPresenter deleteHelper;
	private boolean editMode;
	private ImageView editButton;
	private View editBar;
	private LinearLayout deleteBar;
	private TextView cancelButton;
	private TextView clearButton;
	private TextView deleteButton;
	/**
	 * Rows picked in edit mode, in tap order. onCollectResponse sends them by index in this order,
	 * and the adapter checks membership here to draw each row's mark.
	 */
	private ArrayList<MyCollection> selectedItems=new ArrayList<>();//多选删除项
	/**
	 * Successful replies counted for the current batch. It is reset to zero when a batch is
	 * confirmed and compared with selectedItems.size() to tell when the batch is done.
	 */
	public int deletedCount =0;
	private MaterialDialog.Builder dialogBuilder;
	/**
	 * While true, every row in edit mode draws as marked. It is set just before the delete-all
	 * dialog and reset once the dialog is answered.
	 */
	private boolean clearAll;//是否全选
	/**
	 * Kept from createAdapter so the click handlers and dialog callbacks can redraw rows after
	 * changing edit state.
	 */
	private MyCollectionAdapter adapter2;
	/**
	 * Must be called before initViewsAndEvents, which sets listeners on these views and would
	 * otherwise hit a null reference.
	 */
	public void bindViews(ImageView editButton, TextView cancelButton, View editBar, LinearLayout deleteBar, TextView clearButton, TextView deleteButton) {
		this.editButton = editButton;
		this.cancelButton = cancelButton;
		this.editBar = editBar;
		this.deleteBar = deleteBar;
		this.clearButton = clearButton;
		this.deleteButton = deleteButton;
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		// The presenter reports through this fragment's StatusView methods, so every delete reply
		// arrives in onCollectResponse.
		deleteHelper = new NewsDetailPresenter(context, -1, -1, false, false, false);
		deleteHelper.setCollectView(this);
		// Entering edit mode swaps the edit button for cancel and shows both bars; the redraw
		// makes each row show its selection icon.
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.VISIBLE);
				editBar.setVisibility(View.VISIBLE);
				deleteBar.setVisibility(View.VISIBLE);
				editMode = true;
				adapter2.notifyDataSetChanged();
			}
		});
		// Leaving edit mode drops any selection and resets the delete label, so the next edit
		// session starts empty.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.GONE);
				editBar.setVisibility(View.GONE);
				deleteBar.setVisibility(View.GONE);
				editMode = false;
				selectedItems.clear();
				deleteButton.setText(" 删除 ");
				adapter2.notifyDataSetChanged();
			}
		});
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(tag, "onClick: 点击了一键清除");
				// Without a login, both delete buttons open the login screen instead of the
				// dialog.
				if (ReaderApplication.isLogin) {
					// Redrawing before the dialog marks every row, so the user sees what the
					// confirm will remove.
					clearAll = true;//全部
					adapter2.notifyDataSetChanged();
					showClearDialog(context, dialogBuilder, clearAll);

				}else{
					Intent intent=new Intent(context, NewLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(tag, "onClick: 点击了删除按钮");
				if (ReaderApplication.isLogin) {
					// Needs at least one selected row; the confirm then works on selectedItems
					// rather than the whole list.
					if (selectedItems==null||selectedItems.size()<=0) {
						ToastUtils.showShort(context, "请选择要删除的内容");
					} else {
						clearAll=false;
						showClearDialog(context, dialogBuilder,clearAll);
					}
				}else{
					Intent intent=new Intent(context, NewLoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onCollectResponse(String toast) {
		// Only the exact string true counts as success. Anything else, blank included, clears the
		// selection, which also stops any pending chain of sends since the size checks below can
		// no longer match.
		if (StringUtils.isBlank(toast) || !"true".equals(toast)) {
			selectedItems.clear();
			ToastUtils.showShort(context, "清除失败");
		} else {
			ToastUtils.showShort(context,"清除成功");
			// With three selected rows, the dialog sends the first. Each success raises
			// deletedCount, and while it is below 3 the next item,
			// selectedItems.get(deletedCount), is sent. Rows 1 and 2 follow this way, and the
			// third success clears the batch and the label.
			deletedCount++;
			if(selectedItems==null){
				return;
			}else if(deletedCount ==selectedItems.size()){
				selectedItems.clear();
				deleteButton.setText(" 删除 ");
			}else if(deletedCount <selectedItems.size()){
				// The confirm handler has already removed the selected items from the list.
				deleteButton.setText(" 删除 (" +(selectedItems.size()- deletedCount) + ")");
				// deletedCount now equals the index of the next unsent item, because index 0 went
				// out from the dialog.
				MyCollection collection=selectedItems.get(deletedCount);
				deleteHelper.addCollect(readApp.homeAddress,
						collection.getImgUrl(), userId, ReaderApplication.siteId, String.valueOf(collection.getType()),
						collection.getArticleID(), 1);

			}
		}
		// Cleared after each reply so the next send, from here or from the dialog, is allowed.
		requesting=false;
	}

	/**
	 * The clearAll parameter picks between one delete-all request and a run of per-item requests;
	 * the field of the same name is reset separately once the user answers.
	 */
	public void showClearDialog(Context context, MaterialDialog.Builder builder, final boolean clearAll) {

		// A null builder is replaced here, so callers may pass none.
		if (builder == null)
			builder = new MaterialDialog.Builder(context);

		// Night colors are applied only when the inherited night flag is set.
		if (isNight && builder != null) {
			builder.backgroundColor(getResources().getColor(R.color.night_1E1E1E))
					.contentColor(getResources().getColor(R.color.night_999999))
					.negativeColor(getResources().getColor(R.color.night_999999))
					.positiveColor(getResources().getColor(R.color.night_999999));
		}

		// The message reads selectedItems.size(), so the selection must be final before the dialog
		// is built.
		builder
				.content(clearAll?"确认删除全部历史记录":"确认删除" + selectedItems.size() + "条历史记录")
				.negativeText("暂不")
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						// Declining drops both the mark-all state and the manual selection, and
						// redraws the rows unmarked.
						MyCollectionFragment.this.clearAll=false;
						adapter2.notifyDataSetChanged();
						selectedItems.clear();
						deleteButton.setText(" 删除 ");
						dialog.cancel();
					}
				})
				.positiveText("清空")
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.cancel();
						// The delete-all path refreshes userId from the account before sending. If
						// a request is already running it only shows a wait toast, but the local
						// list is emptied in either case.
						if(clearAll) {
							if (!requesting) {
								account = readApp.getAccountInfo();
								if (account != null && account.getData() != null) {
									userId = account.getData().getUid();
								}
								requesting = true;
								deleteHelper.cancelAllFavorites(readApp.homeAddress,
										userId, ReaderApplication.siteId);
							} else {
								ToastUtils.showShort(MyCollectionFragment.this.context, "正在处理请稍后");
							}
							// This also empties the adapter's data, since the adapter was built on
							// this same list.
							items.clear();
						}else{
							// a new batch is counted from its first selected item
							deletedCount = 0;
							for(int i=0,len= selectedItems.size();i<len;i++){
								MyCollection collection= selectedItems.get(i);
								// The first item sets requesting to true, so the later items in
								// this loop only show the "please wait" toast and are not sent
								// here. They are sent one by one from onCollectResponse as each success
								// arrives.
								if (!requesting) {
									account = readApp.getAccountInfo();
									if (account != null && account.getData() != null) {
										userId = account.getData().getUid();
									}
									requesting = true;
									deleteHelper.addCollect(readApp.homeAddress,
											collection.getImgUrl(), userId, ReaderApplication.siteId, String.valueOf(collection.getType()),
											collection.getArticleID(), 1);
								} else {
									ToastUtils.showShort(MyCollectionFragment.this.context, "正在处理请稍后");
								}
								// Each row leaves the shown list here at once, whether its request
								// went out in this loop or will be sent later from
								// onCollectResponse.
								items.remove(collection);
							}
						}
						// Reset after either path, so the redraw below stops drawing every row as
						// marked.
						MyCollectionFragment.this.clearAll = false;
						adapter2.notifyDataSetChanged();
					}
				});
		builder.show();
	}

	@Override
	public void onCollectStateLoaded(boolean b) {

	}

	@Override
	public void onCollectStart(){

	}

	@Override
	protected PagedListPresenter createPresenter() {
		return new SubscribeListPresenter(context, this,readApp);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// The adapter receives the fragment's items list itself, so additions and removals on
		// items appear after notifyDataSetChanged.
		adapter2=new MyCollectionAdapter(context, items);
		return adapter2;
	}

	@Override protected int getEmptyIconRes() {
		return R.drawable.empty_collect;
	}

	@Override
	public String getEmptyText() {
		return "暂时无收藏内容";
	}

	/**
	 * Draws one row per collection entry and wires its taps. It reads the fragment's edit state
	 * and selection on every getView, so notifyDataSetChanged is how changes to that state reach
	 * the rows.
	 */
	public class MyCollectionAdapter extends BaseAdapter {

		protected Context context;
		protected List<MyCollection> data ;


		public MyCollectionAdapter(Context context, List<MyCollection> list) {
			this.context = context;
			this.data = list;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return data != null ? data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView titleView;
			TextView timeView;
			TextView fromView;
			TextView readCountView;
			TextView tagView;
			SelfadaptionRoundImageView iconView;
			ImageView liveStatusView;
			FrameLayout iconLayout;
			ImageView defaultView;
			ImageView deleteView;
		}

		@Override
		public View getView(int position, View oldView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			View newsItemView;
			if(oldView ==null) {
				viewHolder=new ViewHolder();
				newsItemView = LayoutInflater.from(MyCollectionFragment.this.context).inflate(R.layout.adapter_my_collection_item, viewGroup, false);
				viewHolder.titleView=(TextView)newsItemView.findViewById(R.id.my_collect_item_title);
				viewHolder.timeView=(TextView)newsItemView.findViewById(R.id.my_collect_item_time);
				viewHolder.readCountView=(TextView)newsItemView.findViewById(R.id.read_count);
				viewHolder.tagView=(TextView)newsItemView.findViewById(R.id.tv_newsitem_tag);
				viewHolder.fromView=(TextView)newsItemView.findViewById(R.id.my_collect_item_from);
				viewHolder.iconView=(SelfadaptionRoundImageView)newsItemView.findViewById(R.id.my_collect_item_icon);
				viewHolder.liveStatusView =(ImageView)newsItemView.findViewById(R.id.news_item_livestatus_image);
				viewHolder.iconLayout=(FrameLayout)newsItemView.findViewById(R.id.my_collect_item_iconlayout);
				viewHolder.defaultView=(ImageView)newsItemView.findViewById(R.id.my_collect_item_default);
				viewHolder.deleteView=(ImageView)newsItemView.findViewById(R.id.my_collect_item_delete);
				newsItemView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) oldView.getTag();
				newsItemView = oldView;
			}
			final MyCollection item = data.get(position);
			viewHolder.titleView.setText(item.getTitle());
			if(!StringUtils.isBlank(item.getTime())) {
				viewHolder.timeView.setText(DateUtils.formatPublishTime(item.getTime()));
			}
			// Only the first of several semicolon-separated tags is shown; for example, Top;Local
			// gives Top, and a tag with no semicolon is shown whole.
			String tag = item.getTag();
			if (!StringUtils.isBlank(item.getTag()) && item.getTag().contains(";")) {
				String[] tags = item.getTag().split(";");
				if (tags != null && tags.length > 0)
					tag = tags[0];
			}//截取第一个标签
			if (!StringUtils.isBlank(tag)) {
				viewHolder.tagView.setText(tag);
				viewHolder.tagView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tagView.setVisibility(View.GONE);
			}
			if (!StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
				readApp.uiConfig.getThemeColor();
			}
			boolean isGray = MyCollectionFragment.this.isGray;

			// Every tag gets the same light stroked background and grey text.
			Drawable drawable1 = DrawableUtils.createStrokedDrawable(Color.parseColor("#EFEFEF"), Color.parseColor("#EFEFEF"), 3, 0, 0, 4);
			viewHolder.tagView.setBackgroundDrawable(drawable1);//切换背景色 + 圆角+边框
			viewHolder.tagView.setTextColor(MyCollectionFragment.this.context.getResources().getColor(R.color.text_color_999));
			String column = item.getColumn();
			if(!StringUtils.isBlank(column)) {
				// The source is the last part of a tilde-separated column path; for example,
				// News~Local gives Local. With no tilde, lastIndexOf returns -1, the start becomes
				// 0, and the whole string is kept.
				String fromName = column.substring(column.lastIndexOf("~")+1, column.length());
				viewHolder.fromView.setText(fromName);
			}
			final String imgUrl = item.getImgUrl();
			Log.i("ActivityAdapter", "imageUrl====" + imgUrl);


			// Rows without an image hide the icon. When settingsHelper.isEditing is set, the
			// picture loads only if settingsHelper.isWifi is also set and otherwise shows the
			// default picture. When isEditing is not set, Glide always loads it.
			if (!StringUtils.isBlank(imgUrl)) {
				viewHolder.iconView.setVisibility(View.VISIBLE);
				if (readApp.settingsHelper.isEditing) {
					if (readApp.settingsHelper.isWifi) {
						Glide.with(MyCollectionFragment.this.context)
								.load(imgUrl)
								.centerCrop().crossFade()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.list_image_default_big)
								.into(viewHolder.iconView);
					} else {
						viewHolder.iconView.setImageResource(R.drawable.list_image_default_big);
					}
				} else {
					Glide.with(MyCollectionFragment.this.context)
							.load(imgUrl)
							.centerCrop().crossFade()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.list_image_default_big)
							.into(viewHolder.iconView);
				}
			} else {
				viewHolder.iconView.setVisibility(View.GONE);
			}

			// The grayscale filter is applied only when the inherited gray flag is set.
			if (MyCollectionFragment.this.isGray) {
				viewHolder.deleteView.setColorFilter(DrawableUtils.createGrayscaleFilter());
				viewHolder.iconView.setColorFilter(DrawableUtils.createGrayscaleFilter());
			}
			int type = item.getType();
			int articleType = item.getArticleType();
			// The video icon is decided by articleType first; the live check below may then
			// replace it.
			if (articleType == 2) {// -------视频
				viewHolder.liveStatusView.setVisibility(View.VISIBLE);
				viewHolder.liveStatusView.setImageResource(R.drawable.media_icon);
			} else {
				viewHolder.liveStatusView.setVisibility(View.GONE);
			}
			// A live item (type 1) replaces the icon the video check set.
			if (type == 1) {//------直播
				viewHolder.liveStatusView.setVisibility(View.VISIBLE);
				// Within a live item, articleType 0 gets the live icon and any other value gets
				// the live-video icon.
				if(articleType == 0){//直播
					viewHolder.liveStatusView.setImageResource(R.drawable.livestatus_image);
				}else{
					viewHolder.liveStatusView.setImageResource(R.drawable.livestatus_video);
				}
			}
			// The icon layout is hidden first and shown again only in edit mode.
			viewHolder.iconLayout.setVisibility(View.GONE);
			if(editMode){
				viewHolder.defaultView.setVisibility(View.VISIBLE);
				viewHolder.iconLayout.setVisibility(View.VISIBLE);
				// Delete-all marking shows the delete mark on every row without touching
				// selectedItems. Otherwise each row's mark follows selectedItems.contains(item).
				if (clearAll){
					viewHolder.defaultView.setVisibility(View.GONE);
					viewHolder.deleteView.setVisibility(View.VISIBLE);
					viewHolder.iconLayout.setVisibility(View.VISIBLE);
				}else{
					viewHolder.iconLayout.setVisibility(View.VISIBLE);
					boolean selected = selectedItems.contains(item);
					viewHolder.defaultView.setVisibility(selected ? View.GONE : View.VISIBLE);
					viewHolder.deleteView.setVisibility(selected ? View.VISIBLE : View.GONE);
				}
			}else{
				viewHolder.defaultView.setVisibility(View.GONE);
			}
			// The holder is copied to a final local so the listeners below can reach this row's
			// views.
			final ViewHolder finalViewHold = viewHolder;
			viewHolder.defaultView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection stops at 30 items; at 30 a tap only shows a toast and the row
					// stays unmarked.
					if(selectedItems.size()>=30){
						ToastUtils.showShort(MyCollectionFragment.this.context,"最多只能选择30个");
					}else{
						finalViewHold.defaultView.setVisibility(View.GONE);
						finalViewHold.deleteView.setVisibility(View.VISIBLE);
						selectedItems.add(item);
						deleteButton.setText(" 删除 ("+selectedItems.size()+")");
					}
				}
			});
			// Unselecting sets the label back to plain text at zero, or to the remaining count
			// otherwise.
			viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalViewHold.defaultView.setVisibility(View.VISIBLE);
					finalViewHold.deleteView.setVisibility(View.GONE);
					selectedItems.remove(item);
					if(selectedItems.size()==0){
						deleteButton.setText(" 删除 ");
					}else{
						deleteButton.setText(" 删除 ("+selectedItems.size()+")");
					}
				}
			});
			// A tap opens a detail screen picked first by type and, for type 0, by articleType;
			// unlisted values do nothing.
			newsItemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View p1) {
					int type = item.getType();
					Intent intent=new Intent();
					Bundle bundle = new Bundle();
					// A missing column is created on the first tap so it can be put into bundles
					// and asked for its ID and name.
					if(MyCollectionFragment.this.column == null){
						MyCollectionFragment.this.column = new Column();
					}
					switch (type) {
						case 0:
							if (item.getArticleType() == 0) {
								bundle.putString("fullNodeName",item.getColumn());
								bundle.putInt("column_id", -1);
								bundle.putInt("news_id", item.getArticleID());
								bundle.putString("leftImageUrl", item.getUrl());
								bundle.putString("theTitle", item.getTitle());
								bundle.putBoolean("isPdf", false);
								bundle.putSerializable("column", MyCollectionFragment.this.column);
								intent.putExtras(bundle);
								intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
								context.startActivity(intent);

							} else if (item.getArticleType() == 1) {

								bundle.putInt("column_id", -1);
								bundle.putInt("theParentColumnId", -1);
								bundle.putInt("news_id", item.getArticleID());
								bundle.putString("fullNodeName",item.getColumn());
								intent.putExtras(bundle);
								intent.setClass(context, ImageViewActivity.class);
								context.startActivity(intent);

							} else if (item.getArticleType() == 2) {

								// The video screen opens only after the detail request returns. A
								// null or failed response falls back to the item's own article ID,
								// and a success takes the ID from the fileId of the parsed body.
								NewsDetailRepository.getInstance().getNewsDetail(item.getContentUrl()).enqueue(new Callback() {
									@Override
									public void onResponse(Call call, Response response) {
										if(response==null||!(response.isSuccess())){//如果视频请求数据无响应，启动备份
											bundle.putString("imageUrl", imgUrl);
											bundle.putInt("totalCounter", data.size());
											bundle.putInt("theNewsID", item.getArticleID());
											bundle.putInt("news_id", item.getArticleID());
											bundle.putString("leftImageUrl", imgUrl);
											intent.putExtras(bundle);
											intent.setClass(context, DetailVideoActivity.class);
											context.startActivity(intent);
											return;
										}
										NewsDetailResponse re = JsonUtil.fromJson(response.body().toString(), NewsDetailResponse.class);
										bundle.putString("imageUrl", imgUrl);
										bundle.putInt("totalCounter", data.size());
										bundle.putInt("theNewsID", Integer.parseInt(re.fileId));
										bundle.putInt("news_id", Integer.parseInt(re.fileId));
										bundle.putString("leftImageUrl", imgUrl);
										intent.putExtras(bundle);
										intent.setClass(context, DetailVideoActivity.class);
										context.startActivity(intent);

									}

									@Override
									public void onFailure(Call call, Throwable e) {

									}
								});

							} else if (item.getArticleType() == 4 ||item.getArticleType() == 8 || item.getArticleType() == 12) {
								// The link goes in as an intent extra, and shareUrl is added only
								// for types 8 and 12. The second fullNodeName put replaces the
								// item's column with the shared column's name.
								intent.putExtra("URL", item.getUrl());
								bundle.putString("fullNodeName", item.getColumn());
								bundle.putInt("columnId", MyCollectionFragment.this.column.getColumnId());
								if(item.getArticleType() != 4){
									bundle.putString("shareUrl", item.getContentUrl());
								}
								bundle.putInt("theNewsID", item.getArticleID());
								bundle.putString("title", item.getTitle());
								bundle.putString("imageUrl", item.getImgUrl());
								bundle.putString("fullNodeName", MyCollectionFragment.this.column.getColumnName());
								bundle.putString("isHasShare", "true");
								intent.putExtras(bundle);
								// This branch starts the screen from the hosting activity and,
								// when nothing handles the intent, logs instead of throwing.
								try {
									intent.setClass(context, LinkWebViewActivity.class);
									MyCollectionFragment.this.activity.startActivity(intent);
								} catch (android.content.ActivityNotFoundException anfe) {
									Log.w(MyCollectionFragment.this.tag, "Nothing available to handle " + intent);
								}
							} else if(item.getArticleType() == 7){
								bundle.putInt("news_id", item.getArticleID());
								bundle.putInt("column_id", 0);
								bundle.putString("theTitle", item.getTitle());
								bundle.putString("articleType",  "" + item.getArticleType());
								bundle.putString("casNames", "");
								bundle.putString("liveInfo", "");
								bundle.putInt("linkID", item.getLinkID());
								intent.putExtras(bundle);
								intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
								context.startActivity(intent);
							} else if(item.getArticleType() == 14){
								bundle.putString("fullNodeName",item.getColumn());
								bundle.putString("casNames",item.getColumn());
								bundle.putInt("column_id", -1);
								bundle.putInt("news_id", item.getArticleID());
								bundle.putString("leftImageUrl", item.getUrl());
								bundle.putString("theTitle", item.getTitle());
								bundle.putString("articleType",  "" + item.getArticleType());
								bundle.putBoolean("isPdf", false);
								bundle.putSerializable("column", MyCollectionFragment.this.column);
								bundle.putBoolean("isVoteArticle",true);
								intent.putExtras(bundle);
								intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
								context.startActivity(intent);
							}

							break;
						case 1:// 直播类型

							// The live screen takes a SeeLiving built from the item, with linkID
							// as its fileId and the title used for both title and content.
							SeeLiving seeLiving = new SeeLiving();

							seeLiving.fileId = String.valueOf(item.getLinkID());
							seeLiving.title = item.getTitle();
							seeLiving.publishtime = item.getTime();
							seeLiving.content = item.getTitle();
							seeLiving.url = item.getUrl();
							bundle.putSerializable("seeLiving", seeLiving);
							bundle.putString("sourceType", "1");
							bundle.putInt("newsid", item.getArticleID());
							bundle.putString("titleImageUrl", item.getImgUrl());
							intent.putExtras(bundle);
							intent.setClass(context, LivingListItemDetailActivity.class);
							context.startActivity(intent);

							break;
						case 3: //电子报

							// Same extras as the type 0, articleType 0 case, except that isPdf is
							// true.
							bundle.putString("fullNodeName",item.getColumn());
							bundle.putInt("column_id", -1);
							bundle.putInt("news_id", item.getArticleID());
							bundle.putString("leftImageUrl", item.getUrl());
							bundle.putString("theTitle", item.getTitle());
							bundle.putBoolean("isPdf", true);
							bundle.putSerializable("column", MyCollectionFragment.this.column);
							intent.putExtras(bundle);
							intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
							context.startActivity(intent);
							break;
						case 5:// 问政政务

							// This style change is made on the shared column object, so it stays
							// set for later taps that pass the same column.
							MyCollectionFragment.this.column.setColumnStyle(222);
							AskGovBean askGovBean = new AskGovBean();
							askGovBean.setFileId(item.getArticleID());
							askGovBean.setGroupId(-1);
							askGovBean.setTitle(item.getTitle());
							askGovBean.setImageUrl(item.getUrl());

							bundle.putInt("AskDiscuss", MyCollectionFragment.this.readApp.qaConfig.getDiscussRule());
							bundle.putSerializable("askGovBean", askGovBean);
							bundle.putSerializable("column", MyCollectionFragment.this.column);
							bundle.putString("articleType",  "101");
							intent.putExtras(bundle);
							intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
							context.startActivity(intent);

							break;
						case 6:
							// Same extras as the articleType 7 case under type 0, sent to the same
							// detail screen.
							bundle.putInt("news_id", item.getArticleID());
							bundle.putInt("column_id", 0);
							bundle.putString("theTitle", item.getTitle());
							bundle.putString("articleType",  "" + item.getArticleType());
							bundle.putString("casNames", "");
							bundle.putString("liveInfo", "");
							bundle.putInt("linkID", item.getLinkID());
							intent.putExtras(bundle);
							intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
							context.startActivity(intent);
							break;
						default:
							break;
					}
				}
			});

			return newsItemView;
		}
	}

}
