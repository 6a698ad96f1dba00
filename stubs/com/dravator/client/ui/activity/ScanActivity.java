// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
// The code scanner. There is no camera scanner here: it closes at once with RESULT_CANCELED and
// no KEY_RESULT.
package com.dravator.client.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class ScanActivity extends Activity {
    public static final String KEY_RESULT = "KEY_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
