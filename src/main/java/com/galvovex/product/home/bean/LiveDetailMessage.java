/*
 * Holds the LivingResponse given to the constructor; type is never set here, so it reads 0 until
 * assigned.
 */
package com.galvovex.product.home.bean;

import com.galvovex.product.newsdetail.bean.LivingResponse;

public class LiveDetailMessage {
        public LivingResponse livingResponse;
        public int type;
        public LiveDetailMessage(LivingResponse livingResponse) {
            this.livingResponse=livingResponse;
        }

}
