/*
 * Shows one full-screen image chosen by the "kebenNum" extra, which the user can drag with one
 * finger and pinch-zoom with two. All placement lives in the shared matrix: onCreate fits the
 * image to the screen, centers it, then scales it once more. On each move, onTouch rebuilds the
 * matrix from savedMatrix, and center shifts it toward the screen middle or edges. A check posted
 * to the view's queue snaps the zoom back to 0.81 or 2.5 when it leaves the 0.8 to 2.5 range. The
 * fanhui button and Back both return to CeyanActivity.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Zhanshi2Activity extends Activity implements View.OnTouchListener {
    ImageView displayPhoto;
    Bitmap bitmap;
    /**
     * Current image transform. Every gesture and centering step edits this object, and it reaches
     * the view through setImageMatrix.
     */
    Matrix matrix = new Matrix();
    /**
     * Largest scale at which the whole bitmap fits the screen, set by defaultZoom.
     */
    float defaultScale;
    DisplayMetrics displayMetrics;

    /**
     * 36 images in list-row order: entry i is shown for kebenNum i, so the array's length and
     * order must match the table in CeyanActivity.
     */
    int[] xiangjie = new int[]{

            R.mipmap.xiangjie_a1,   R.mipmap.xiangjie_a2,   R.mipmap.xiangjie_a3,
            R.mipmap.xiangjie_a4,   R.mipmap.xiangjie_a5,   R.mipmap.xiangjie_a6,
            R.mipmap.xiangjie_a7,   R.mipmap.xiangjie_a8,   R.mipmap.xiangjie_a9,
            R.mipmap.xiangjie_a10,  R.mipmap.xiangjie_a11,  R.mipmap.xiangjie_a12,
            R.mipmap.xiangjie_a13,  R.mipmap.xiangjie_a14,  R.mipmap.xiangjie_a15,
            R.mipmap.xiangjie_a16,  R.mipmap.xiangjie_a17,  R.mipmap.xiangjie_a18,
            R.mipmap.xiangjie_a19,  R.mipmap.xiangjie_a20,  R.mipmap.xiangjie_a21,
            R.mipmap.xiangjie_a22,  R.mipmap.xiangjie_a23,  R.mipmap.xiangjie_a24,
            R.mipmap.xiangjie_a25,  R.mipmap.xiangjie_a26,  R.mipmap.xiangjie_a27,
            R.mipmap.xiangjie_a28,  R.mipmap.xiangjie_a29,  R.mipmap.xiangjie_a30,
            R.mipmap.xiangjie_a31,  R.mipmap.xiangjie_a32,  R.mipmap.xiangjie_a33,
            R.mipmap.xiangjie_a34,  R.mipmap.xiangjie_a35,  R.mipmap.xiangjie_a36

    };


    //拖动与缩放状态
    Matrix savedMatrix = new Matrix();
    /**
     * Finger position at ACTION_DOWN; drag offsets are measured from this point.
     */
    PointF start = new PointF();
    /**
     * Midpoint between the two fingers when zoom starts, used as the pivot for every zoom step and
     * for the snap-back.
     */
    PointF mid = new PointF();
    /**
     * NONE, DRAG or ZOOM. It decides what ACTION_MOVE does and is reset to NONE on finger up and
     * after a snap-back.
     */
    int mode = NONE;
    /**
     * Finger spacing when the zoom started; each move scales by the new spacing divided by this
     * value.
     */
    float dist = 1f;
    final static int NONE = 0;
    final static int DRAG = 1;
    final static int ZOOM = 2;
    /**
     * Scale read back from the view's matrix inside the posted zoom check.
     */
    float scaleX = 0;
    float scaleY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanshi2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Position text from the list screen, parsed to an int and used directly as the index into
        // xiangjie.
        String picNum = bundle.getString("kebenNum");
        String kebenName = bundle.getString("kebenName");

        TextView kebenNameXml = findViewById(R.id.kebenName);
        kebenNameXml.setText(kebenName);

        displayPhoto= findViewById(R.id.displayPhoto);

        bitmap= BitmapFactory.decodeResource(getResources(), xiangjie[Integer.parseInt(picNum)]);

        displayPhoto.setImageBitmap(bitmap);
        displayPhoto.setOnTouchListener(this);

        displayMetrics=new DisplayMetrics();

        // displayMetrics must be filled before defaultZoom and center, since both read its pixel
        // sizes.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The order matters: scale to fit first, then center the scaled bounds, then hand the
        // matrix to the view.
        defaultZoom();
        center(true, true);
        displayPhoto.setImageMatrix(matrix);

        //使图片初始紧凑显示
        Display display = getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        int y = display.getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏宽
        int screenHeight = dm.heightPixels;//屏高

        int imgH = 3000;  //固定图像高度
        int dispH = 1400;
        // Extra scale applied after fitting: twice the bitmap height over 3000, times 1400 over
        // the screen height. A 3000-pixel-high bitmap on a 1400-pixel screen gives 2 × 1 × 1 = 2,
        // and on a 2800-pixel screen it gives 1.
        float scale = (2f*bitmap.getHeight()/imgH) * ( (float)dispH/screenHeight );

        // The pivot is the display's horizontal middle at y = 0, so the extra scaling spreads out
        // from the top-center of the screen.
        matrix.postScale(scale, scale, x/2,0);

        displayPhoto.setImageMatrix(matrix);


        Button fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Zhanshi2Activity.this, CeyanActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to the existing CeyanActivity in the task
                // instead of creating a new list screen, closing this screen and any others above
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer-index bits, so the second finger's down and up events match
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                // The drag starts from a copy of the matrix, so each move applies the total offset
                // from start rather than adding offsets step by step.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // dist is stored even when the fingers are close together, but only a spacing over
                // 10 pixels switches to ZOOM. A tiny starting spacing would make newDist/dist very
                // large.
                dist = space2Point(event);
                if(space2Point(event)>10f){
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a finger still down does nothing until all
                // fingers lift and a new ACTION_DOWN arrives.
                mode=NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if(mode == DRAG){
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x,
                            event.getY() - start.y);
                }else if(mode ==ZOOM){
                    float newDist = space2Point(event);
                    if(newDist>10){
                        // The range check is posted, so it runs after this event is handled and
                        // reads the matrix the view reports then. Its change to matrix reaches the
                        // view with the next touch event's setImageMatrix.
                        displayPhoto.post(new Runnable() {
                            @Override
                            public void run() {
                                Matrix m = displayPhoto.getImageMatrix();
                                float[] values = new float[9];
                                m.getValues(values);

                                scaleX = values[Matrix.MSCALE_X];
                                scaleY = values[Matrix.MSCALE_Y];
                                //缩放比例小于0.8时，回弹到0.81
                                if( scaleX<0.8f ){
                                    mode = NONE;
                                    // Snap-back factor: with scaleX 0.5, dis = 0.81 / 0.5 = 1.62,
                                    // which brings the scale to 0.81 around the pinch midpoint.
                                    // Mode NONE stops further zoom until a new second finger
                                    // lands.
                                    float dis = 0.81f/scaleX;
                                    matrix.postScale(dis, dis, mid.x, mid.y);
                                    //缩放比例大于2.5时，限制为2.5
                                }else if( scaleX>2.5f ){
                                    mode = NONE;
                                    // Same snap for the upper bound: scaleX 4 gives dis = 2.5 / 4
                                    // = 0.625, which brings the scale down to 2.5.
                                    float dis = 2.5f/scaleX;
                                    matrix.postScale(dis, dis, mid.x, mid.y);
                                }

                            }

                        });

                        matrix.set(savedMatrix);
                        // Ratio of the current spacing to the starting spacing: fingers that began
                        // 200 pixels apart and are now 300 apart scale the saved matrix by 1.5.
                        float tScale = newDist/dist;
                        matrix.postScale(tScale, tScale, mid.x, mid.y);
                    }
                }
                break;
        }
        displayPhoto.setImageMatrix(matrix);
        center(true, true);
        // Returning true claims the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }

    // 初始化,按屏幕大小缩放图片
    private void defaultZoom() {
        // Takes the smaller of the width and height ratios so the whole bitmap fits. A 1000×3000
        // bitmap on a 1080×2340 screen gets min(1.08, 0.78) = 0.78.
        defaultScale = Math.min((float) displayMetrics.widthPixels
                        / bitmap.getWidth(),
                (float) displayMetrics.heightPixels
                        / bitmap.getHeight());

        // postScale with no pivot scales around the origin, so the top-left corner stays at 0,0
        // until center moves it.
        matrix.postScale(defaultScale, defaultScale);

    }

    /**
     * 图片小于屏幕时居中，大于屏幕时贴紧边缘
     */
    protected void center(boolean horizontal, boolean vertical) {
        // Works on a copy so that mapping the bitmap bounds does not touch matrix; only the final
        // postTranslate changes it.
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, bitmap.getWidth(),bitmap.getHeight());
        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        if (vertical) {
            int screenHeight = displayMetrics.heightPixels;
            if (height < screenHeight) {
                // Example: an image 1000 pixels high with its top at 200 on a 2340-pixel screen
                // gets deltaY = 670 - 200 = 470, leaving equal 670-pixel gaps above and below.
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                // An image taller than the screen is pulled up when a gap shows at the top, or
                // pushed down when a gap shows at the bottom. When it already covers the full
                // height, deltaY stays 0.
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = displayPhoto.getHeight() - rect.bottom;
            }
        }

        if (horizontal) {
            int screenWidth = displayMetrics.widthPixels;
            if (width < screenWidth) {
                // Horizontal counterpart: a 500-pixel-wide image with its left edge at 100 on a
                // 1080-pixel screen gets deltaX = 290 - 100 = 190.
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * These are fields rather than locals so their values survive from one space2Point call to the
     * next.
     */
    float distanceX,distanceY;
    /**
     * 计算两点之间的距离
     */
    private float space2Point(MotionEvent event) {
        try{
            // Uses pointers 0 and 1 only. Fingers 30 pixels apart on x and 40 apart on y give a
            // result of 50.
            distanceX = event.getX(0) - event.getX(1);
            distanceY = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        }catch(Exception e){
            //取不到第二个触点时沿用上次的距离
            return (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);
        }
    }

    /**
     * 计算两点之间的中点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sums the first two pointer positions and halves them. The result is written into the
        // PointF passed in, which here is the shared mid.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Back returns to the CeyanActivity in the task, closing the screens above it.
                // Returning true consumes the key.
                Intent intent = new Intent(this,CeyanActivity.class);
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
