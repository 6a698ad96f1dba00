/*
 * Shows recommended self-media accounts in a RecyclerView. Each row has an icon, a title, a
 * description and an add or cancel button that reflects whether the account is in the
 * application's subscribedXY list. Tapping a row forwards event code 1 to the OnViewEventListener.
 * Tapping add or cancel posts a request through NewsRepository; when the server answers the
 * literal string "true", the buttons flip and the shared subscription state is updated. When
 * showMore is set, one extra trailing position is bound as a tile that opens AddSubColumnActivity.
 * onSubcribe, an EventBus handler, redraws every row when a subscription refresh event arrives.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.ColumnApi;
import com.galvovex.product.home.api.NewsRepository;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.SubscriptionRemover;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.view.NewUIRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RecommendXYSelfMediaAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private ReaderApplication application;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that same list
	 * object.
	 */
	ArrayList<XYSelfMediaBean.XYEntity> items = new ArrayList<>();
	private LayoutInflater inflater;
    /**
     * Read once from CommonUtils in the constructor and sent with every subscribe and cancel
     * request.
     */
    private String userOtherId;
	/**
	 * When true, getItemCount reserves one position past the entities for the show-more tile.
	 */
	private boolean showMore;
	private OnViewEventListener listener;

	public RecommendXYSelfMediaAdapter(Context context, ReaderApplication application,
									   ArrayList<XYSelfMediaBean.XYEntity> items, OnViewEventListener listener,
									   boolean showMore) {
		super();
		this.context = context;
		this.application = application;
		this.items = items;
		this.userOtherId = CommonUtils.getUserOtherId(this.context);
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.showMore = showMore;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return newViewHolder( viewGroup, viewType);
	}
	public ColumnViewHolder newViewHolder(ViewGroup parent, int viewType) {
		return new ColumnViewHolder(inflater.inflate(R.layout.recommend_xyselfmedia_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {


		final ColumnViewHolder holder = (ColumnViewHolder) vh;

		// A position at or beyond items.size() is the extra show-more position counted by
		// getItemCount.
		if (position < items.size()) {
			final XYSelfMediaBean.XYEntity entity = items.get(position);
			// A null entry leaves the recycled row exactly as it was last bound.
			if (entity != null) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.showMoreView.setVisibility(View.GONE);
				holder.userNameView.setText(entity.getTopic());
				String img = entity.getIcon();
				// With a blank icon URL, no image load starts and the image view keeps whatever it
				// showed before.
				if (!StringUtils.isBlank(img)) {
					Glide.with(context).load(img).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.userImageView);
				}
				// Status comes from the shared subscribedXY list, so a change made elsewhere
				// appears after the next bind.
				if (isSubscribed(entity)) {
					holder.add.setVisibility(View.GONE);
					holder.cancle.setVisibility(View.VISIBLE);
				} else {
					holder.add.setVisibility(View.VISIBLE);
					holder.cancle.setVisibility(View.GONE);
				}
				String userInfo = entity.getDescription();
				if (!StringUtils.isBlank(userInfo)) {
					holder.userInfoView.setText(userInfo);
				} else {
					// Cleared explicitly because a recycled holder would otherwise keep a previous
					// entity's description.
					holder.userInfoView.setText("");
				}
                
				holder.layout.setTag(entity);
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					listener.onViewEvent(1, position, view);
				}
				});

				holder.add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					Account accountInfo = application.getAccountInfo();
				// With no account or no member, the request goes out with uid "0" and an empty
				// nickname.
				String uid = "0";
				String nickname = "";
				if (accountInfo != null) {
					Account.MemberEntity memberBean = accountInfo.getMember();
					if (memberBean != null) {
						uid = memberBean.getUid();
						nickname = memberBean.getNickname();
					}
				}
				subscribe(entity, uid, nickname, userOtherId, holder);

			}
			});
				holder.cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					Account accountInfo = application.getAccountInfo();
				String uid = "0";
				String nickname = "";
				if (accountInfo != null) {
					Account.MemberEntity memberBean = accountInfo.getMember();
					if (memberBean != null) {
						uid = memberBean.getUid();
						nickname = memberBean.getNickname();
					}
				}
						cancelSubscribe(entity, uid, userOtherId, holder);
						}
						});
			}
		} else {
		// INVISIBLE hides the entity layout but keeps its space while the show-more view is shown.
		holder.layout.setVisibility(View.INVISIBLE);
		holder.showMoreView.setVisibility(View.VISIBLE);
		holder.showMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full column list with an empty extras bundle.
				Intent intent = new Intent(context, AddSubColumnActivity.class);
				Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
			}
		});
	}
	}

	/**
	 * 订阅
	 */
	public void subscribe(final XYSelfMediaBean.XYEntity entity, String uid,
						  String nickname, String userOtherId, final ColumnViewHolder holder) {
		HashMap<String, Object> params = new HashMap<>();
		final HashMap<String, Object> result = new HashMap<>();
		// The endpoint is subscribeAddress with "topicSub" appended. entity.getXyID() must parse
		// as an int, or parseInt throws before any request is sent.
		String requestUrl = application.subscribeAddress + "topicSub";
		HashMap<String, String> subParams = ColumnApi.buildModuleParams(""
						+ ReaderApplication.siteId, Integer.parseInt(entity.getXyID()), "4",
				application.locationHelper.getLongitude() + "",
				application.locationHelper.getLatitude() + "",
				application.locationHelper.getAddress(), uid, nickname, userOtherId);
		// On "true", add is hidden, cancel is shown and the entity is appended to
		// application.subscribedXY. On "false", nothing visible changes. Any other text is parsed
		// as a JSON object whose entries are copied as strings into result, and parse errors are
		// only printed. Start and failure callbacks do nothing, so a failed request leaves the
		// buttons unchanged.
		NewsRepository.getInstance().postNewsList(requestUrl, subParams,
				new LoadCallback<String>() {
					@Override
					public void onSuccess(String object) {
						JSONObject obj;
						try {
							if (object.equals("true")) {
								result.put("success", "true");
								holder.add.setVisibility(View.GONE);
								holder.cancle.setVisibility(View.VISIBLE);
								application.subscribedXY.add(entity);
							} else if (object.equals("false")) {
								result.put("success", "false");
							} else {
								obj = new JSONObject(object);
								Iterator<?> it = obj.keys();
								while (it.hasNext()) {
									String key = it.next().toString();
									Object value = obj.get(key);
									result.put(key, value.toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure2(String message) {

					}
				});
	}

	/**
	 * 取消订阅
	 */
	public void cancelSubscribe(final XYSelfMediaBean.XYEntity entity,
								String uid, String userOtherId, final ColumnViewHolder holder) {
		HashMap<String, Object> params = new HashMap<>();
		final HashMap<String, Object> result = new HashMap<>();
		// Cancellation goes to "topicSubCancel" and uses buildSubscribeParams, whose argument
		// order differs from the subscribe call's buildModuleParams.
		String requestUrl = application.subscribeAddress + "topicSubCancel";
		HashMap<String, String> subParams = ColumnApi.buildSubscribeParams(""
						+ ReaderApplication.siteId, Integer.parseInt(entity.getXyID()), uid, userOtherId,
				"4", application.locationHelper.getLongitude() + "",
				application.locationHelper.getLatitude() + "",
				application.locationHelper.getAddress());
		NewsRepository.getInstance().postNewsList(requestUrl, subParams,
				new LoadCallback<String>() {
					@Override
					public void onSuccess(String object) {
						JSONObject obj;
						try {
							// On "true", the buttons switch back and SubscriptionRemover drops the
							// entity from the shared state. Other answers are handled as in
							// subscribe.
							if (object.equals("true")) {
								result.put("success", "true");
								holder.add.setVisibility(View.VISIBLE);
								holder.cancle.setVisibility(View.GONE);
								SubscriptionRemover.removeSubscription(entity);
							} else if (object.equals("false")) {
								result.put("success", "false");
							} else {
								obj = new JSONObject(object);
								Iterator<?> it = obj.keys();
								while (it.hasNext()) {
									String key = it.next().toString();
									Object value = obj.get(key);
									result.put(key, value.toString());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure2(String message) {

					}
				});
	}
	/**
	 * Matches by XY id, so a different entity object with an equal id counts as subscribed. The
	 * list is read through ReaderApplication.getInstance().
	 */
	private boolean isSubscribed(XYSelfMediaBean.XYEntity entity) {
		for (XYSelfMediaBean.XYEntity sub : ReaderApplication.getInstance().subscribedXY) {
			LogUtils.log("订阅号的值:" + sub.getXyID());
			if (sub != null && entity != null) {
				if (sub.getXyID().equals(entity.getXyID()))
					return true;
			}
		}
		return false;
	}

	static class ColumnViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.recommend_xyselfmedia_item_image)
		NewUIRoundImageView userImageView;

		@Bind(R.id.recommend_xyselfmedia_item_flag)
		ImageView flagView;

		@Bind(R.id.recommend_xyselfmedia_item_title)
		TextView userNameView;

		@Bind(R.id.recommend_xyselfmedia_item_info)
		TextView userInfoView;

		@Bind(R.id.recommend_xyselfmedia_item_layout)
		View layout;

		@Bind(R.id.recommend_xyselfmedia_item_add)
		ImageView add;

		@Bind(R.id.recommend_xyselfmedia_item_cancel)
		ImageView cancle;

		@Bind(R.id.show_more)
		View showMoreView;

		ColumnViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
	@Subscribe
	public void onSubcribe(EventMessage.SubcibeDataRefreash event) {
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Example: 3 entities with showMore gives 4 positions, and position 3 becomes the
		// show-more tile; without showMore it gives 3.
		int count = items == null ? 0 : items.size();
		if(showMore) {
			count += 1;
		}
		return count;
	}

}
