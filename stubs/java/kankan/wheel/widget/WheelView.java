// Stand-in for the android-wheel library (kankan.wheel.widget), which no registry serves: a
// vertical picker drawing the visible items' text around the current one, which sits highlighted
// in the middle. A vertical drag moves the current item one step per item height, telling the
// changing listeners at each step; on release the wheel rests on the current item.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private static final int TEXT_SIZE_SP = 18;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint;
    private final Paint bandPaint = new Paint();
    private final int itemHeight;
    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    // Finger movement not yet turned into item steps, kept within half an item height.
    private float dragOffset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(0xFF888888);
        currentPaint = new Paint(itemPaint);
        currentPaint.setColor(0xFF000000);
        currentPaint.setFakeBoldText(true);
        bandPaint.setColor(0x1A000000);
        itemHeight = Math.round(textSize * 2);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** Shows the adapter's items; the current index is kept, as in the library. */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        requestLayout();
        invalidate();
    }

    /** Number of items the wheel's height makes room for when not fixed by the layout. */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the index when the adapter has it and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()
                || index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        if (viewAdapter != null) {
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                textWidth = Math.max(textWidth, currentPaint.measureText(
                        viewAdapter.getItemText(i).toString()));
            }
        }
        int width = Math.round(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f,
                bandPaint);
        if (viewAdapter == null) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = itemPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }
            // Draws each item's text with this view's own paints, where android-wheel asks the
            // adapter for a view per item and lays those views out, so the adapter's styling plays
            // no part here.
            float y = centerY + (i - currentItem) * itemHeight + dragOffset + baselineShift;
            canvas.drawText(viewAdapter.getItemText(i).toString(), centerX, y,
                    i == currentItem ? currentPaint : itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the earlier items to the middle, dragging up the later ones.
                while (dragOffset > itemHeight / 2f && currentItem > 0) {
                    dragOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (dragOffset < -itemHeight / 2f
                        && currentItem < viewAdapter.getItemsCount() - 1) {
                    dragOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling here: the wheel stops at once, where android-wheel's scroller keeps it
                // turning after a quick release and then settles it onto an item.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
