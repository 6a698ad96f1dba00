/*
 * Lists the user's saved items from the collect content provider and lets them be opened or
 * removed. Each onResume re-queries the provider, newest first, and turns each cursor row into a
 * string map. It then either shows the list through a CollectAdapter or shows the empty text. An
 * item click reads the map at that position and opens an image viewer or the news detail screen,
 * while a long click deletes the item from the provider and reloads the list. Because clicks look
 * items up by position, collectList must match the adapter's order.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.product.R;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.memberCenter.adapter.CollectAdapter;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.provider.CollectProvider;
import com.galvovex.product.provider.CollectColumns;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;

    private String logTag = "MyCollectFragment";
    /**
     * Set by queryCollectList and closed before that method returns.
     */
    private Cursor cursor = null;
    private Uri collectUri = null;
    private CollectAdapter adapter = null;
    /**
     * Maps from the last query, indexed by list position for the click handlers.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList();
    /**
     * Set just before a delete. Being static, it is shared by every instance of the fragment.
     */
    public static int selectedCollectId;

    @Override
    protected void initArguments(Bundle arguments)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void initViewsAndEvents()
    {
        lvMyCollect.setOnItemClickListener(this);
        lvMyCollect.setOnItemLongClickListener(this);
    }

    @Override
    protected void loadData()
    {
        //取消ListView的分隔线
        lvMyCollect.setDivider(null);
    }

    @Override
    protected void onVisible()
    {

    }

    @Override
    protected void onInvisible()
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void showError(String msg)
    {

    }

    @Override
    public void showException(String msg)
    {

    }

    @Override
    public void showNetError()
    {

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Points the host activity's own intent at the collect provider and reads the URI back, so
        // anything else reading that intent sees the change. The list is reloaded on every resume,
        // which picks up items saved or removed elsewhere.
        Intent intent = activity.getIntent();
        intent.setData(CollectProvider.CONTENT_URI);
        intent.setAction(Intent.ACTION_PICK);
        collectUri = intent.getData();
        refreshList();
    }

    private ArrayList<HashMap<String, String>> queryCollectList()
    {
        ArrayList listItem = new ArrayList();

        // Newest first by COLLECT_TIME. The column indexes below depend on the order of
        // CollectColumns.COLUMNS.
        cursor = activity.getContentResolver().query(collectUri, CollectColumns.COLUMNS, null, null, "COLLECT_TIME desc");
        // An empty cursor yields an empty list. Numeric ids are read with getInt and stored as
        // strings, so the parseInt calls in the click handlers always receive digits.
        if (cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HashMap map = new HashMap();
                map.put("colectID", String.valueOf(cursor.getInt(0)));
                // Index 5 fills both theUrl and theContentUrl; index 6 is not read.
                map.put("theUrl", cursor.getString(5));
                map.put("theIcon", cursor.getString(3));
                map.put("theAbstract", cursor.getString(2));
                map.put("theTitle", cursor.getString(1));
                map.put("theNewsID", String.valueOf(cursor.getInt(7)));
                map.put("middlePicPath", cursor.getString(4));
                map.put("theShareUrl", cursor.getString(8));
                map.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
                map.put("theContentUrl", cursor.getString(5));
                map.put("columnId", cursor.getString(10));
                map.put("activeTime", cursor.getString(11));
                map.put("datatype", cursor.getString(12));
                map.put("extproperty", cursor.getString(13));
                listItem.add(map);
            }
        }
        Log.i(this.logTag, this.logTag + "-getCollectList-" + listItem.toString());
        // The cursor is closed only after every row has been copied into maps, so the returned
        // list does not depend on it.
        cursor.close();
        return listItem;
    }


    private void refreshList()
    {
        ArrayList myList = queryCollectList();
        Log.i(this.className, this.className + "-getCollectList-" + myList.toString());
        // clear empties the previous list object, which the current adapter may still hold, before
        // the field is pointed at the new list.
        this.collectList.clear();
        this.collectList = myList;
        // A non-empty result gets a new adapter. An empty one only switches visibility to the
        // empty text and leaves the old adapter in place.
        if (myList.size() > 0) {
            this.adapter = new CollectAdapter(activity, myList);
            this.lvMyCollect.setAdapter(this.adapter);
            this.lvMyCollect.setVisibility(View.VISIBLE);
            this.tvNoMycollect.setVisibility(View.GONE);
        } else {
            this.lvMyCollect.setVisibility(View.GONE);
            this.tvNoMycollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        HashMap<String, String> map = this.collectList.get(position);
        // A datatype of 1 opens the image viewer with just the news and parent column ids; any
        // other value goes to the detail screen.
        if (MapUtils.getString(map, "datatype").equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Log.i(this.logTag, "点击查看某一个图片");
            bundle.putInt("news_id", Integer.parseInt(MapUtils.getString(map, "theNewsID")));
            bundle.putInt("column_id", Integer.parseInt(map.get("theParentColumnId")));
            intent.putExtras(bundle);
            intent.setClass(this.context, ImageViewActivity.class);
            this.activity.startActivity(intent);
        }
        else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("theParentColumnId", map.get("theParentColumnId"));
            bundle.putString("columnId", map.get("columnId"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));
            bundle.putInt("column_id", Integer.parseInt(map.get("theParentColumnId")));
            // The literal comes first, so a missing extproperty simply skips the PDF flag.
            if ("isPdf".equals(map.get("extproperty"))) {
                bundle.putBoolean("isPdf", true);
                bundle.putBoolean("isPdf", true);
            }
            intent.putExtras(bundle);
            intent.setClass(this.activity, NewsDetailService.NewsDetailActivity.class);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Captured for the dialog callback, which runs after this method has returned.
        final HashMap item = this.collectList.get(position);

        new MaterialDialog.Builder(this.context).title("收藏夹操作").items(R.array.mycollect_values).itemsCallback(new MaterialDialog.ListCallback()
        {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
            {
                MyCollectFragment.selectedCollectId = Integer.parseInt((String) item.get("colectID"));
                // Builds the row's URI from a fixed provider path plus the row id, not from
                // collectUri.
                Uri selectedUri = ContentUris.withAppendedId(Uri.parse("content://com.galvovex.minxian.provider.collectprovider/collectlib"), MyCollectFragment.selectedCollectId);
                // Only a delete that removed at least one row shows the toast and refreshes. If no
                // adapter was ever created, the list is left as it was.
                if (MyCollectFragment.this.activity.getContentResolver().delete(selectedUri, null, null) > 0) {
                    Toast.makeText(MyCollectFragment.this.context, "已从我的收藏中移除", Toast.LENGTH_SHORT).show();
                    if (MyCollectFragment.this.adapter != null) {
                        // keep the click list in step with what the adapter shows
                        MyCollectFragment.this.collectList = MyCollectFragment.this.queryCollectList();
                        MyCollectFragment.this.adapter.setItems(MyCollectFragment.this.collectList);
                        MyCollectFragment.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }).show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
