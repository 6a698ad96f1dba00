/*
 * Shows the digital newspaper screen as a full-screen activity with no title bar. It puts an
 * EpaperFragment into fragment_content and sets the fragment's "isActivity" argument to true so
 * that the fragment shows its back button.
 */
package com.galvovex.product.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Window;

import com.galvovex.product.R;
import com.galvovex.product.digital.BaseFragmentActivity;

/**
 * 报纸版面对应的activity
 *
 */
public class EpapaerActivity extends BaseFragmentActivity {
    private String tag = "EpapaerActivity";

    private EpaperFragment epaperFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_epaper);
        FragmentManager fm = this.getSupportFragmentManager();
        // After recreation the fragment manager restores the old fragment itself; returning when
        // one is found keeps a second EpaperFragment from being added on top of it.
        if (savedInstanceState != null) {
            epaperFragment = (EpaperFragment) fm.findFragmentById(R.id.fragment_content);
            if (epaperFragment != null) {
                return;
            }
        }
        epaperFragment = new EpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", true);
        epaperFragment.setArguments(bundle);
        Log.i(tag,"onCreate:epaperFragment: "+ epaperFragment);
        fm.beginTransaction().add(R.id.fragment_content, epaperFragment).commit();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed may only pop a back-stack entry that EpaperFragment added; finish()
        // makes one press close the whole screen anyway.
        finish();
        Log.i("EpapaerActivity","onBackPressed");
    }


    @Override
    public void onDestroy() {
        Log.i("EpapaerActivity","onDestroy");
        super.onDestroy();
    }
}
