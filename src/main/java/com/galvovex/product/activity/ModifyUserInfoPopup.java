/*
 * Shows a popup with two image buttons, one for taking a photo and one for picking one, and sends
 * both clicks to the single listener the caller passes in. The popup is 90% of the screen width,
 * sized to its content and focusable, and it animates with the AnimBottom style. When set_gray is
 * true, both images get a grayscale colour filter. Releasing a touch above the inner content
 * layout closes the popup.
 */
package com.galvovex.product.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvovex.product.R;
import com.galvovex.product.util.DrawableUtils;

/**
 * 修改用户信息时选择拍照或从相册选取图片的弹出窗口
 */
public class ModifyUserInfoPopup extends PopupWindow
{

	private ImageView pickPhotoView, takePhotoView;
	private View contentView;
    private boolean colorFiltered=false;

	public ModifyUserInfoPopup(Activity activity, int screenWidth,
			View.OnClickListener listener,boolean set_gray)
	{
		super(activity);
		this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.modify_userinfo_alert_dialog,
				null);
		// Both ids must exist in the inflated layout, or the calls below run on null views.
		this.takePhotoView = ((ImageView) this.contentView.findViewById(R.id.modify_userinfo_take_photo));
		this.pickPhotoView = (ImageView) this.contentView.findViewById(R.id.modify_userinfo_pick_photo);
		
		if(set_gray){
			this.takePhotoView.setColorFilter(DrawableUtils.createGrayscaleFilter());
			this.pickPhotoView.setColorFilter(DrawableUtils.createGrayscaleFilter());
		}

		// One listener serves both views, so it has to tell them apart by the clicked view's id.
		this.pickPhotoView.setOnClickListener(listener);
		
		this.takePhotoView.setOnClickListener(listener);
		
		setContentView(this.contentView);
		// For example, a 1080-pixel screen gives 972.0, and the cast truncates it to a
		// 972-pixel-wide popup.
		setWidth((int) (screenWidth * 0.9D));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dimBackground = new ColorDrawable(-1342177280);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.colorFiltered = set_gray;
		this.contentView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view,
					MotionEvent event)
			{

				// ptop is measured relative to contentView, the view this listener sits on, so it
				// shares event.getY()'s coordinates. With ptop 400, a release at y 250 closes the
				// popup and a release at y 500 does not.
				int ptop = ModifyUserInfoPopup.this.contentView
						.findViewById(R.id.modify_userinfo_pop_layout).getTop();
				int touchY = (int) event.getY();
				// 点击弹窗内容区域上方时关闭弹窗
				if ((event.getAction() == MotionEvent.ACTION_UP)
						&& (touchY < ptop))
					ModifyUserInfoPopup.this.dismiss();
				// Consumes every touch that reaches the root view.
				return true;
			}
		});
	}
}
