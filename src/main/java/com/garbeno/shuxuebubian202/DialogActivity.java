package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Privacy consent, opened on top of CeyanActivity until it is agreed to. Agreeing stores "true"
 * under "yingsiOk" in the "yingsi" preferences, which CeyanActivity reads.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        Button agree = findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("yingsi", MODE_PRIVATE).edit().putString("yingsiOk", "true").apply();
                finish();
            }
        });
    }
}
