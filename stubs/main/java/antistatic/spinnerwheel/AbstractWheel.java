package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the antistatic spinnerwheel UI library (not served by any package registry).
 * A plain wheel: it holds a list of words, draws the current one, and a tap turns it on by one.
 * setCurrentItem tells the changed listeners whenever the current item changes.
 */
public abstract class AbstractWheel extends View {

    private String[] items = new String[0];
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /** The words the wheel shows, one per position. */
    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        if (currentItem >= this.items.length) currentItem = 0;
        requestLayout();
        invalidate();
    }

    public String[] getItems() {
        return items;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Turns the wheel to the given position; positions outside the items are ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= items.length || index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changedListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    /** A tap turns the wheel on by one, back to the first item after the last. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (items.length > 0) setCurrentItem((currentItem + 1) % items.length);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) widest = Math.max(widest, textPaint.measureText(item));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int w = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil((fm.descent - fm.ascent) * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(items[currentItem], getWidth() / 2f, y, textPaint);
    }
}
