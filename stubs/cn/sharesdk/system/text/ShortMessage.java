// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
