/*
 * Paints a rectangle in the top color, then a large circle in the bottom color whose lower arc
 * crosses the view, with optional rounded corners and a shadow under the arc. Attributes are read
 * once in the constructor and circle geometry is recomputed in onSizeChanged. onDraw uses both.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.fenlano.qhy.R;

/**
 * 红包形状的View
 */
public class RedPacketView extends View {
  private static final int DEFAULT_PACKET_SIZE = ScreenUtils.dp2px(90.0F);
  private static final int DEFAULT_TOP_COLOR = Color.parseColor("#f25642");
  private static final int DEFAULT_BOTTOM_COLOR = Color.parseColor("#F35F4D");
  private static final int DEFAULT_SHADOW_COLOR = Color.parseColor("#3d6d0b0b");
  private static final int DEFAULT_SHADOW_OFFSET = ScreenUtils.dp2px(2.0F);
  private static final int DEFAULT_CORNER_RADIUS = ScreenUtils.dp2px(6.0F);

  private Paint paint;

  private int viewWidth;
  private int viewHeight;

  private int arcHeight;
  private int topColor;

  private int bottomColor;
  private int cornerRadius;
  private int shadowColor;
  private int shadowOffset;

  private boolean shadowEnabled = true;
  private boolean cornerEnabled = true;

  private Point circleCenter;
  private int circleRadius;

  public RedPacketView(Context context) {
    this(context, null);
  }

  public RedPacketView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initAttributes(attrs);
  }

  private void initAttributes(AttributeSet attrs) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setDither(true);
    paint.setStyle(Paint.Style.FILL);

    circleCenter = new Point();

    // The indices are positions within R.styleable.RedPacketView, so reordering that styleable's
    // attributes changes which value each read returns.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RedPacketView);
    arcHeight = (int) ta.getDimension(3, DEFAULT_PACKET_SIZE);
    topColor = ta.getColor(0, DEFAULT_TOP_COLOR);
    bottomColor = ta.getColor(2, DEFAULT_BOTTOM_COLOR);
    cornerRadius = ta.getInteger(1, DEFAULT_CORNER_RADIUS);
    shadowColor = ta.getColor(7, DEFAULT_SHADOW_COLOR);
    shadowOffset = ta.getInteger(8, DEFAULT_SHADOW_OFFSET);
    shadowEnabled = ta.getBoolean(5, shadowEnabled);
    cornerEnabled = ta.getBoolean(4, cornerEnabled);

    // Disabling shadow or corners also zeroes the related size, so arithmetic that uses it treats
    // the feature as absent.
    if (!shadowEnabled) {
      shadowOffset = 0;
    }
    if (!cornerEnabled) {
      cornerRadius = 0;
    }

    ta.recycle();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    viewWidth = getWidth();
    viewHeight = getHeight();
    // The radius is 1.5 times the width, and the center sits above the view so only the lower arc
    // shows. Example: width 300, height 400, arcHeight 270 and shadowOffset 6 give radius 450 and
    // center y 400 - 450 - 6 - 270 = -326. The arc's lowest point is then at y 124, which is
    // arcHeight plus shadowOffset above the bottom.
    circleRadius = (int) (viewWidth * 1.5);

    if (shadowEnabled) {
      circleCenter = new Point(viewWidth / 2, viewHeight - circleRadius - shadowOffset - arcHeight);
    } else {
      circleCenter = new Point(viewWidth / 2, viewHeight - circleRadius - arcHeight);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A software layer is used because setShadowLayer on shapes other than text is not drawn under
    // hardware acceleration on older API levels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    paint.setColor(topColor);
    RectF rect = new RectF(0, 0, viewWidth, viewHeight);
    if (cornerEnabled) {
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    } else {
      canvas.drawRect(rect, paint);
    }

    if (cornerEnabled) {
      canvas.save();
      // Clipping off the top band of height cornerRadius keeps the circle, which extends above the
      // view, from filling the square top corners. The rounded rect drawn after restore repaints
      // that band with rounded ends.
      canvas.clipRect(0, cornerRadius, viewWidth, viewHeight);
      paint.setColor(bottomColor);
      if (shadowEnabled) {
        paint.setShadowLayer(ScreenUtils.dp2px(4.0F), 0, shadowOffset, shadowColor);
      }
      canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, paint);
      canvas.restore();

      paint.setColor(bottomColor);
      if (shadowEnabled) {
        // The shadow is cleared so the repainted top band casts none.
        paint.clearShadowLayer();
      }
      canvas.drawRoundRect(new RectF(0, 0, viewWidth, cornerRadius * 2), cornerRadius, cornerRadius, paint);
    } else {
      paint.setColor(bottomColor);
      if (shadowEnabled) {
        paint.setShadowLayer(ScreenUtils.dp2px(4.0F), 0, shadowOffset, shadowColor);
      }
      canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, paint);
    }

  }
}
