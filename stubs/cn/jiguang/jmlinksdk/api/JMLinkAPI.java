// Stand-in for the JMLink deep-link SDK (cn.jiguang.jmlinksdk.api.JMLinkAPI), which no registry
// serves. It opens no links; nothing registers handlers, so unregistering has nothing to release.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;

public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();

    private Context context;

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void unregisterDefault() {
    }

    public void unregister(String key) {
    }
}
