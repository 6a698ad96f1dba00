/*
 * Keeps one shared static Toast, so a new message replaces the text of the toast on screen instead
 * of queuing another. Each show method creates the toast on first use and otherwise updates the
 * shared one.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.R;

/**
 * Description:使用单例toast解决toast重复显示的问题
 */

public class ToastUtils {
    private static Toast toast = null;

    public static void showShort(Context context, String msg){
        if(toast == null){
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(Context context, String msg){
        if(toast == null){
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * Inflates a fresh layout_toast view on each call and shows the text at the top, stretched
     * across the width.
     */
    public static void showCustomToast(Context context,ViewGroup viewGroup,String string){
        LayoutInflater inflater = LayoutInflater.from(context);
        //通过LayoutInflater引入布局文件
        View layout = inflater.inflate(R.layout.layout_toast,viewGroup,false);
        //找到TextView(注意layout前面有,直接通过findViewById会有问题)
        TextView textView = (TextView)layout.findViewById(R.id.text);
        //实例化Toast并设置显示时长
        if (null == toast ) {
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        }
        //设置文本并在Toast上显示
        int offsetY = CommonUtils.dp2px(context,50.0F);
        textView.setText(string);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, offsetY);
        toast.setView(layout);
        toast.show();
        // Clearing the shared toast makes the next call of any method build a new Toast, instead
        // of reusing this one, which carries the custom view rather than the standard text layout.
        toast = null;
    }

    public static void showCentered(Context context, String msg){
        if(toast == null){
            toast = Toast.makeText(context,msg,Toast.LENGTH_SHORT);
        }else{
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void updateText(Context context,String msg) {
        if(toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        } else {
            // Only the text changes; the shared toast keeps whatever duration and gravity it
            // already has.
            toast.setText(msg);
        }
        toast.show();
    }

}
