/*
 * Fetches a URL for NicknameView. loadUrl calls a service endpoint with the user's uid and the
 * app's site id, extracts the "url" field from the ResultBean data and passes it to showUrl. Every
 * view call is guarded against a null view.
 */
package com.galvovex.product.memberCenter.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberCenterService;
import com.galvovex.product.memberCenter.view.NicknameView;
import com.galvovex.product.welcome.presenter.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlPresenter implements BasePresenter {
    private NicknameView view;

    public UrlPresenter(NicknameView view) {
        this.view = view;
    }

   public void loadUrl(String baseUrl,String uid){
       // The query values are appended without encoding. For example, base "B" with uid "42" and
       // siteId 7 gives "B?uid=42&siteID=7".
       String url = baseUrl + "?uid=" + uid + "&siteID=" + ReaderApplication.siteId;

       MemberCenterService.getInstance().requestByUrl(url, new LoadCallback() {
           @Override
           public void onStart() {
               if (view!=null){
                   view.showLoading();
               }
           }

           @Override
           public void onSuccess(Object response) {
               if (view!=null){
                   view.hideLoading();
               }
               JSONObject json = null;
               try {
                   // The callback is untyped, so the response is cast to ResultBean here, and its
                   // data is parsed from its string form.
                   ResultBean resultBean = (ResultBean) response;
                   if (resultBean.getData() != null) {
                       json = new JSONObject(String.valueOf(resultBean.getData()));
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               // Null data or a JSON parse error shows null. Parsed data without a "url" key shows
               // an empty string, because optString returns "" for a missing key.
               if (json != null) {
                   String data = json.optString("url");
                       if (view!=null){
                      view.showUrl(data);
                       }
               } else {
                   if (view!=null){
                       view.showUrl(null);
                   }
               }

           }
           // Failure only hides loading and makes no showUrl call.
           @Override
           public void onFailure2(Object response) {
               if (view!=null){
                   view.hideLoading();
               }
           }
       });


   }

    @Override
    public void stop() {

    }
}
