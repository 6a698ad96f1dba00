/*
 * Shows one newspaper issue as a pager of page images, one HotspotImageView per page layout, and
 * opens the article whose hotspot is tapped once access is granted. When the view is created it
 * picks a vertical or horizontal pager from the settings and asks the history loader for the paper
 * list; the first paper supplies paperCode, paperName and the list of issue dates. loadLayout
 * fetches the page layouts, falling back to loadPapers when no paper list is cached, and
 * showLayouts builds the views and the adapter after a delay. Page selection loads each page image
 * and tracks currentPage, which onFileClicked uses to find the tapped file. handledClick stops
 * onResume from reloading right after an article was opened.
 */
package com.galvovex.product.digital.epaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.EpaperBaseFragment;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.product.digital.epaper.ui.view.HotspotImageView;
import com.galvovex.product.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.product.digital.epaper.ui.view.VerticleNewsViewPager;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.digital.epaperhistory.loader.HistoryLoaderImpl;
import com.galvovex.product.digital.guard.PaperAccessHelper;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.bean.OutLoginBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.LogUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.DirectionalViewPager;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报纸版样
 */
public class PaperLayoutFragment extends EpaperBaseFragment implements com.galvovex.product.digital.epaperhistory.callback.LoadCallback<EPaperResponse> {

	/**
	 * Issue selector of the form "paperId:id"; an empty value, or one that splits into fewer than
	 * two parts, loads the first cached paper with an empty id.
	 */
	public String pageKey="";
	private Activity activity;

	/**
	 * Indexed like the layouts of the last shown response; the adapter takes its page count from
	 * this array, and null means no pages.
	 */
	private HotspotImageView[] pageViews;

	private ViewPager viewPager;

	private TextView dateView;

	private PaperPagerAdapter pagerAdapter;

	private LinearLayout container;
	/**
	 * Set by openArticle so that the next onResume skips the reload; onResume clears it again.
	 */
	private boolean handledClick=false;
	/**
	 * Index of the selected page, kept by PaperPageChangeListener; onFileClicked uses it to pick
	 * both the layout and the view.
	 */
	private int currentPage=0;
	/**
	 * Page the pager jumps to when showLayouts finishes; setStartPage and jumpToPage write it.
	 */
	private int startPage=0;
	private EPaperResponse.Paper paper;
	/**
	 * Refreshed from the account on each matching tap and cleared on logout; it keys both the
	 * activation-key lookup and the permission request.
	 */
	private String userId="";
	/**
	 * Filled by loadDates; onFileClicked refuses the activation path while it is empty.
	 */
	private ArrayList<PerEpaperResponse.EpaperData> dates = new ArrayList<>();
	private EpaperFragment epaperFragment;
	/**
	 * Last successful layout response, read by onFileClicked and by the page listener.
	 */
	private EPaperLayoutResponse layoutResponse;
    private HistoryLoaderImpl historyPresenter;
    private MaterialProgressBar progressBar;
    private CustomDialog.Builder loginDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime and matched by the unregister in onDestroy,
		// so onOutLog gets logout events even while no view exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		rootView =  inflater.inflate(R.layout.fragment_epaperlayout, container, false);
		// When the view is rebuilt while an old adapter survives, a null pageViews makes getCount
		// return 0, and the notify empties the old pager.
		if (pagerAdapter!=null){
			pageViews=null;
			pagerAdapter.notifyDataSetChanged();
		}
		// Only these two pager types are built; showLayouts and onPageSelected later cast
		// viewPager back to one of them to hand over the current image view.
		if (app.settingsHelper.isVerticalScroll) {
			 viewPager = new VerticleNewsViewPager(activity);
			((VerticleNewsViewPager)viewPager).setOrientation(DirectionalViewPager.VERTICAL);
		} else {
			 viewPager = new NewsViewPager(activity);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(params);
        progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
		this.container=(LinearLayout)rootView.findViewById(R.id.fragment3_fl);
		this.container.addView(viewPager);
		viewPager.setOnPageChangeListener(new PaperPageChangeListener());

		// Returning false consumes nothing, so touches on the root are handled as if no listener
		// were set.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return false;
			}
		});
		dateView=(TypefaceTextView)rootView.findViewById(R.id.main_date);

		// The loader survives view re-creation; only its callback is reset and a new load is
		// issued, with results arriving in onLoading and onSuccess of this class.
		if(historyPresenter==null){
            historyPresenter = new HistoryLoaderImpl();
        }
        // Must run after progressBar is found. Color.parseColor throws IllegalArgumentException
        // when themeColor is not a colour string it knows.
        applyProgressTint();
        historyPresenter.setCallback(this);
        historyPresenter.load();

		return rootView;
	}

	private void applyProgressTint() {
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

	public void setEpaperFragment(EpaperFragment epaperFragment) {
		this.epaperFragment=epaperFragment;
	}

	@Override
	public void onLoading(boolean isLoading){
		// Callbacks can arrive before the bar was looked up, so it is found lazily; with no view
		// yet the call does nothing.
		if(progressBar==null && rootView!=null){
			progressBar = (MaterialProgressBar) rootView.findViewById(R.id.progress_bar);
		}
		if(progressBar!=null){
			progressBar.setVisibility(isLoading? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onSuccess(EPaperResponse papers){
		// Only the first paper is used; a null or empty list leaves paperCode, paperName and dates
		// as they were.
		if (papers != null && papers.papers != null && papers.papers.size() > 0) {
			paper = papers.papers.get(0);
			Log.i("PaperLayoutFragment", "onClick: paper:"+paper);
			paperCode = paper.code;
			paperName = paper.name;
			loadDates(paper.id);
		}
	}

	@Override
	public void onError(Throwable throwable) {}

	@Override
	public void showErrorLayout() {
		super.showErrorLayout();
		// The listener is set again each time the layout shows; taps too close together are
		// dropped, and a tap retries with the current pageKey.
		errorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (RepeatClickGuard.isShortRepeat()) {
					return;
				}
				loadLayout(pageKey);
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// setEpaperFragment must have been called before the first onResume, showLayouts or page
		// change, as each of these dereferences epaperFragment.
		epaperFragment.resetDialogFlags();
		// Reloads on every resume except the one right after an article was opened.
		if (!handledClick){
			loadLayout(pageKey);
		}
		handledClick=false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void loadLayout(String pageKey) {
		this.pageKey=pageKey;
		String paperId = "", id = "";
		hideErrorLayout();
		EPaperResponse epaperList = EpaperRepository.getInstance().getCachedEpaperList();
		// Example: pageKey "12:345" loads paper "12", issue "345"; pageKey "12" gives one part
		// only, so the first cached paper id and an empty id are used. EpaperFragment.layoutId
		// always mirrors the paper id sent.
		if (epaperList != null && epaperList.papers != null && epaperList.papers.size() > 0) {
			paperId = epaperList.papers.get(0).id + "";
			EpaperFragment.layoutId = paperId;
			if (!TextUtils.isEmpty(pageKey)) {
				String[] strarr = pageKey.split(":");
				if (strarr != null && strarr.length >= 2) {
					paperId = strarr[0];
					EpaperFragment.layoutId = paperId;
					id = strarr[1];
				}
			}
			// On success the container is shown and the date comes from the response; on failure
			// the container is hidden but keeps its space while the error layout shows.
			EpaperRepository.getInstance().loadEpaperLayouts(paperId, id, new LoadCallback<EPaperLayoutResponse>() {
                @Override
                public void onStart() {
                    onLoading(true);
                }

                @Override
                public void onSuccess(EPaperLayoutResponse epaperLayouts) {
                    onLoading(false);
					container.setVisibility(View.VISIBLE);
                    layoutResponse = epaperLayouts;
                    if(layoutResponse!=null){
                        dateView.setText(layoutResponse.date);
                    }
                    showLayouts(epaperLayouts);
                }

                @Override
                public void onFailure2(EPaperLayoutResponse data) {
                    onLoading(false);
					container.setVisibility(View.INVISIBLE);
                    showErrorLayout();
                }
            });

		} else {
			// loadPapers re-enters loadLayout on success only when the cached list is then non-empty;
			// otherwise it shows the error layout.
			loadPapers();
		}
	}

	public void loadPapers(){
		EpaperRepository.getInstance().loadEpaperList(new LoadCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                onLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse data) {
                // Re-entry happens only when the cache is non-empty, which is exactly the test
                // loadLayout makes, so loadLayout and loadPapers cannot call each other in a loop.
                EPaperResponse cached = EpaperRepository.getInstance().getCachedEpaperList();
                if (cached == null || cached.papers == null || cached.papers.size() <= 0) {
                    onLoading(false);
                    showErrorLayout();
                    return;
                }
                loadLayout(pageKey);
            }

            @Override
            public void onFailure2(EPaperResponse data) {
                onLoading(false);
                showErrorLayout();
            }
        });
	}

	//显示多个版样
	public void showLayouts(final EPaperLayoutResponse response){
		hideErrorLayout();
		// A null or empty response leaves the previous pages, adapter and page list in place.
		if (response == null || response.layouts == null || response.layouts.size() <= 0) {
			return;
		}
		epaperFragment.initPageList(response);
		// The new array holds only nulls until the delayed task fills it; the old adapter notified
		// now counts the new length, and instantiateItem adds no view for a null slot.
		pageViews=new HotspotImageView[response.layouts.size()];
		if (pagerAdapter!=null){
			pagerAdapter.notifyDataSetChanged();
		}
		// Views, the first image and the new adapter are set up 300 ms later on the pager's
		// message queue.
		viewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < response.layouts.size(); i++ ) {
					HotspotImageView view = new HotspotImageView(ReaderApplication.getInstance());
					view.pager = viewPager;
					EPaperLayoutResponse.EpaperLayout epaperLayout = response.layouts.get(i);
					view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					pageViews[i] = view;
					view.computeClipRect(viewPager);
					// Aspect ratio from the layout's string sizes, e.g. width "1000" and height
					// "1500" give about 0.667; text that is not a number throws
					// NumberFormatException inside this task.
					view.scale = Float.parseFloat(epaperLayout.width) / Float.parseFloat(epaperLayout.height);
					view.setLayout(epaperLayout);
					// Taps on hotspots come back as messages through messageHandler.
					view.setHandler(messageHandler);
				}
				// Only page 0's image loads here, with rounded corners; other pages load in
				// onPageSelected. In gray mode a grayscale transformation is added to the same
				// request.
				String initImageUrl=response.layouts.get(0).picUrl;
				if (StringUtils.isBlank(initImageUrl)) {
					pageViews[0].setBackgroundResource(R.drawable.list_image_default_logo);
				} else {
					if (grayMode) {
						Glide.with(getActivity())
								.load(initImageUrl + ".2")
								.crossFade()
								.fitCenter()
								.transform(new RoundedCornersTransform(activity))
								.bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(getActivity()))
								.placeholder(R.drawable.paper_image_default)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(pageViews[0]);
					} else {
						Glide.with(getActivity())
								.load(initImageUrl + ".2")
								.crossFade()
								.fitCenter()
								.transform(new RoundedCornersTransform(activity))
								.placeholder(R.drawable.paper_image_default)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(pageViews[0]);
					}
				}

				// A fresh adapter replaces any older one; storing it in the field keeps the notify
				// in destroyItem on the current adapter.
				pagerAdapter = new PaperPagerAdapter();
				viewPager.setAdapter(pagerAdapter);
				//页面刚开始的时候显示第一版
				if (viewPager instanceof VerticleNewsViewPager) {
					((VerticleNewsViewPager)viewPager).setImageView(pageViews[0]);
				} else {
					((NewsViewPager)viewPager).setImageView(pageViews[0]);
				}
				// Shows startPage without animation; ViewPager clamps an index past the last page
				// to the last one.
				if(viewPager != null){
					viewPager.setCurrentItem(startPage,false);
				}
			}
		}, 300);
	}
	
	/**
	 * Runs on the Looper of the thread that creates the fragment; only code 2000, carrying a file
	 * id string, is acted on.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2000) {
				onFileClicked((String)msg.obj);
			}
		}
	};
	
	/**
	 * 点击按钮，跳转到文章正文
	 * @param fileId 文件名
	 */
	public void onFileClicked(String fileId) {
		
		// The highlight on the current page is cleared first, whether or not a matching file is
		// then found.
		if (pageViews != null && pageViews.length > currentPage) {
			pageViews[currentPage].selectedIds.clear();
			pageViews[currentPage].invalidate();
		}
		
		// currentPage can lie beyond a newly loaded response; in that case nothing opens.
		if (layoutResponse == null || layoutResponse.layouts == null ||
				layoutResponse.layouts.size() <= currentPage) {
			return;
		}
		EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(currentPage);
		
		if (layout == null || layout.list == null || layout.list.size() <= 0) {
			return;
		}
		List<EPaperPerResponse> linkList = layout.list;
		
		// Every file whose id matches is handled; fileId itself is dereferenced, so a null message
		// object throws.
		for (EPaperPerResponse file:linkList) {
			if (file == null) {
				continue;
			}
			if (fileId.equalsIgnoreCase(file.fileId)) {
				Account account = app.getAccountInfo();
				// Without an account the previous userId stays in use.
				if (account != null) {
					userId = account.getMember().getUserid();
				}
				// With an empty pageKey, the current issue is gated. If an activation key for the
				// year of the issue shown exists, the article opens directly; otherwise the
				// server permission check decides. For example, the date "20190501" gives the
				// year "2019".
				if (StringUtils.isBlank(pageKey)) {
					if (dates.size() > 0) {
						String date = layoutResponse.date;
						// Takes the first four characters of the date, so a date shorter than four
						// characters throws StringIndexOutOfBoundsException.
						String activityCode = EpaperRepository.getInstance().buildActiveCardKey(userId, paperCode, date.substring(0, 4));
						if (!StringUtils.isBlank(activityCode) && activityCode.length() > 0) {
							openArticle(file);
						} else {
							checkPermissionAndOpen(file, date);
							// The return stops the scan, so one tap sends at most one permission
							// request; the direct-open branch keeps scanning.
							return;
						}
					} else {
						// Reached when loadDates has not yet returned or has failed; nothing
						// opens.
						ToastUtils.showShort(getContext(), "获取报卡列表失败");
					}
				} else {
					// With a non-empty pageKey (a picked date), the server permission check decides
					// for the date of the issue shown.
					checkPermissionAndOpen(file, layoutResponse.date);
				}
			}
		}
	}

	/**
	 * 跳转到指定版面
	 * @param index
	 */
	public  void jumpToPage(int index){
		// Also stored so that a later showLayouts keeps this page; with a pager present it jumps
		// now, without animation.
		this.startPage=index;
		if(viewPager!=null){
			viewPager.setCurrentItem(this.startPage,false);
		}
	}

	private void openArticle(EPaperPerResponse file) {
		// Set before starting the activity so that the resume on return skips the reload.
		handledClick=true;
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		Log.e("singleTouch ", Integer.parseInt(file.fileId) +" : "+file.contentUrl+" : "+file.shareUrl+" : "
				+file.articleType+" : "+file.pic0);
		// fileId must parse as an int, or NumberFormatException ends the open before any activity
		// starts.
		bundle.putInt("news_id", Integer.parseInt(file.fileId));
		bundle.putString("theContentUrl", file.contentUrl);
		bundle.putString("theShareUrl", file.shareUrl);
		bundle.putString("articleType", file.articleType);
		bundle.putBoolean("isPdf", true);
		bundle.putString("leftImageUrl", file.pic0);
		bundle.putString("fullNodeName", file.fileId);
		bundle.putInt("news_id", Integer.parseInt(file.fileId));
		// NEW_TASK lets the detail screen start from the activity as context; isPdf is always true
		// from this screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(activity, NewsDetailService.NewsDetailActivity.class);
		i.putExtras(bundle);
		activity.startActivity(i);
	}

	public void setStartPage(int index){
		// Stored only; it takes effect at the next showLayouts.
		this.startPage =index;
	}

	//获取日期列表
	public void loadDates(long id){
		EpaperRepository.getInstance().loadPerEpaper(id + "", new LoadCallback<PerEpaperResponse>() {
			@Override
			public void onStart() {}

			@Override
			public void onSuccess(PerEpaperResponse data) {
				// Success replaces the whole list; a failure keeps the previous dates.
				dates.clear();
				dates.addAll(data.dates);
				Log.i("PaperLayoutFragment", "papersDateList:"+dates);
			}

			@Override
			public void onFailure2(PerEpaperResponse data) {}
		});
	}

	/**
	 * Set from the first paper in onSuccess and empty until then; paperCode keys the activation
	 * lookup and paperName the permission check.
	 */
	private String paperCode = "";
	private String paperName = "";

	public void checkPermissionAndOpen(final EPaperPerResponse file, final String date) {
		// userId may be empty after logout. Accessible dates open at once; otherwise a logged-out
		// user gets a toast and the login screen, and a logged-in user gets the activation dialog.
		// A failed request only shows a toast.
		EpaperRepository.getInstance().loadUserPermission(userId, new LoadCallback<UserPaperPermission>() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(UserPaperPermission data) {
                UserPaperPermission permission = data;
                if (PaperAccessHelper.isPaperAccessible(permission,paperName,date)) {
                    openArticle(file);
                } else {
                    if(!ReaderApplication.isLogin){
                        Toast.makeText(ReaderApplication.getInstance(), "请登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
                        startActivity(intent);
                    }else {
                        PaperAccessHelper.showActivateDialog(loginDialog, getActivity());
                    }
                }
            }

            @Override
            public void onFailure2(UserPaperPermission data) {
                ToastUtils.showShort(getContext(), "获取报卡失败");
            }
        });
	}

	/**
	 * Pages are the views held in pageViews; each view is its own page key, so the identity test
	 * in isViewFromObject matches.
	 */
	class PaperPagerAdapter extends PagerAdapter {
		@Override
        public int getCount() {
            return pageViews==null ? 0 : pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
        	try {
        		// Adds the stored view rather than building one; a null slot is returned without
        		// being added.
        		if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
        			container.addView(pageViews[position]);
            	}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
        	if (pageViews != null) {
        		return pageViews[position];
        	}
        	
            return null;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Only detaches the view; it stays in pageViews, so the same view is added again when
        	// the page comes back into range.
        	if (pageViews != null && pageViews.length>position && pageViews[position] != null) {
        		container.removeView(pageViews[position]);
        	}
        	if (pagerAdapter!=null){
        		pagerAdapter.notifyDataSetChanged();
        	}
        }
	}

	private class PaperPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int i) {
			SystemClock.sleep(5);
			// Stored before anything else so that taps use the new page.
			currentPage = i;
			Log.e("onPageSelected : ",i+"");
			// The counter is 1-based: index 2 shows page 3.
			epaperFragment.refreshDigitalNum(i + 1);
			
			EPaperLayoutResponse.EpaperLayout epaperLayout = null;
			if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
				epaperLayout = layoutResponse.layouts.get(i);
			}
			if (epaperLayout != null) {
				// The image is requested on every selection; DiskCacheStrategy.ALL lets Glide
				// serve repeats from its cache. Pages after the first get no rounded corners.
				String imageUrl = epaperLayout.picUrl;
				if (pageViews != null && pageViews.length > i && pageViews[i] != null) {
					if (StringUtils.isBlank(imageUrl)) {
						// A blank URL shows list_image_default, unlike page 0, which gets
						// list_image_default_logo in showLayouts.
						pageViews[i].setBackgroundResource(R.drawable.list_image_default);
					} else {
						if (grayMode) {
							Glide.with(getActivity())
								.load(imageUrl + ".2")
								.crossFade()
								.fitCenter()
								.bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(getActivity()))
								.placeholder(R.drawable.paper_image_default)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(pageViews[i]);
						} else {
							Glide.with(getActivity())
								.load(imageUrl + ".2")
								.crossFade()
								.fitCenter()
								.placeholder(R.drawable.paper_image_default)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(pageViews[i]);
						}
					}
					
					// The pager is told which view is now current, as showLayouts does for page 0.
					if (viewPager instanceof VerticleNewsViewPager) {
						((VerticleNewsViewPager)viewPager).setImageView(pageViews[i]);
					} else {
						((NewsViewPager)viewPager).setImageView(pageViews[i]);
					}
				}

				Log.e("imageUrl : ", i + " : " + imageUrl);
			}
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOutLog(OutLoginBean bean){
		LogUtils.log(bean.getName());
		// The next matching tap refills userId from the account if one exists.
		userId = "";
	}

	/**
	 * Glide transformation drawing the bitmap with rounded corners, the radius given in dp.
	 */
	public class RoundedCornersTransform extends BitmapTransformation {
		private float radius = 0f;

		public RoundedCornersTransform(Context context) {
			this(context, 4);
		}


		public RoundedCornersTransform(Context context, int dp) {
			super(context);
			// Converted with the system display density, e.g. the default 4 dp at density 3.0
			// gives 12 px.
			this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
			return roundBitmap(pool, bitmap);
		}

		private Bitmap roundBitmap(BitmapPool pool, Bitmap source){
			if (source == null) return null;

			// Reuses a pooled bitmap of the source size when one exists; outWidth and outHeight
			// are ignored, so the output keeps the source size.
			Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			if (result == null) {
				result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			// CLAMP shader over the source, painted through a rounded rectangle covering the whole
			// bitmap, gives the rounded image.
			paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			paint.setAntiAlias(true);
			RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
			canvas.drawRoundRect(rectF, radius, radius, paint);
			return result;
		}

		@Override
		public String getId() {
			// Cache key, e.g. radius 12.0 appends "12", so transforms with different radii cache
			// apart.
			return getClass().getName() + Math.round(radius);
		}
	}
}
