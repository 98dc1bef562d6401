/*
 * Draws a bar chart of UsageStats items, one column per item, each with a date label under it and
 * a bar whose height is the item's used time or screen-off time as a fraction of 86400 seconds.
 * Colours come from styled attributes read in the constructor, and setList and setDisplayMode
 * store data and request a redraw. onLayout caches the view size that onDraw and onTouchEvent
 * read. onDraw resets the first-column positions and steps them one column per item, while
 * onTouchEvent maps a tap to a column, keeps at most one selected index and reports it to the
 * listener.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norvarel.open.framework.common.data.model.UsageStats;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChartView extends View {
    /**
     * Shared by all instances; when non-null, each method passes its arguments here first and
     * skips its own body if the result is handled and callOriginal is false.
     */
    public static MethodTrampoline sMethodTrampoline;

    private int selectedColor;

    private Paint labelPaint;
    private Paint barPaint;
    private Paint gridPaint;
    private Paint baselinePaint;
    private Rect textBounds;

    //柱状图linearGradient渐变颜色
    private int gradientStartColor;
    private int gradientEndColor;

    /**
     * Horizontal centre of the current label; onDraw starts it at half a column and adds one
     * column width per item.
     */
    private int labelX;
    /**
     * Left edge of the current bar, half a bar width left of the column centre so the bar sits
     * centred under its label; onDraw also uses it as the left and right inset of the axis and
     * grid lines.
     */
    private int barLeft;
    private int barWidth;

    private List<UsageStats> items = new ArrayList<>();

    private int displayMode; //显示模式，默认0，显示使用时长，1显示黑屏时长
    private int gridColor;
    private int labelColor;

    private int axisColor;
    private int lastIndex = 1000;
    private int selectedIndex = -1;
    /**
     * onTouchEvent clears this list before each add, so it holds at most one index, and onDraw
     * paints that column flat in selectedColor.
     */
    private List<Integer> selectedIndices = new ArrayList<>();


    private OnItemClickListener listener;
    /**
     * Cached in onLayout; onDraw uses them for the baseline and line ends and onTouchEvent for the
     * hit areas, so both read zero until the first layout.
     */
    private int height;
    private int width;


    private int itemCount = 0;
    /**
     * Height in dp of the strip reserved under the baseline for the date labels.
     */
    private int bottomPadding = 40;


    public SingleChartView(Context context) {
        this(context, null);
    }

    public SingleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The switch below matches attribute indices against fixed positions in
        // R.styleable.MyChartView, so reordering that styleable changes which field each colour
        // lands in; an attribute that is not set leaves its field at 0, a fully transparent
        // colour.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyChartView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // 按MyChartView属性下标读取颜色
            switch (attr) {
                case 0:
                    gridColor = a.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    gradientEndColor = a.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    gradientStartColor = a.getColor(attr, Color.BLACK);
                    break;
                case 5:
                    selectedColor = a.getColor(attr, Color.BLACK);
                    break;
                case 7:
                    labelColor = a.getColor(attr, Color.BLACK);
                    break;
                case 8:
                    axisColor = a.getColor(attr, Color.BLACK);
                    break;
                default:
                    bringToFront();
            }
        }
        a.recycle();
        // Paints must exist before the first onDraw; their colours are applied at draw time, not
        // here.
        initPaints();
    }

    public void setList(List<UsageStats> items) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 611, this, new Object[]{items}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // items must not be null because its size is read directly; the reference is kept, so
        // itemCount stays at the size read here even if the list changes later.
        this.items = items;
        itemCount = items.size();
        barWidth = ScreenUtils.dp2px(getContext(), 15F);
        // Returning on an empty list avoids a division by zero in the position formulas below.
        if (itemCount == 0) {
            return;
        }
        // Before the first layout getWidth() is 0, so these come out as 0 and are recomputed in
        // onLayout and onDraw; with width 1000 and 5 items labelX is 100.
        labelX = getWidth() / (itemCount * 2);
        barLeft = getWidth() / (itemCount * 2) - barWidth / 2;
        invalidate();
    }

    /**
     * 0 draws used time and 1 draws screen-off time; any other value leaves every bar at zero
     * height.
     */
    public void setDisplayMode(int displayMode) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 612, this, new Object[]{displayMode}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.displayMode = displayMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 613, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int finalWidth, finalHeight;
        // Only an EXACTLY spec is used as given; AT_MOST and UNSPECIFIED take half the offered
        // size, so an AT_MOST width of 1080 px measures 540 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            finalWidth = widthSize;
        } else {
            finalWidth = widthSize * 1 / 2;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            finalHeight = heightSize;
        } else {
            finalHeight = heightSize * 1 / 2;
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 614, this, new Object[]{Boolean.valueOf(changed), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        if (itemCount == 0) {
            return;
        }

        // Same first-column positions as in setList, recomputed now that the real width is known.
        labelX = getWidth() / (itemCount * 2);
        barWidth = ScreenUtils.dp2px(getContext(), 15F);
        barLeft = getWidth() / (itemCount * 2) - barWidth / 2;

        Log.i("SingleChartView", "onLayout mHeight" + height);

    }

    private void initPaints() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 615, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        baselinePaint = new Paint();
        gridPaint = new Paint();
        // Both line paints get a 0.5 dp stroke; the label paint's size and alignment are set
        // during each draw.
        baselinePaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 0.5F));
        gridPaint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 0.5F));
        textBounds = new Rect();
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 616, this, new Object[]{Boolean.valueOf(hasWindowFocus)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        super.onWindowFocusChanged(hasWindowFocus);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 617, this, new Object[]{Integer.valueOf(visibility)}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        super.onWindowVisibilityChanged(visibility);
        // Sets the first-column positions for the current width.
        if (visibility == View.VISIBLE && itemCount > 0) {
            barWidth = ScreenUtils.dp2px(getContext(), 15F);

            labelX = getWidth() / (itemCount * 2);
            barLeft = getWidth() / (itemCount * 2) - barWidth / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(4, 618, this, new Object[]{canvas}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        super.onDraw(canvas);
        // labelX and barLeft step one column per item below, so each draw starts them at the
        // first column.
        if (itemCount > 0) {
            labelX = getWidth() / (itemCount * 2);
            barLeft = getWidth() / (itemCount * 2) - barWidth / 2;
        }

        // Example: a height of 600 px with 40 dp equal to 120 px gives baseline 480, so the grid
        // lines below fall at 360, 240, 120 and 0.
        int baseline = height - ScreenUtils.dp2px(getContext(), bottomPadding);

        baselinePaint.setColor(axisColor);
        // The axis and grid lines run from the first bar's left edge to the same inset on the
        // right, so they span the bars at both ends.
        canvas.drawLine(barLeft, baseline, width - barLeft, baseline, baselinePaint);

        gridPaint.setColor(gridColor);
        canvas.drawLine(barLeft, (float) (baseline * 0.75), width - barLeft, (float) (baseline * 0.75), gridPaint);
        canvas.drawLine(barLeft, (float) (baseline * 0.5), width - barLeft, (float) (baseline * 0.5), gridPaint);
        canvas.drawLine(barLeft, (float) (baseline * 0.25), width - barLeft, (float) (baseline * 0.25), gridPaint);
        canvas.drawLine(barLeft, 0, width - barLeft, 0, gridPaint);

        labelPaint.setColor(labelColor);
        for (int i = 0; i < itemCount; i++) {
            labelPaint.setTextSize(ScreenUtils.sp2px(getContext(), 12F));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.getTextBounds(items.get(i).getDateLabel(), 0, items.get(i).getDateLabel().length(), textBounds);
            // The text is centred on labelX, and its baseline sits half the text height below the
            // middle of the bottom strip, which centres the label vertically in that strip.
            canvas.drawText(items.get(i).getDateLabel(), labelX,
                    height - ScreenUtils.dp2px(getContext(), bottomPadding / 2) + textBounds.height() * 1 / 2, labelPaint);
            // The column step is integer division; with width 1000 and 3 items each step is 333,
            // so the columns drift slightly left of the exact thirds.
            labelX += getWidth() / itemCount;
        }

        for (int i = 0; i < itemCount; i++) {
            barPaint.setStyle(Paint.Style.FILL);
            float barHeight = 0f;
            if (displayMode == 0) {
                // Bar height is a fraction of the baseline height: 43200 seconds gives 0.5 and
                // reaches the middle grid line; mode 1 measures the screen-off time the same way.
                barHeight = (float) items.get(i).getUsedTime() / (float) 86400;//天对应秒的值
            } else if (displayMode == 1) {
                barHeight = (float) items.get(i).getScreenOffTime() / (float) 86400;
            }
            if (items.size() > 0) {
                // A selected bar has its shader cleared so the flat selectedColor shows; other
                // bars get a vertical gradient from the baseline to the bar top.
                if (selectedIndices.contains(i)) {
                    barPaint.setShader(null);
                    barPaint.setColor(selectedColor);
                } else {
                    //如果是今天，使用特殊颜色
                    if (items.get(i).getDateLabel().equals("今天")) {
                        // A bar whose label equals 今天 uses one fixed colour at both ends of the
                        // gradient, so it is flat whatever colours the attributes set.
                        LinearGradient mLinearGradient = new LinearGradient(barLeft, baseline, barLeft, baseline - baseline * barHeight, Color.parseColor("#69AEFF"), Color.parseColor("#69AEFF"), Shader.TileMode.MIRROR);
                        barPaint.setShader(mLinearGradient);
                    } else {
                        // Runs from gradientStartColor at the baseline to gradientEndColor at the
                        // bar top; the MIRROR mode only affects pixels outside that span, which
                        // the bar does not cover.
                        LinearGradient mLinearGradient = new LinearGradient(barLeft, baseline, barLeft, baseline - baseline * barHeight, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
                        barPaint.setShader(mLinearGradient);
                    }

                }
                RectF rect = new RectF();
                rect.left = barLeft;
                rect.right = barLeft + barWidth;
                rect.bottom = baseline;
                // Example: 21600 seconds gives 0.25, so with baseline 480 the top is 360, on the
                // first grid line; values over 86400 seconds rise above the top line.
                rect.top = baseline - baseline * barHeight;
                canvas.drawRect(rect, barPaint);
                // Advances by the same integer column width as labelX, so each bar stays under its
                // label.
                barLeft += getWidth() / itemCount;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 619, this, new Object[]{event}, boolean.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        // With no items the event is not consumed, so touches pass on to other views.
        if (itemCount == 0) {
            return false;
        }
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // Each hit box spans one column width and reaches from the top down to the baseline, so
        // taps on the label strip select nothing.
        int right = width / itemCount;
        int bottom = height - ScreenUtils.dp2px(getContext(), bottomPadding);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int left = 0;
                for (int i = 0; i < itemCount; i++) {
                    Rect rect = new Rect(left, 0, right, bottom);
                    left = left + width / itemCount;
                    right = right + width / itemCount;
                    // Taps select only while a listener is set; tapping the selected column clears
                    // the selection and reports false, and any other column replaces the selection
                    // and reports true, with a redraw requested before the callback.
                    if (rect.contains(touchX, touchY) && this.listener != null) {
                        lastIndex = i;
                        selectedIndex = i;
                        if (selectedIndices.contains(selectedIndex)) {
                            selectedIndices.clear();
                            invalidate();
                            listener.onItemClick(i, touchX, touchY, false);
                        } else {
                            selectedIndices.clear();
                            selectedIndices.add(selectedIndex);
                            invalidate();
                            listener.onItemClick(i, touchX, touchY, true);

                        }
                    }
                }
                // Once items exist every action returns true, so the view keeps receiving the rest
                // of the gesture, but only ACTION_DOWN changes the selection.
                return true;
        }
        return true;
    }

    public void setListener(SingleChartView.OnItemClickListener listener) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 620, this, new Object[]{listener}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.listener = listener;
    }

    /**
     * Receives the column index, the touch position in view pixels and whether that column is now
     * the selected one.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int x, int y, boolean isSelected);
    }
}
