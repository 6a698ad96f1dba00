/*
 * Issues article, favorite, sign-up and live-stream requests through the NewsDetailRepository2
 * singleton and routes each outcome to one of several optional view callbacks, each attached
 * through its own setter and null-checked before almost every use, so a screen can attach only the
 * views it needs. The article load also writes the raw JSON to a local file before handing the
 * parsed response to the news view. Live features chain together: a successful joinLive
 * immediately calls loadOnlineCount, and startPolling repeats that same call on a Timer until
 * stopPolling. release detaches the news view and cancels the tracked calls, but leaves the other
 * views and any polling timer in place.
 */
package com.galvovex.product.newsdetail.collect;

import android.content.Context;
import android.os.Handler;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.bean.ActivityDetailBean;
import com.galvovex.product.newsdetail.bean.LiveUserBean;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.contract.ActivityDetailView;
import com.galvovex.product.newsdetail.contract.ArticleActionView;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.view.ToolbarView;
import com.galvovex.product.util.TaskSubmitUtil;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsDetailPresenter {
	/**
	 * Holds whichever of loadNewsDetail or loadActivity ran last, since each overwrites it;
	 * release cancels it only if it has executed.
	 */
	protected Call newsCall;//网络请求
	protected Call pendingCall;
	protected DataCallback newsView;
	protected StatusView collectView;
	private ToolbarView liveView;
	private ArticleActionView signUpView;
	private ActivityDetailView activityView;
	protected int newsId;
	/**
	 * Together with newsId this forms the request key and the local file name, e.g. columnId 5 and
	 * newsId 42 give "5_42_articleJson.js".
	 */
	protected int columnId;
	protected boolean commentEnabled = false;
	protected boolean shareEnabled = false;
	private Account account;
	/**
	 * Overwritten on each successful article load when the account has data; addCollect,
	 * cancelAllFavorites and checkResult take their own userId parameter, which shadows this
	 * field.
	 */
	private String userId = "0";
	private Context context;
	/**
	 * Non-null only while polling; startPolling uses it as the guard against starting a second
	 * timer.
	 */
	private Timer refreshTimer;
	/**
	 * Passed straight through to the repository's loadNewsDetail call.
	 */
	private boolean fromCache;
	private TimerTask refreshTask;

	/**
	 * Leaves context null and both ids at 0, so the setters and request parameters must supply
	 * everything else.
	 */
	public NewsDetailPresenter() {
	}

	/**
	 * shareEnabled and fromCache keep their false defaults with this constructor.
	 */
	public NewsDetailPresenter(Context context, int columnId, int newsId, boolean commentEnabled) {
		this.context = context;
		this.newsId = newsId;
		this.columnId = columnId;
		this.commentEnabled = commentEnabled;
	}

	public NewsDetailPresenter(Context context, int columnId, int newsId, boolean commentEnabled, boolean shareEnabled, boolean fromCache) {
		this.context = context;
		this.newsId = newsId;
		this.columnId = columnId;
		this.commentEnabled = commentEnabled;
		this.shareEnabled = shareEnabled;
		this.fromCache = fromCache;
	}

	public void setCollectView(StatusView collectView) {
		this.collectView = collectView;
	}

	public void setSignUpView(ArticleActionView articleActionView) {
		this.signUpView = articleActionView;
	}

	public void setActivityView(ActivityDetailView activityDetailView) {
		this.activityView = activityDetailView;
	}

	public void setLiveView(ToolbarView toolbarView) {
		this.liveView = toolbarView;
	}

	/**
	 * Re-issues the article request with the same ids and flags; the new call replaces newsCall.
	 */
	public void reload() {
		loadNewsDetail();
	}

	public void setNewsView(DataCallback callback) {
		this.newsView = callback;
	}

	/**
	 * After this, article callbacks still arriving find newsView null and do nothing, including
	 * the local file save; collect, sign-up, activity and live views stay attached, and
	 * stopPolling must be called separately.
	 */
	public void release() {
		if (newsView != null) {
			newsView = null;
		}
		if (newsCall != null && newsCall.isExecuted()) {
			newsCall.cancel();
		}
		if (pendingCall != null && pendingCall.isExecuted()) {
			pendingCall.cancel();
		}
	}

	/**
	 * For example attId 3 and newsId 42 give "attId_3_newsId_42".
	 */
	public String buildAttachmentKey(int attId, int newsId) {
		return new StringBuffer().append("attId_").append(attId).append("_newsId_").append(newsId).toString();
	}

	public void loadActivity(int activityId, int siteId) {
		newsCall = NewsDetailRepository2.getInstance().loadActivityDetail(ReaderApplication.getInstance().subscribeAddress, activityId, siteId, new LoadCallback<String>() {
			@Override
			public void onSuccess(String s) {
				// A blank response reaches neither showActivityDetail nor showActivityError, so
				// the view gets no callback at all.
				if (!StringUtils.isBlank(s)) {
					ActivityDetailBean activityDetailBean = new Gson().fromJson(s, ActivityDetailBean.class);
					if (activityDetailBean != null) {
						if (activityView != null) {
							activityView.showActivityDetail(activityDetailBean);
						}
					} else {
						if (NewsDetailPresenter.this.activityView != null) {
							NewsDetailPresenter.this.activityView.showActivityError("获取活动失败");
						}
					}
				}
			}

			@Override
			public void onFailure2(String error) {
				if (activityView != null) {
					activityView.showActivityError("获取活动失败");
				}
			}

			@Override
			public void onStart() {

			}
		});
	}
	public void loadNewsDetail() {
		newsCall = NewsDetailRepository2.getInstance().loadNewsDetail(
				ReaderApplication.getInstance().subscribeAddress,
				columnId, newsId,
				new LoadCallback<String>() {
					@Override
					public void onStart() {
						// Clears any earlier error state before the indicator spins, so a retry
						// does not keep showing the old error.
						if (newsView != null) {
							newsView.setRefreshing(true);
							newsView.onDataError(false, null, null);
						}
					}

					@Override
					public void onSuccess(String s) {
						// Every success step, the file save included, depends on newsView still
						// being attached.
						if (newsView != null) {
							newsView.onDataError(false, null, null);
							// An empty body or the literal text null in any letter case counts as
							// a deleted article and goes through the failure path.
							if (s != null && !"".equals(s)
									&& !"null".equalsIgnoreCase(s)) {
								try {
									// The account is re-read on each success, so a login made
									// since the last load is picked up here.
									account = ReaderApplication.getInstance().getAccountInfo();
									if (account != null && account.getData() != null) {
										userId = account.getData().getUserid();
									}
									JSONObject jsonObject = new JSONObject(s.toString());
									// The local template reads the article from origin/articleJson.js.
									NewsDetailRepository2.getInstance().saveArticleJson(jsonObject.toString(), ReaderApplication.getInstance(), columnId + "_" + newsId + "_articleJson.js", "NewsReader");
									newsView.onDataLoaded(NewsDetailResponse.objectFromData(jsonObject.toString()));
								} catch (Exception e) {
									// A JSON or parse exception is printed and swallowed, so the
									// view receives neither data nor an error for this response.
									e.printStackTrace();
								}
							} else {
								// onFailure2 turns refreshing off, shows the error and stops
								// load-more, the same as a network failure.
								onFailure2("文章已删除");
							}
						}
					}

					@Override
					public void onFailure2(String error) {
						if (newsView != null) {
							newsView.setRefreshing(false);
							newsView.onDataError(true, null, error);
							newsView.setLoadingMore(false);
						}
					}
				}, commentEnabled, shareEnabled, fromCache);
	}

	/**
	 * flag 0 submits a COLLECT task for the article two seconds after success. The delay runs on a
	 * Handler built here, so this callback must arrive on a thread with a Looper.
	 */
	public void addCollect(String domain, String imageUrl, String userId, int siteId, String type, int articleId, int flag) {
		NewsDetailRepository2.getInstance().updateFavorite(domain, imageUrl, userId, siteId, type, articleId, flag, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
                    ResultBean base = ResultBean.objectFromData(s);
                    if (base != null && base.isSuccess()) {
                        if (collectView != null) {
                            collectView.onCollectResponse("true");
							// The delayed task is scheduled only inside the collectView check, so
							// with no collect view attached a successful favorite submits no task;
							// e.g. flag 0 and articleId 42 submit COLLECT with "42" after 2000 ms.
							if (flag == 0) {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										ReaderApplication.getInstance().taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.COLLECT, "" + articleId);
									}
								}, 2000);
							}
                        }
                    } else {
                        // A parsed result that is missing or not successful reports null, the same
                        // as a blank body or a network failure.
                        if (collectView != null) {
                            collectView.onCollectResponse(null);
                        }
                    }
				} else {
					if (collectView != null) {
						collectView.onCollectResponse(null);
					}
				}

			}

			@Override
			public void onFailure2(String error) {
				if (collectView != null) {
					collectView.onCollectResponse(null);
				}
			}
		});
	}

	public void cancelAllFavorites(String domain, String userId, int siteId) {
		// The domain is concatenated without a separator, so it must end in one; e.g. domain "D/",
		// userId "7", siteId 1 give "D/favCancelAll?userID=7&siteID=1".
		String url = domain + "favCancelAll?userID=" + userId + "&siteID=" + siteId;
		NewsDetailRepository2.getInstance().fetchUrl(url, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
					ResultBean base = ResultBean.objectFromData(s);
					if (base != null && base.isSuccess()) {
						if (collectView != null) {
                            collectView.onCollectResponse("true");
                        }
					} else {
						if (collectView != null) {
							collectView.onCollectResponse(null);
						}
					}
				} else {
					if (collectView != null) {
						collectView.onCollectResponse(null);
					}
				}

			}

			@Override
			public void onFailure2(String error) {
				if (collectView != null) {
					collectView.onCollectResponse(null);
				}
			}
		});
	}

	public void checkResult(String domain, String userId, int articleId, int siteId, String type) {
		NewsDetailRepository2.getInstance().checkFavorite(domain, userId, articleId, siteId, type, new LoadCallback<String>() {

			@Override
			public void onStart() {
				if (collectView != null) {
					collectView.onCollectStart();
				}
			}

			@Override
			public void onSuccess(String s) {
				// Stays false when the body does not parse; optBoolean also yields false when
				// "result" is absent or not a boolean.
				Boolean match = false;
				try {
					JSONObject jsonObject = new JSONObject(s);
					match = jsonObject.optBoolean("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				collectView.onCollectStateLoaded(match);
			}


			@Override
			public void onFailure2(String error) {
				// A failed check is shown as not collected rather than as an error.
				collectView.onCollectStateLoaded(false);
			}
		});

	}

	/**
	 * Status 0 is a successful sign-up, 20100 is a repeat submission, and anything else is a
	 * failure. hideSignUpProgress follows every outcome.
	 */
	public void signUp(String userID, int activityId, int newsId, int cycleId, String tel, String username, String remark) {
		NewsDetailRepository2.getInstance().saveActivity(userID, activityId, newsId, cycleId, tel, username, remark, new LoadCallback<String>() {
			@Override
			public void onStart() {
				if (signUpView != null) {
					signUpView.showSignUpProgress();
				}
			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
					// A blank body and an unparsable one both end in the generic failure message.
					ResultBean codeBean = ResultBean.objectFromData(s);
					if (codeBean != null) {
						if (codeBean.getStatus() == 0) {
							if (signUpView != null) {
								signUpView.onSignUpSuccess(s);
							}
						} else if (codeBean.getStatus() == 20100) {
							if (signUpView != null) {
								signUpView.showSignUpMessage("您已成功提交过一次报名!");
							}
						} else {
							if (signUpView != null) {
								signUpView.showSignUpMessage("提交报名信息失败!");
							}
						}
					} else {
						if (signUpView != null) {
							signUpView.showSignUpMessage("提交报名信息失败!");
						}
					}
				} else {
					if (signUpView != null) {
						signUpView.showSignUpMessage("提交报名信息失败!");
					}
				}
				if (signUpView != null) {
					signUpView.hideSignUpProgress();
				}
			}

			@Override
			public void onFailure2(String error) {
				if (signUpView != null) {
					signUpView.showSignUpMessage("报名接口异常!");
					signUpView.hideSignUpProgress();
				}
			}
		});

	}

	public void joinLive(final int activityId) {
		NewsDetailRepository2.getInstance().addLiveUser(activityId, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
					ResultBean statusCodeBean = ResultBean.objectFromData(s);
					if (statusCodeBean != null) {
						// Only status 0 counts as joined; any other status, a blank body or an
						// unparsable body shows the join error.
						if (statusCodeBean.getStatus() == 0) {
						    //每次添加完用户，都去更新接口数据
                            loadOnlineCount(activityId);
                        } else {
                            if (liveView != null) {
                                liveView.showLiveError("加入直播失败！");
                            }
                        }
					} else {
						if (liveView != null) {
							liveView.showLiveError("加入直播失败！");
						}
					}
				} else {
					if (liveView != null) {
						liveView.showLiveError("加入直播失败！");
					}
				}
			}

			@Override
			public void onFailure2(String error) {
				if (liveView != null) {
					liveView.showLiveError("加入直播异常！");
				}
			}
		});
	}

	/**
	 * A successful exit produces no view callback; only a non-zero status, a blank or unparsable
	 * body, or a request failure reports an error.
	 */
	public void exitLive(int activityId) {
		NewsDetailRepository2.getInstance().deleteLiveUser(activityId, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
					ResultBean statusCodeBean = ResultBean.objectFromData(s);
					if (statusCodeBean != null) {
						if (statusCodeBean.getStatus() != 0) {
							if (liveView != null) {
								liveView.showLiveError("退出直播失败！");
							}
						}
					} else {
						if (liveView != null) {
							liveView.showLiveError("退出直播失败！");
						}
					}
				} else {
					if (liveView != null) {
						liveView.showLiveError("退出直播失败！");
					}
				}
			}

			@Override
			public void onFailure2(String error) {
				if (liveView != null) {
					liveView.showLiveError("退出直播异常！");
				}
			}
		});
	}

	/**
	 * When polling, startPolling calls this from the Timer's own thread rather than the caller's.
	 */
	public void loadOnlineCount(int activityId) {
		NewsDetailRepository2.getInstance().loadLiveUsers(activityId, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String s) {
				if (!StringUtils.isBlank(s)) {
					ResultBean statusCodeBean = ResultBean.objectFromData(s);
					if (statusCodeBean != null) {
						if (statusCodeBean.getStatus() == 0) {
                            // The data field is turned back into a string and parsed again by Gson
                            // into LiveUserBean to read the count.
                            LiveUserBean liveUserBean = new Gson().fromJson(statusCodeBean.data.toString(), LiveUserBean.class);
                            if (liveView != null) {
								liveView.showOnlineCount(liveUserBean.getCount());
                            }
                        } else {
							if (liveView != null) {
								liveView.showLiveError("获取在线人数接口失败！");
							}
						}
					} else {
						if (liveView != null) {
							liveView.showLiveError("获取在线人数接口失败！");
						}
					}
				} else {
					if (liveView != null) {
						liveView.showLiveError("获取在线人数接口失败！");
					}
				}
			}

			@Override
			public void onFailure2(String error) {
				if (liveView != null) {
					liveView.showLiveError("获取在线人数接口异常！");
				}
			}
		});
	}

	/**
	 * The first run has zero delay, so the count is fetched at once and then every 15000 ms; a
	 * second call while a timer exists is ignored, even with a different activityId.
	 */
	public void startPolling(final int activityId) {
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTask = new TimerTask() {
				@Override
				public void run() {
					loadOnlineCount(activityId);
				}
			};
			refreshTimer.schedule(refreshTask, 0, 1000 * 15);
		}
	}

	/**
	 * Timer.cancel discards every scheduled run, and nulling both fields lets a later startPolling
	 * build a fresh timer; calling this twice does nothing the second time.
	 */
	public void stopPolling() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
	}

}
