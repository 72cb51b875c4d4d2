package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.os.Bundle;

/**
 * The 练习 tab of the course list.
 */
public class LianxiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianxi);
    }
}
