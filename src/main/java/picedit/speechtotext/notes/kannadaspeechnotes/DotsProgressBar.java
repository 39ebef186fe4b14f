/*
 * Draws a row of dots, one dark and the rest pale, and animates which dot is dark. A Handler keeps
 * running DotTicker, which moves activeIndex, calls invalidate so onDraw repaints, and then
 * reposts itself. restart resets the sweep, and detaching from the window stops it. onMeasure
 * fixes the height and keeps the width that onDraw centres the row in.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
    private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private Handler handler = new Handler();
    private int activeIndex = 0;
    private int dotSpacing = 7;
    private int dotCount = 6;
    private int viewWidth;
    private int viewHeight;
    /**
     * Sweep direction, +1 rightward or -1 leftward; DotTicker flips it at each end.
     */
    private int step = 1;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }
    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }
    public DotsProgressBar(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        dotRadius = 8;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.parseColor("#000000"));
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#F0E8D0"));

        // The animation begins as soon as the view is constructed, before it is attached or
        // measured.
        restart();
    }

    public void restart() {
        // Set to -1 so the next tick lands on dot 0 while step is +1; if step is -1, the result -2
        // falls into the below-zero branch and becomes dot 1.
        activeIndex = -1;
        handler.removeCallbacks(animator);
        handler.post(animator);
    }

    private Runnable animator =  new DotTicker();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With width 200, radius 8, six dots and spacing 7 this gives (200 - 96 - 35) / 2 = 34.5,
        // and each later dot is 23 px further right.
        float cx = (viewWidth - dotRadius * 2 * dotCount - dotSpacing * (dotCount - 1)) / 2f;
        float cy = viewHeight / 2;

        for (int i = 0; i < dotCount; i++) {
            canvas.drawCircle(cx, cy, dotRadius,
                    ((i == activeIndex) ? activePaint : inactivePaint));
            cx += dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; with radius 8 and no padding the view is 16 px tall.
        viewHeight = ((int) dotRadius * 2) + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(animator);
    }

    // Moves the highlighted dot back and forth across the row every 300 ms.
    class DotTicker implements Runnable {
        @Override
        public void run(){
            activeIndex += step;

            // With six dots the order is 0 to 5, then 4 down to 0, then 1 upward again; with a
            // single dot, dotCount - 2 is negative and it stays on dot 0.
            if(activeIndex < 0) {
                activeIndex = 1;
                step = 1;
            }else if (activeIndex > dotCount -1) {
                if((dotCount - 2) >= 0) {
                    activeIndex = dotCount - 2;
                    step = -1;
                }else{
                    activeIndex = 0;
                    step = 1;
                }
            }

            invalidate();
            handler.postDelayed(animator, 300);
        }
    }
}
