/*
 * Shows a header card with a time label and four fixed slots, each holding a name, a price, a
 * change text and an up or down icon. The constructor inflates the header layout into this view
 * and collects the slot views into four parallel lists, indexed 0 to 3 in the order of the id
 * suffixes 1 to 4. setShareData then writes item i of the given list into slot i.
 */
package com.galvovex.product.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * card list view
 */
public class CardListView extends LinearLayout {

    private TextView timeView;
    LayoutInflater inflater;
    private ArrayList<TextView> nameViews = new ArrayList<TextView>();
    private ArrayList<TextView> priceViews = new ArrayList<TextView>();
    private ArrayList<TextView> changeViews = new ArrayList<TextView>();
    private ArrayList<ImageView> changeImages = new ArrayList<ImageView>();

    private CardListView self = null;
    private Context context = null;
    public Activity activity = null;

    private View headerView;

    private TextView titleView1, titleView2, titleView3, titleView4;
    private TextView priceView1, priceView2, priceView3, priceView4;
    private TextView changeView1, changeView2, changeView3, changeView4;
    private ImageView changeIcon1, changeIcon2, changeIcon3, changeIcon4;

    private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    private int index = 0;
    private String firstLabel = "";
    private String secondLabel = "";
    private String thirdLabel = "";

    private ArrayList<HashMap<String, Object>> shareData = new ArrayList<HashMap<String, Object>>();

    /**
     * The context must be an Activity, because initView casts it to one.
     */
    public CardListView(Context context, ArrayList<HashMap<String, String>> rows, int index, String firstLabel, String secondLabel) {
	super(context);
	this.initView(context);
	this.rows = rows;
	this.index = index;
	this.firstLabel = firstLabel;
	this.secondLabel = secondLabel;
    }

    /***
     * initialize view
     * 
     * @param context
     */
    private void initView(final Context context) {
	self = this;
	this.context = context;
	this.activity = (Activity) context;
	inflater = LayoutInflater.from(this.context);

	// With a non-null root, inflate attaches the layout as children of this view and returns that
	// root. headerView is therefore this view, and bindViews searches the newly added children.
	headerView = inflater.inflate(R.layout.datacolumn_headerview, self);
	bindViews(headerView);
    }

    /**
     * bind view
     * 
     * @param rootView
     */
    private void bindViews(View rootView) {
	timeView = (TextView) rootView.findViewById(R.id.datacolumn_header_time);

	titleView1 = (TextView) rootView.findViewById(R.id.datacolumn_header_title1);
	titleView2 = (TextView) rootView.findViewById(R.id.datacolumn_header_title2);
	titleView3 = (TextView) rootView.findViewById(R.id.datacolumn_header_title3);
	titleView4 = (TextView) rootView.findViewById(R.id.datacolumn_header_title4);

	priceView1 = (TextView) rootView.findViewById(R.id.datacolumn_header_price1);
	priceView2 = (TextView) rootView.findViewById(R.id.datacolumn_header_price2);
	priceView3 = (TextView) rootView.findViewById(R.id.datacolumn_header_price3);
	priceView4 = (TextView) rootView.findViewById(R.id.datacolumn_header_price4);

	changeView1 = (TextView) rootView.findViewById(R.id.datacolumn_header_changetext1);
	changeView2 = (TextView) rootView.findViewById(R.id.datacolumn_header_changetext2);
	changeView3 = (TextView) rootView.findViewById(R.id.datacolumn_header_changetext3);
	changeView4 = (TextView) rootView.findViewById(R.id.datacolumn_header_changetext4);

	changeIcon1 = (ImageView) rootView.findViewById(R.id.datacolumn_header_changeimage1);
	changeIcon2 = (ImageView) rootView.findViewById(R.id.datacolumn_header_changeimage2);
	changeIcon3 = (ImageView) rootView.findViewById(R.id.datacolumn_header_changeimage3);
	changeIcon4 = (ImageView) rootView.findViewById(R.id.datacolumn_header_changeimage4);

	// Each list is cleared before it is filled, so binding again replaces the slot views instead
	// of appending a second set.
	nameViews.clear();
	nameViews.add(titleView1);
	nameViews.add(titleView2);
	nameViews.add(titleView3);
	nameViews.add(titleView4);

	priceViews.clear();
	priceViews.add(priceView1);
	priceViews.add(priceView2);
	priceViews.add(priceView3);
	priceViews.add(priceView4);

	changeViews.clear();
	changeViews.add(changeView1);
	changeViews.add(changeView2);
	changeViews.add(changeView3);
	changeViews.add(changeView4);

	changeImages.clear();
	changeImages.add(changeIcon1);
	changeImages.add(changeIcon2);
	changeImages.add(changeIcon3);
	changeImages.add(changeIcon4);
    }

    /***
     * set data time
     * 
     * @param text
     */
    public void setDataTimeText(String text) {
	// Null or blank text leaves the previous time on screen rather than clearing it.
	if (timeView != null && !StringUtils.isBlank(text)) {
	   timeView.setText(text);
	}
    }

    /***
     * set share data
     * 
     * @param shareData
     */
    public void setShareData(ArrayList<HashMap<String, Object>> shareData) {
	fillData(shareData);
    }

    /***
     * fill data view
     * 
     * @param shareData
     */
    private void fillData(ArrayList<HashMap<String, Object>> shareData) {
	// Items map by position, so the list is expected to hold at most four items. A null or empty
	// item is skipped, and its slot keeps whatever it showed before.
	if (shareData != null && shareData.size() > 0) {
	    int size = shareData.size();
	    for (int i = 0; i < size; i++) {
		HashMap<String, Object> item = shareData.get(i);
		if (item != null && item.size() > 0) {
		    String name = (String) item.get("name");
		    String price = (String) item.get("price");
		    String change = (String) item.get("change");
		    // "chg" must hold an Integer, because it is unboxed to read its sign. "name", "price"
		    // and "change" are cast to String.
		    int changeType = (Integer) item.get("chg");
		    // Visibility is reset first so that a slot hidden by a zero change on an earlier fill
		    // shows its icon again once the change is nonzero. A zero change hides the icon, a
		    // positive one shows rise and a negative one shows down.
		    changeImages.get(i).setVisibility(View.VISIBLE);
		    if (changeType == 0) {
				changeImages.get(i).setVisibility(View.GONE);
			} else if (changeType > 0) {
			changeImages.get(i).setImageResource(R.drawable.rise);
		    } else {
				changeImages.get(i).setImageResource(R.drawable.down);
			}

			nameViews.get(i).setText(name);
			priceViews.get(i).setText(price);
			changeViews.get(i).setText(change);
		}
	    }
	}
    }

}
