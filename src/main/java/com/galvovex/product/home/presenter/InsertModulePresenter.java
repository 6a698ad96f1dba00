/*
 * Loads one page of an inserted module's articles and pushes them to a ModuleView. loadModules
 * builds the moduleView query URL from the current account and page. It hands that URL to
 * NewsListRepository together with a ModuleCallback, which converts the returned articles into map
 * rows via ReaderHelper. The page number is kept in a field that the callback reads when the
 * result arrives. detachView clears the view, so results and errors that arrive later are dropped.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ModuleView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class InsertModulePresenter implements BasePresenter {

    private ModuleView view;
    private ReaderApplication appContext;
    private Context context;
    private int page=0;

    public InsertModulePresenter(Context context, ModuleView view, ReaderApplication appContext) {
        this.view = view;
        this.appContext = appContext;
        this.context = context;
    }

    public void loadModules(final int id, int page) {
    	// Stored before the request so that onSuccess can report which page was loaded. A second
    	// call made before the first response arrives overwrites it, and the first result is then
    	// reported with the newer page.
    	this.page = page;
        StringBuffer sb = new StringBuffer();
        sb.append(appContext.subscribeAddress);
        sb.append("moduleView");
        sb.append("?id=");
        sb.append(id);
        Account account = ReaderApplication.getInstance().getAccountInfo();
        // With no account, or an empty id, userID=0 is sent; for example id 5 and page 2 with no
        // account give subscribeAddress + moduleView?id=5&userID=0&page=2&count=10.
        if (account == null || StringUtils2.isEmpty(account.getData().getUserid())) {
        	sb.append("&userID=0");
        } else {
        	sb.append("&userID=");
        	sb.append(account.getMember().getUserid());
        }
        sb.append("&page=");
        sb.append(page);
        sb.append("&count=10");
        String SPECIAL_URL = sb.toString();
        
        final InsertModuleBean module = new InsertModuleBean();
        ModuleCallback callback = new ModuleCallback(module);
        NewsListRepository.getInstance().loadModule(SPECIAL_URL,module,callback);
    }
    class ModuleCallback implements LoadCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleCallback(InsertModuleBean module) {
            this.module = module;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(InsertModuleBean result) {
            if (null != view) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The articles value is turned into text and wrapped under the key articles before
                // being parsed by ReaderHelper.parseArticleList.
                map.put("articles", String.valueOf(result.articles));
                ArrayList<HashMap<String, String>> newslist = ReaderHelper.parseArticleList(map);
                view.setModuleData(newslist, result.hasMore,page);
            }
        }

        @Override
        public void onFailure2(InsertModuleBean result) {
            if (view != null) {
                view.showListError("获取失败");
            }
        }
    }

    public void detachView(){
        if(view!=null){
            view = null;
        }

    }

    @Override
    public void stop() {

    }
}
