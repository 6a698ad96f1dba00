/*
 * Drives the add-subscription screen in four parts. It loads the categories, then pages of
 * self-media accounts per category, 20 at a time. After each page it sends a second probe request
 * to learn whether another page exists. It also posts subscribe and cancel requests and flattens
 * each reply into a string map for the EntityCallback. setView must be called before any load,
 * because the SubscribeCallback is used without null checks; resultView is optional and checked
 * before each use. The appendMode flag links loadMoreSelfMedia to the next reply handled by
 * loadSelfMedia.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.ColumnApi;
import com.galvovex.product.home.api.NewsRepository;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.subscribe.callback.EntityCallback;
import com.galvovex.product.subscribe.callback.SubscribeCallback;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 添加订阅页面逻辑层
 */
public class AddSubscribePresenter implements BasePresenter {
    /**
     * Used only to start the login activity when no one is logged in.
     */
    private Context context;
    private ReaderApplication application;

    private SubscribeCallback view;
    private EntityCallback resultView;

    /**
     * True only from a loadMoreSelfMedia call until its reply arrives. Overlapping requests share
     * this one flag.
     */
    private boolean appendMode = false;
    private String logTag = "AddSubscribeActivityPresenterImp";

    public AddSubscribePresenter(Context context, ReaderApplication application) {
        this.context = context;
        this.application = application;
    }

    public void setView(SubscribeCallback view) {
        this.view = view;
    }

    public void setResultView(EntityCallback resultView) {
        this.resultView = resultView;
    }

    /**
     * Builds the categories URL from subscribeAddress, the static siteId and a fixed code. A blank
     * or unparseable successful reply calls showCats not at all.
     */
    public void loadCategories() {
        String url = application.subscribeAddress;
        url = url + "getCats?siteId=" + ReaderApplication.siteId + "&code=XYACCOUNT";

        SubscribeService.getInstance().getAddSubscribeCats(url, new LoadCallback<String>() {
            ArrayList<CatBean> categories = null;

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    categories = CatBean.arrayCatBeanFromData(result);
                    if (categories != null) {
                        view.showCats(categories);
                    }
                }
            }

            @Override
            public void onFailure2(String errorMsg) {
                // This callback instance fills categories only in onSuccess, so on failure the
                // view receives null.
                view.showCats(categories);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * start is an item offset and count is fixed at 20. For example, the third page uses start=40.
     */
    public void loadSelfMedia(final String catId, final int start) {
        String address = application.subscribeAddress;
        String url = address + "getCatXys?siteId=" + ReaderApplication.siteId + "&id=" + catId + "&start=" + start + "&count=" + 20;
        SubscribeService.getInstance().getAddSubscribeCatXYs(url, new LoadCallback<String>() {
            XYSelfMediaBean selfMedia;

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    // objectFromData may return null, and the view still receives that null.
                    selfMedia = XYSelfMediaBean.objectFromData(result);
                    // appendMode is set by loadMoreSelfMedia for this one reply; it is reset below,
                    // so the next category's load replaces the list.
                    if (appendMode) {
                        view.onSelfMediaChanged(selfMedia);
                    } else {
                        view.onSelfMediaLoaded(selfMedia);
                    }
                    if (selfMedia != null && selfMedia.getXys() != null) {
                        // The page size is passed on as the current page.
                        view.setCurrentPage(selfMedia.getXys().size());
                        // Probes the next page at this page's offset plus the returned count; for
                        // example start=40 with 20 items returned probes start=60.
                        checkHasSelfMedia(catId, start + selfMedia.getXys().size());
                    }
                }
                // Reset even when the reply was blank, so a blank load-more reply also ends append
                // mode.
                appendMode = false;
            }

            @Override
            public void onFailure2(String errorMsg) {
                // selfMedia is still null here unless onSuccess already ran on this same callback.
                // The view normally receives null.
                if (appendMode) {
                    view.onSelfMediaChanged(selfMedia);
                } else {
                    view.onSelfMediaLoaded(selfMedia);
                }
                appendMode = false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The flag must be set before the request starts, because the reply handler reads it.
     */
    public void loadMoreSelfMedia(String catId, int start) {
        appendMode = true;
        loadSelfMedia(catId, start);
    }

    /**
     * The probe reports true only when the next page holds at least one item. On failure it
     * reports false. A blank or empty reply reports nothing, so the view keeps its previous
     * has-more state.
     */
    private void checkHasSelfMedia(String catId, int start) {
        String address = application.subscribeAddress;
        String url = address + "getCatXys?siteId=" + ReaderApplication.siteId + "&id=" + catId + "&start=" + start + "&count=" + 20;
        SubscribeService.getInstance().getAddSubscribeCatXYs(url, new LoadCallback<String>() {
            XYSelfMediaBean selfMedia;

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isBlank(result)) {
                    selfMedia = XYSelfMediaBean.objectFromData(result);
                    if (selfMedia != null && selfMedia.getXys() != null && selfMedia.getXys().size() > 0) {
                        view.onHasMoreChanged(true);
                    }
                }
            }

            @Override
            public void onFailure2(String errorMsg) {
                view.onHasMoreChanged(false);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * When no one is logged in, this opens the login screen and sends nothing. Otherwise the
     * entity's xyID is parsed as an int before the request, so a non-numeric id throws to the
     * caller.
     */
    public void subscribeColumn(final XYSelfMediaBean.XYEntity entity,
                                String uid, String nickname, String deviceId) {
        if (!ReaderApplication.isLogin) {
            context.startActivity(new Intent(context, NewLoginActivity.class));
        } else {
            final HashMap<String, String> reDataMap = new HashMap<>();
            final HashMap<String, String> result = new HashMap<>();
            String url = application.subscribeAddress + "topicSub";
            // The parameters carry the site, the id, the fixed type "4", the device location, uid,
            // nickname and deviceId.
            HashMap<String, String> parameters = ColumnApi.buildModuleParams(
                    "" + ReaderApplication.siteId, Integer.parseInt(entity.getXyID()), "4",
                    String.valueOf(application.locationHelper.getLongitude()), String.valueOf(application.locationHelper.getLatitude()),
                    application.locationHelper.getAddress(), uid, nickname, deviceId);
            NewsRepository.getInstance().postNewsList(url, parameters, new LoadCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(logTag, "Add==onSuccess: result" + data);
                    try {
                        // The literal replies true and false become a single success entry. Any
                        // other reply is read as a JSON object and each value is stored as a
                        // string; for example {"success":true} becomes success="true". A parse
                        // failure is swallowed and leaves the map empty or partly filled.
                        if (data.equals("true")) {
                            result.put("success", "true");
                        } else if (data.equals("false")) {
                            result.put("success", "false");
                        } else {
                            JSONObject jsonObj = new JSONObject(data);
                            Iterator<?> iterator = jsonObj.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String val = jsonObj.get(key).toString();
                                result.put(key, val);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (resultView != null) {
                        resultView.onEntityChosen("Add", entity, result);
                    }
                }

                @Override
                public void onFailure2(String string) {
                    if (resultView != null) {
                        // On failure the result view gets the same "Add" tag with an empty map.
                        resultView.onEntityChosen("Add", entity, result);
                    }
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    /**
     * Same flow as subscribeColumn but with no nickname and a different parameter builder. Results
     * are tagged with the exact string "Cancle", which the receiver has to match.
     */
    public void cancelSubscribe(final XYSelfMediaBean.XYEntity entity,
                                String uid, String deviceId) {
        if (!ReaderApplication.isLogin) {
            context.startActivity(new Intent(context, NewLoginActivity.class));
        } else {
            final HashMap<String, String> reDataMap = new HashMap<>();
            final HashMap<String, String> result = new HashMap<>();
            String url = application.subscribeAddress + "topicSubCancel";
            HashMap<String, String> parameters = ColumnApi.buildSubscribeParams(
                    "" + ReaderApplication.siteId, Integer.parseInt(entity.getXyID()), uid, deviceId, "4",
                    String.valueOf(application.locationHelper.getLongitude()), String.valueOf(application.locationHelper.getLatitude()),
                    application.locationHelper.getAddress());
            NewsRepository.getInstance().postNewsList(url, parameters, new LoadCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    Log.i(logTag, "Cancel==onSuccess: result:" + data);
                    try {

                        if (data.equals("true")) {
                            result.put("success", "true");
                        } else if (data.equals("false")) {
                            result.put("success", "false");
                        } else {
                            JSONObject jsonObj = new JSONObject(data);
                            Iterator<?> iterator = jsonObj.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                String val = jsonObj.get(key).toString();
                                result.put(key, val);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (resultView != null) {
                        resultView.onEntityChosen("Cancle", entity, result);
                    }
                }

                @Override
                public void onFailure2(String string) {
                    if (resultView != null) {
                        resultView.onEntityChosen("Cancle", entity, result);
                    }
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    /**
     * Only resultView is cleared, so replies arriving later are dropped by the null checks; the
     * SubscribeCallback stays attached.
     */
    public void release() {
        if (resultView != null) resultView = null;
    }

    @Override
    public void stop() {

    }
}
