// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    @Override
    public String getName() {
        return NAME;
    }
}
