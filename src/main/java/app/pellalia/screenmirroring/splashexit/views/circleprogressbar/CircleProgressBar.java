/*
 * Draws a circular progress indicator: a grey full ring, a blue arc over it that sweeps clockwise
 * from the top in proportion to progress out of 100, and a centred label. The label comes from the
 * optional ProgressFormatter on each setProgress call and stays until the next call.
 */
package app.pellalia.screenmirroring.splashexit.views.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to progress/max, with the formatter's text in its middle. */
public class CircleProgressBar extends View {
    /**
     * A fixed maximum, used for the sweep angle and passed to the formatter.
     */
    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private ProgressFormatter progressFormatter;
    private CharSequence text = "";
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels, so this is 8 dp; at a density of 2 it is 16 px.
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(0xFF546E7A);
        // Copies style, stroke width and flags from the track, so only the colour differs.
        progressPaint.set(trackPaint);
        progressPaint.setColor(0xFF4FC3F7);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
    }

    /** Runs the formatter on each change, so that its owner can act on the progress it is given. */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressFormatter != null) {
            text = progressFormatter.format(progress, MAX);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(ring, trackPaint);
        // At progress 25 the sweep is 360 * 25 / 100 = 90 degrees, from -90 (the top) round to 0
        // (the right).
        canvas.drawArc(ring, -90, 360f * progress / MAX, false, progressPaint);
        // Centres the text vertically: ascent is negative, so the baseline lands half the glyph
        // height below the middle.
        float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
        canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
    }

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }
}
