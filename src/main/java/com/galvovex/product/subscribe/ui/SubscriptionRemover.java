/*
 * Deletes a subscribed account from the app-wide subscribedXY list by matching its xyID as an
 * integer. It returns at once for a null entity, a missing application or an empty list. Otherwise
 * it finds the first matching index and removes only that entry.
 */
package com.galvovex.product.subscribe.ui;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionRemover {
    public static void removeSubscription(XYSelfMediaBean.XYEntity xyEntity) {
        if (xyEntity == null || ReaderApplication.getInstance() == null || ReaderApplication.getInstance().subscribedXY == null || ReaderApplication.getInstance().subscribedXY.size() <= 0) {
            return;
        }
        List<Integer> removePosition = new ArrayList<>();

        int size = ReaderApplication.getInstance().subscribedXY.size();
        int delID = -1;
        for (int i = 0; i < size; i++) {
            XYSelfMediaBean.XYEntity column = ReaderApplication.getInstance().subscribedXY.get(i);
            if (column != null) {
                // Both ids are parsed, so "07" and "7" match; an id that is not numeric throws
                // NumberFormatException.
                int tempColumnId = Integer.parseInt(column.getXyID());
                if (tempColumnId == Integer.parseInt(xyEntity.getXyID())) {
                    delID = i;
                    break;
                }
            }
        }
        if(delID != -1) {
            // delID is an int, so List.remove(int) removes by position, not by object.
            ReaderApplication.getInstance().subscribedXY.remove(delID);
        }

    }
}
