/*
 * Draws one filled circle per page, sized and spaced by IndicatorOptions, and colours the dot at
 * index current with the selected colour. The owner keeps current in step through onPageSelected.
 * After changing the options, the owner calls reset so the view measures again for the new total.
 */
package minomex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page of the promotion pager, the current page's dot in the selected colour. */
public class PlayIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replacing the options does not remeasure or redraw the view; reset does both.
     */
    private IndicatorOptions indicatorOptions = new IndicatorOptions();
    private int current;

    public PlayIndicator(Context context) {
        super(context);
    }

    public PlayIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorOptions(IndicatorOptions indicatorOptions) {
        this.indicatorOptions = indicatorOptions;
    }

    public IndicatorOptions getIndicatorOptions() {
        return indicatorOptions;
    }

    public int getCurrent() {
        return current;
    }

    /** Rebuilds for the options' page count, back at the first page. */
    public void reset() {
        current = 0;
        // requestLayout remeasures for a changed total, and invalidate redraws the dot colours.
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        // Only a redraw is needed here, because the size depends on total and not on the selected
        // page.
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int total = indicatorOptions.total;
        // The width is all the dots plus the gaps between them. For example, total 3, dotSize 10
        // and gap 6 give 3*10 + 2*6 = 42. The max call keeps the gap term at 0 when total is 0.
        float width = total * indicatorOptions.dotSize + Math.max(0, total - 1) * indicatorOptions.gap;
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(indicatorOptions.dotSize), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = indicatorOptions.dotSize / 2f;
        for (int i = 0; i < indicatorOptions.total; i++) {
            paint.setColor(i == current ? indicatorOptions.selectedColor : indicatorOptions.normalColor);
            // Dot i is centred at radius + i*(dotSize + gap) across and at radius down. With
            // dotSize 10 and gap 6, the centres are at 5, 21 and 37.
            canvas.drawCircle(radius + i * (indicatorOptions.dotSize + indicatorOptions.gap), radius, radius, paint);
        }
    }
}
