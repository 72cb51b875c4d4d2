package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.os.Bundle;

/**
 * The 关于 tab of the course list.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
