/*
 * Drives the subscribe page and the self-media list. loadSubscribeView fetches the columns, each
 * with raw sub-column JSON and optional insert modules. It shows the columns, then converts the
 * sub-columns into string maps with parseSubColumns and shows them. If modules are present, it
 * loads each one through NewsListRepository. The modules field and the loadedCount counter are
 * shared with the inner ModuleCallback, which shows every module once the last load finishes.
 * loadSelfMediaDetails separately fills a ColumnItemsView. Both views may be null: every UI call
 * checks first, and detachView clears them so late replies touch no UI.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ColumnItemsView;
import com.galvovex.product.home.view.SubscribeView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfMediaSubscribePresenter implements BasePresenter {



    private  SubscribeView view;
    private ColumnItemsView detailView;
    private  String TAG = "SelfMediaSubScribePresenterIml";
    private Context context;
    private ReaderApplication app;
    private ArrayList<InsertModuleBean> modules;
    /**
     * Count of module loads finished in the current batch. It is reset to zero once every
     * module has finished, whether it succeeded or failed.
     */
    private int loadedCount;

    public SelfMediaSubscribePresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void setView(SubscribeView view) {
        this.view = view;
    }

    public void setDetailView(ColumnItemsView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void stop() {

    }

    /**
     * 加载订阅页面数据
     * @param userID
     * @param columnId
     */
    public void loadSubscribeView(String userID, String columnId) {
        // These collections are created per call. map holds each column's raw "list" JSON text
        // under its columnId, which parseSubColumns reads after the loop.
        final ArrayList<Column> columnList = new ArrayList<>();
        HashMap<Integer,Object> map = new HashMap<>();
        final HashMap<Integer, ArrayList<HashMap<String, String>>> sList = new HashMap<>();

        // The siteID parameter takes app.appSiteId.
        String address =  app.subscribeArticles + "subscribeView?userID=" + userID + "&siteID=" + app.appSiteId + "&columnID=" + columnId;
        SubscribeService.getInstance().getSubcribeListData(address, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jPaper;
                try {
                    if (!(StringUtils.isBlank(result))) {
                        jPaper = new JSONObject(result);
                        // A "list" value that is not a JSON array throws here and goes to the
                        // catch block.
                        JSONArray jsonArray = (JSONArray) jPaper.opt("list");
                        JSONArray modulesArray = jPaper.optJSONArray("modules");
                        if (jsonArray != null) {
                            int num = jsonArray.length();
                            for (int i = 0; i < num; i++) {
                                JSONObject jColumnItems = jsonArray.getJSONObject(i);
                                if (jColumnItems != null) {
                                    // getString throws if "column" or "list" is missing, which
                                    // ends the loop. Columns added earlier are still shown.
                                    Column column = Column.objectFromData(jColumnItems.getString("column"));
                                    String subColumns = jColumnItems.getString("list");
                                    if (column != null) {
                                        int columnID = column.getColumnId();
                                        // If two columns share an id, the later sub-column text
                                        // replaces the earlier one. Both columns stay in
                                        // columnList and so show the same sub-columns.
                                        map.put(columnID, subColumns);
                                        columnList.add(column);
                                    }
                                }
                            }
                        }
                        // Gson parses the raw text of "modules". A reply without that key sets
                        // modules to null. A blank reply skips this step and leaves the previous
                        // modules in place.
                        if (jPaper.has("modules")) {
                            Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                            }.getType();
                            String modulesJson = jPaper.optString("modules");
                            Gson gson = new Gson();
                            modules = (ArrayList<InsertModuleBean>) gson.fromJson(modulesJson, type);

                        } else {
                            modules = null;
                        }
                    }
                } catch (Exception e) {
                    if (view != null) {
                        view.showColumns(columnList);
                        view.hideLoading();
                    }
                }
                // 显示传过来的专栏内容
                if (view != null)
                    view.showColumns(columnList);
                // 解析每个栏目的子栏目数据
                if (columnList != null && columnList.size() > 0 && map != null) {
                    // Sub-columns are parsed per column id after the columns are already shown.
                    // sList is therefore complete when showSubColumns runs.
                    for (int i = 0, size = columnList.size(); i < size; i++) {
                        Column column = columnList.get(i);
                        if (column != null) {
                            int columnID = column.getColumnId();
                            ArrayList<HashMap<String, String>> subColumns = parseSubColumns(map, columnID);
                            sList.put(columnID, subColumns);
                        }
                    }
                }
                if (view != null) {
                    view.showSubColumns(sList);
                }

                // With modules present, hideLoading runs below now and again from ModuleCallback
                // once all modules finish.
                if (modules != null && modules.size() > 0) {
                    loadModuleViews(modules);
                } else {
                    if (view != null) view.showModules(null);
                }

                if (view != null) view.hideLoading();
            }

            @Override
            public void onFailure2(String result) {
                // On failure the view gets the still-empty sub-column map and loading is hidden.
                // showColumns is not called.
                if (view != null) {
                    view.showSubColumns(sList);
                    view.hideLoading();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reruns the full page load, so columns, sub-columns and modules are all fetched again.
     */
    public void refresh(String userID, String columnId) {
        loadSubscribeView(userID, columnId);
    }


    // 加载自媒体号列表
    public void loadSelfMediaDetails(String userID, String device, String key) {
        final ArrayList<SelfMediaDetailBean> selfMediaDetailBeans = new ArrayList<>();
        // siteID here comes from the static ReaderApplication.siteId, not from appSiteId as in
        // loadSubscribeView.
        String address = app.subscribeAddress + "getSubcribeXys?" +
                "userID=" + userID + "&siteID=" + ReaderApplication.siteId + "&device=" + device + "&key=" + Uri.encode(key);

        // The reply must be an object whose "list" holds an array. Each element becomes a
        // SelfMediaDetailBean, with opt defaults of 0 or empty text for missing fields. A blank
        // reply calls no view at all.
        SubscribeService.getInstance().getSearchCat(address, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {
                        JSONObject object = new JSONObject(result);
                        String list = object.getString("list");
                        JSONArray array = new JSONArray(list);
                        if (array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                SelfMediaDetailBean detailBeans = new SelfMediaDetailBean();
                                // An element that is not a JSON object throws here. The catch
                                // block then shows the beans parsed so far.
                                JSONObject object1 = (JSONObject) array.get(i);
                                detailBeans.setXyID(object1.optInt("xyID"));
                                detailBeans.setTopic(object1.optString("topic"));
                                detailBeans.setDescription(object1.optString("description"));
                                detailBeans.setIcon(object1.optString("icon"));
                                detailBeans.setRssCount(object1.optInt("rssCount"));
                                selfMediaDetailBeans.add(detailBeans);
                            }

                        }
                        if (detailView != null) detailView.showSelfMediaDetails(selfMediaDetailBeans);
                    }
                } catch (Exception ex) {
                    if (detailView != null) detailView.showSelfMediaDetails(selfMediaDetailBeans);
                }
            }

            @Override
            public void onFailure2(String errorEvent) {
                if (detailView != null) detailView.showSelfMediaDetails(selfMediaDetailBeans);
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Converts each object in a column's raw JSON array into a map of key to value text. For
     * example, [{"id":3,"name":"x"}] becomes [{id="3", name="x"}]. Nested objects become their
     * JSON text. Objects with no keys are skipped, and any exception returns the maps collected so
     * far.
     */
    private ArrayList<HashMap<String, String>> parseSubColumns(HashMap<Integer, Object> map, int columnID) {
        ArrayList<HashMap<String, String>> subColumns = new ArrayList<>();
        if (map != null) {
            try {
                JSONArray subItems = new JSONArray((String) map.get(columnID));
                if (subItems.length() > 0) {
                    int len = subItems.length();
                    for (int s = 0; s < len; s++) {
                        JSONObject jItems = new JSONObject(subItems.get(s).toString());
                        HashMap<String, String> subOneColumn = new HashMap<>();
                        Iterator<?> nameItr = jItems.keys();
                        while (nameItr.hasNext()) {
                            String name = nameItr.next().toString();
                            subOneColumn.put(name, jItems.get(name).toString());
                        }
                        if (subOneColumn.size() > 0) subColumns.add(subOneColumn);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }
        return subColumns;
    }

    /**
     * Issues one moduleView request per module, each with its own ModuleCallback. Every request is
     * sent before any reply is counted.
     */
    private void loadModuleViews(ArrayList<InsertModuleBean> modules) {
        Iterator<InsertModuleBean> iterator = modules.iterator();
        while (iterator.hasNext()) {
            InsertModuleBean module = iterator.next();
            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append(app.subscribeAddress).append("moduleView");
            urlBuf.append("?id=").append(module.module);
            Account account = ReaderApplication.getInstance().getAccountInfo();
            // The userID becomes "0" when there is no account or its data user id is empty.
            // Otherwise the member user id is used.
            if (account == null || StringUtils2.isEmpty(account.getData().getUserid())) {
                urlBuf.append("&userID=").append("0");
            } else {
                urlBuf.append("&userID=").append(account.getMember().getUserid());
            }
            String url = urlBuf.toString();
            ModuleCallback moduleCallback = new ModuleCallback(module);
            NewsListRepository.getInstance().loadModule(url, module, moduleCallback);
        }

    }

    /**
     * Only the view references are cleared. Requests still in flight complete, but their callbacks
     * then skip all UI calls.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }
        if (detailView != null) {
            detailView = null;
        }
    }

    /**
     * Counts finished module loads, failed ones included, and shows all modules once the count reaches modules.size().
     * Runs as an inner class, so it shares loadedCount with the presenter.
     */
    class ModuleCallback implements LoadCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module) {
            this.module = module;
        }


        @Override
        public void onSuccess(InsertModuleBean moduleData) {
            // With three modules, the count goes 1, 2, 3. At 3 it resets to 0 so the next batch
            // starts fresh, and all modules are shown together.
            loadedCount++;
            if (modules.size() == loadedCount) {
                /*全部加载完成，重置计数*/
                loadedCount = 0;
                if (view != null) {
                    // The whole modules list is passed to the view, not the single moduleData of
                    // this callback.
                    view.showModules(modules);
                    view.hideLoading();
                }
            }

        }

        @Override
        public void onFailure2(InsertModuleBean moduleData) {
            // A failure is counted exactly like a success, so one failed module cannot keep the
            // batch from being shown.
            onSuccess(moduleData);

        }

        @Override
        public void onStart() {

        }
    }
}
