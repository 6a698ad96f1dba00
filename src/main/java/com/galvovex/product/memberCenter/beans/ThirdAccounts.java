/*
 * Holds per-provider bound-account records whose field names match Account's PROVIDER_ constants;
 * each nested record class carries an oid and a nickname.
 */
package com.galvovex.product.memberCenter.beans;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ThirdAccounts {
    public QQAccount tencent_QQ;
    public WechatAccount tencent_wechat;
    public SinaWeibo sina_weibo;

    public class QQAccount{
        public String oid;
        public String nickname;
    }
    public class WechatAccount{
        public String oid;
        public String nickname;
    }
    public class SinaWeiboAccount{
        public String oid;
        public String nickname;
    }

}
