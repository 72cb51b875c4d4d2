/*
 * Shows the daan image for the list position passed in the extras, under the title. A tab bar
 * switches to the matching Zhanshi1Activity or Zhanshi2Activity page. Switching forwards the same
 * three extras and finishes this screen, so the tab pages replace one another instead of stacking
 * up. When shengziOr is "no", the child at index 2 of the tab bar is removed before the listener
 * is attached. The fanhui button and Back return to CeyanActivity.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

public class Zhanshi3Activity extends Activity {
    ImageView displayPhoto;
    Bitmap bitmap;

    /**
     * Indexed by kebenNum like xiangjie in Zhanshi2Activity: 36 entries in list-row order.
     */
    int[] daan = new int[]{

            R.mipmap.daan_a1,   R.mipmap.daan_a2,   R.mipmap.daan_a3,
            R.mipmap.daan_a4,   R.mipmap.daan_a5,   R.mipmap.daan_a6,
            R.mipmap.daan_a7,   R.mipmap.daan_a8,   R.mipmap.daan_a9,
            R.mipmap.daan_a10,  R.mipmap.daan_a11,  R.mipmap.daan_a12,
            R.mipmap.daan_a13,  R.mipmap.daan_a14,  R.mipmap.daan_a15,
            R.mipmap.daan_a16,  R.mipmap.daan_a17,  R.mipmap.daan_a18,
            R.mipmap.daan_a19,  R.mipmap.daan_a20,  R.mipmap.daan_a21,
            R.mipmap.daan_a22,  R.mipmap.daan_a23,  R.mipmap.daan_a24,
            R.mipmap.daan_a25,  R.mipmap.daan_a26,  R.mipmap.daan_a27,
            R.mipmap.daan_a28,  R.mipmap.daan_a29,  R.mipmap.daan_a30,
            R.mipmap.daan_a31,  R.mipmap.daan_a32,  R.mipmap.daan_a33,
            R.mipmap.daan_a34,  R.mipmap.daan_a35,  R.mipmap.daan_a36

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanshi3);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // These are final so the tab listener can forward them. shengziOr must not be null, since
        // equals is called on it below.
        final String kebenNum = bundle.getString("kebenNum");
        final String kebenName = bundle.getString("kebenName");
        final String shengziOr = bundle.getString("shengziOr");

        TextView kebenNameXml = findViewById(R.id.kebenName);
        kebenNameXml.setText(kebenName);

        displayPhoto = findViewById(R.id.displayPhoto);

        // The resource id goes straight to the view, so no Bitmap is decoded here and no drag or
        // zoom is set up.
        displayPhoto.setImageResource(daan[Integer.parseInt(kebenNum) ]);


        Button fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Zhanshi3Activity.this,CeyanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });


        AlphaTabsIndicator mAlphaTabsIndicator = findViewById(R.id.alphaIndicator);
        if( shengziOr.equals("no") ){
            // For heading rows ("no") the indicator's third child is removed; with "yes" every
            // child stays.
            mAlphaTabsIndicator.removeViewAt(2);
        }
        mAlphaTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {

                // Only tabs 0 and 1 lead anywhere; any other tab number falls through both checks
                // and does nothing.
                if (tabNum == 0) {
                    Intent intent = new Intent(Zhanshi3Activity.this,Zhanshi1Activity.class);
                    Bundle bundle = new Bundle();

                    // The ""+ prefix turns each value into text, so a missing value would be
                    // stored as "null" rather than null.
                    bundle.putCharSequence("kebenNum", ""+kebenNum);    //位置号
                    bundle.putCharSequence("kebenName", ""+kebenName);  //课本名称
                    bundle.putCharSequence("shengziOr", ""+shengziOr);  //是否存在生字释义
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing here means each tab tap swaps pages instead of adding one more
                    // screen per tap.
                    finish();
                }

                if (tabNum == 1) {
                    Intent intent = new Intent(Zhanshi3Activity.this,Zhanshi2Activity.class);
                    Bundle bundle = new Bundle();

                    bundle.putCharSequence("kebenNum", ""+kebenNum);    //位置号
                    bundle.putCharSequence("kebenName", ""+kebenName);  //课本名称
                    bundle.putCharSequence("shengziOr", ""+shengziOr);  //是否存在生字释义
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Marks tab 2 as current after the listener is attached. The listener has no branch for 2,
        // so even if this call reports a selection, nothing is opened.
        mAlphaTabsIndicator.setTabCurrenItem(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back returns to the CeyanActivity in the task, closing the screens above it.
                Intent intent = new Intent(this, CeyanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            default:
                // Other keys keep their default handling.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
