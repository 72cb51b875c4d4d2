/*
 * Shows one lesson's textbook page. onCreate reads the lesson number, name and a yes/no flag from
 * the intent extras, then sets the title and the picture picked by the number. It also wires the
 * return button and the tab strip. Choosing tab 1 or 2 starts the matching lesson screen with the
 * same three extras and finishes this one. The return button and the back key both bring the
 * course list forward instead of stacking screens.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

/**
 * Shows the textbook image for the lesson and offers tabs to the other two lesson screens, passing
 * along the same three extras.
 */
public class Zhanshi1Activity extends Activity {
    ImageView displayPhoto;

    /**
     * Indexed by the zero-based lesson number, so "4" shows keben_a5. It holds 36 entries, one per
     * course list row.
     */
    int[] keben = new int[]{

            R.mipmap.keben_a1,   R.mipmap.keben_a2,   R.mipmap.keben_a3,
            R.mipmap.keben_a4,   R.mipmap.keben_a5,   R.mipmap.keben_a6,
            R.mipmap.keben_a7,   R.mipmap.keben_a8,   R.mipmap.keben_a9,
            R.mipmap.keben_a10,  R.mipmap.keben_a11,  R.mipmap.keben_a12,
            R.mipmap.keben_a13,  R.mipmap.keben_a14,  R.mipmap.keben_a15,
            R.mipmap.keben_a16,  R.mipmap.keben_a17,  R.mipmap.keben_a18,
            R.mipmap.keben_a19,  R.mipmap.keben_a20,  R.mipmap.keben_a21,
            R.mipmap.keben_a22,  R.mipmap.keben_a23,  R.mipmap.keben_a24,
            R.mipmap.keben_a25,  R.mipmap.keben_a26,  R.mipmap.keben_a27,
            R.mipmap.keben_a28,  R.mipmap.keben_a29,  R.mipmap.keben_a30,
            R.mipmap.keben_a31,  R.mipmap.keben_a32,  R.mipmap.keben_a33,
            R.mipmap.keben_a34,  R.mipmap.keben_a35,  R.mipmap.keben_a36

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanshi1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getIntent().getExtras();
        // All three extras must be present, because getExtras and shengziOr are used without null
        // checks.
        final String kebenNum = bundle.getString("kebenNum");
        final String kebenName = bundle.getString("kebenName");
        final String shengziOr = bundle.getString("shengziOr");

        TextView kebenNameXml = findViewById(R.id.kebenName);
        kebenNameXml.setText(kebenName);

        displayPhoto = findViewById(R.id.displayPhoto);
        // The number must parse as an int from 0 to 35, or parseInt or the array index throws.
        displayPhoto.setImageResource(keben[Integer.parseInt(kebenNum) ]);


        Button fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses the list already in the task and drops the
                // screens above it, rather than making a new list.
                startActivity(new Intent(Zhanshi1Activity.this,CeyanActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });


        AlphaTabsIndicator mAlphaTabsIndicator = findViewById(R.id.alphaIndicator);
        // Removing the third tab must come before the listener is set, because the listener is
        // attached only to the children present at that time. After this, only tabs 0 and 1 exist.
        if( shengziOr.equals("no") ){
            mAlphaTabsIndicator.removeViewAt(2);
        }
        mAlphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                // Tab 0 is this screen, so only tabs 1 and 2 start an activity.
                if (tabNum == 0) {
                    return;
                }
                Intent intent = new Intent(Zhanshi1Activity.this,
                        tabNum == 1 ? Zhanshi2Activity.class : Zhanshi3Activity.class);
                Bundle bundle = new Bundle();

                bundle.putCharSequence("kebenNum", ""+kebenNum);    //位置号
                bundle.putCharSequence("kebenName", ""+kebenName);  //课本名称
                bundle.putCharSequence("shengziOr", ""+shengziOr);  //是否存在生字释义
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here keeps a single lesson screen in the task while the user switches
                // tabs.
                finish();
            }
        });
        // Marks tab 0 as selected at full opacity and fades the others, matching the screen shown.
        mAlphaTabsIndicator.setTabCurrenItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CeyanActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
