/*
 * Inherits all behavior from the push SDK's PushService and adds no members.
 */
package com.galvovex.product.push;

import com.igexin.sdk.PushService;

public class MyGetuiService extends PushService {


}
