package com.teldavia.fca.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.teldavia.fca.R;
import com.teldavia.fca.interfaces.ProgressListener;

/**
 * Ring drawn around a command button while its request runs: the arc grows one step a second. The run lasts
 * longer than the status polling of SuccessHandler/TimerHandler (first poll about 30 s after the request, the
 * last at 195 s, the timeout at 210 s), so a status or timeout normally stops it first. Progress is 0 when idle.
 */
public class DonutProgress extends View {

    /**
     * One tick a second, so a full run lasts 240 s, and the half-way point DELAY_AT is 120 s.
     */
    private static final int MAX = 240;
    private static final int DELAY_AT = MAX / 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Handler handler = new Handler();
    private int progress;
    private int type;
    /**
     * Counts started runs, so the end of a run can tell whether the listener started another.
     */
    private int starts;
    private boolean notifyDelay;
    private ProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setProgress(progress + 1);
            // Reported once, at 120 s, and only when requested.
            if (notifyDelay && progress == DELAY_AT) {
                listener.onDelay(type);
            }
            if (progress < MAX) {
                handler.postDelayed(this, 1000);
            } else {
                // Taken before the callback and compared after it.
                int run = starts;
                listener.onFinished(type);
                // The listener may have started a new run.
                if (run == starts) {
                    stopProgress();
                }
            }
        }
    };

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.progress_dark_blue));
    }

    /**
     * Starts a run for the given request type; onDelay is reported half way when notifyDelay is set, and
     * onFinished at the end.
     */
    public void startProgress(int type, boolean notifyDelay, ProgressListener listener) {
        // Drops any pending tick, so two runs never tick at once.
        removeHandlers();
        this.type = type;
        this.notifyDelay = notifyDelay;
        this.listener = listener;
        starts++;
        // Starts at 1 rather than 0, so the arc is drawn at once; onDraw draws nothing at 0.
        setProgress(1);
        handler.postDelayed(tick, 1000);
    }

    public void stopProgress() {
        removeHandlers();
        setProgress(0);
    }

    public void removeHandlers() {
        handler.removeCallbacks(tick);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // Inset by half the stroke, so the ring is not clipped at the view's edges.
            float inset = paint.getStrokeWidth() / 2;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // The arc starts at 12 o'clock (-90°) and sweeps clockwise. For example, progress 60
            // gives 360 × 60 / 240 = 90°.
            canvas.drawArc(bounds, -90, 360f * progress / MAX, false, paint);
        }
    }
}
