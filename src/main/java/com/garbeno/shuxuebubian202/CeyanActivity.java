/*
 * Builds a 36-row lesson list from a fixed table, collects the chapter heading rows into a second
 * list, and hands both lists to MyAdapter. Tapping a row opens Zhanshi2Activity with the row's
 * position, title and "yes"/"no" flag as extras. The next screen uses that position as an image
 * index, so the table order must match its image arrays. The three radio buttons switch to other
 * screens, and a stored "yingsiOk" of "false" opens DialogActivity on top at start. Back must be
 * pressed twice within two seconds to finish.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.garbeno.myapplication003.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CeyanActivity extends Activity  {

    /**
     * One map per table row, in table order, holding "itemTitle" and "shengziOr". A map's place in
     * this list matches the row position reported when the row is tapped.
     */
    private List<Map<String, String>> mylist = new ArrayList<Map<String, String>>();
    /**
     * Holds only the heading rows, as the same map objects that are in mylist. Both lists are
     * filled together by setData before the adapter is built.
     */
    private List<Map<String,String >> splitList = new ArrayList<Map<String, String >>();
    private long firstTime =0 ;
    /**
     * Set by the first Back press and cleared by a delayed task two seconds later. A second Back
     * while it is true finishes the screen.
     */
    private boolean mIsExit;

    //全屏
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceyan);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SharedPreferences settings = getSharedPreferences("yingsi", MODE_PRIVATE);
        //获取存储的字符串，初始为默认值
        String yingsi = settings.getString("yingsiOk", "false");
        // A stored "false" and a missing key (which yields the default "false") both start
        // DialogActivity over this screen; any other stored value skips it.
        if( yingsi.equals("false") ){
            Intent intent = new Intent(CeyanActivity.this, DialogActivity.class);
            startActivity(intent);
        }

        final ListView list = findViewById(R.id.MyListView);

        //得到数据
        setData();
        // setData must have run before this line, because the adapter is given both lists as they
        // stand here.
        final MyAdapter adapter = new MyAdapter(this,mylist,splitList);
        list.setAdapter(adapter);



        RadioButton lianxi = findViewById(R.id.radioButton2);
        lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, LianxiActivity.class);
                // With CLEAR_TOP, if the target screen is already in this task, the screens above
                // it are closed, so switching back and forth does not keep growing the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        RadioButton gushi = findViewById(R.id.radioButton3);
        gushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, GushiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        RadioButton about = findViewById(R.id.radioButton4);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CeyanActivity.this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter returning the row maps built in setData.
                Map<String,String> result =(Map<String, String>)parent.getItemAtPosition(position);
                Intent intent = new Intent(CeyanActivity.this,Zhanshi2Activity.class);

                Bundle bundle = new Bundle();
                // The position is sent as text, and Zhanshi2Activity parses it back to index its
                // image array, so position 3 shows that array's fourth image.
                bundle.putCharSequence("kebenNum", ""+position);    //位置号
                String kebenName = result.get("itemTitle");
                bundle.putCharSequence("kebenName", ""+kebenName);  //课本名称
                String shengziOr = result.get("shengziOr");
                // Carries "yes" for lesson rows and "no" for heading rows, taken from the table's
                // third column.
                bundle.putCharSequence("shengziOr", shengziOr);          //是否有生字
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

    }

    private void setData(){
        // Each row is a title, a heading flag and a "yes"/"no" value. Rows with "false" in the
        // second column are chapter headings, and the rows after a heading are its lessons.
        String[][] kebenMulu = {

                { "1 负数", "false", "no" },
                {  "第1课时 负数的意义和读写法", "true", "yes" },
                {  "第2课时 在直线上表示正负数", "true", "yes"},
                { "2 百分数（二）", "false", "no"},
                { "第1课时 折扣 成数", "true", "yes"},

                { "第2课时 税率 利率", "true", "yes"},
                { "第3课时 解决问题", "true", "yes"},
                { "3 圆柱与圆锥", "false", "no"},
                { "1.圆柱（一） 圆柱的认识", "true", "yes"},

                {"1.圆柱（二） 圆柱的表面积", "true", "yes"},
                {"1.圆柱（三） 圆柱的体积", "true", "yes"},
                {  "2.圆锥", "true", "yes"},

                {  "4 比例", "false", "no"},
                { "1.比例的意义和基本性质", "true", "yes"},

                { "2.正比例和反比例1 正比例", "true", "yes"},
                { "2.正比例和反比例2 反比例", "true", "yes"},

                { "3.比例的应用1 比例尺", "true", "yes"},
                { "3.比例的应用2 图形放大缩小", "true", "yes"},
                { "3.比例的应用3 解决问题", "true", "yes"},

                { "5 数学广角-鸽巢问题", "false", "no"},
                { "整理和复习", "true", "yes"},

                { "6 复习 数与代数", "false", "no"},
                { "第1课时 数的认识", "true", "yes"},

                { "第2课时 四则运算", "true", "yes"},
                { "第3课时 解决问题", "true", "yes"},

                { "第4课时 式与方程", "true", "yes"},
                { "第5课时 比和比例", "true", "yes"},

                { "6 复习 图形与几何", "false", "no"},
                { "第1课时 平面图形的认识", "true", "yes"},
                { "第2课时 立体图形的认识", "true", "yes"},
                { "第3课时 图形的运动", "true", "yes"},
                { "第4课时 图形与位置", "true", "yes"},

                { "6 复习 统计 思考 实践", "false", "no"},
                { "统计与概率", "true", "yes"},
                { "数学思考", "true", "yes"},
                { "综合与实践", "true", "yes"}

        };

        // The bound 36 equals the number of table rows. Adding or removing a row needs this bound
        // changed, along with the 36-entry image arrays in the display screens that are indexed by
        // row position.
        for( int i=0; i<36; i++ ){

            Map<String,String> map = new HashMap<String, String>();
            map.put("itemTitle", kebenMulu[i][0]);
            map.put("shengziOr", kebenMulu[i][2]);
            mylist.add(map);
            // Heading rows ("false" in the second column) are added to splitList as well as to
            // mylist.
            if( kebenMulu[i][1]=="false" ){
                splitList.add( map );
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only Back is handled here: the first press shows a hint and sets mIsExit, and a second
        // press within two seconds finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsExit) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出",Toast.LENGTH_SHORT).show();
                mIsExit = true;
                //2秒后重置退出标志
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
        } else {
            // Other keys keep their default handling, and that handling's return value is passed
            // through.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
