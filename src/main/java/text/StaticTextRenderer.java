/*
 * Paints either a prebuilt StaticLayout with a background, per-line boxes and an edge effect, or a
 * bitmap scaled into bounds. The constructor reads line spacing from the theme and sizes the
 * corner radius, stroke width and shadow from screen density. drawLayout reads layout, translateX,
 * translateY, the colors, backgroundPadding and effectType, so these must be set before it is
 * called. Text mode draws through the shared textPaint and fillPaint, changing their color, style
 * and shadow on each call.
 */
package text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

/**
 * Draws a prepared text layout, or a bitmap, onto a canvas.
 */
public final class StaticTextRenderer {
    public boolean isRtl;
    public int gravityFlags;
    public CharSequence text;
    public boolean isDirty;
    public int textHeight;
    public final float shadowRadius;
    public final float strokeWidth;
    public final float shadowDelta;
    public final float cornerRadius;
    public final Paint fillPaint;
    /**
     * Reused for every line's box in drawLayout, so drawing allocates no rectangles.
     */
    public final RectF lineRect;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final TextPaint textPaint;
    public int maxLines;

    public Layout.Alignment alignment;
    public Rect bounds;
    public Bitmap bitmap;
    public float bitmapScale;
    public int shadowColor;
    public int textColor;

    public int strokeColor;
    public int backgroundColor;
    public int backgroundPadding;
    public int bitmapHeight;
    public int bitmapWidth;
    public float textSize;

    public int effectType;
    public float verticalPosition;
    public float horizontalPosition;

    public void drawLayout(Canvas canvas, boolean isTextCue) {
        if (isTextCue) {
            if (layout == null)
                return;
            int saveCount = canvas.save();
            // Layout coordinates start at 0, so translating moves the whole block into position;
            // restoreToCount later undoes this.
            canvas.translate(translateX, translateY);

            // Draw the background if needed
            if (Color.alpha(backgroundColor) > 0) {
                fillPaint.setColor(backgroundColor);
                // The box extends backgroundPadding beyond the layout on the left and right, but
                // not above or below.
                canvas.drawRect(-backgroundPadding, 0, layout.getWidth() + backgroundPadding,
                        layout.getHeight(), fillPaint);
            }

            // Draw a rounded box behind each line if needed
            if (Color.alpha(strokeColor) > 0) {
                fillPaint.setColor(strokeColor);
                float previousBottom = layout.getLineTop(0);
                for (int i = 0, count = layout.getLineCount(); i < count; i++) {
                    lineRect.left = layout.getLineLeft(i) - backgroundPadding;
                    lineRect.right = layout.getLineRight(i) + backgroundPadding;
                    // Each box starts at the previous line's bottom rather than its own top, so
                    // adjacent boxes touch with no gap.
                    lineRect.top = previousBottom;
                    lineRect.bottom = layout.getLineBottom(i);
                    previousBottom = lineRect.bottom;
                    canvas.drawRoundRect(lineRect, cornerRadius, cornerRadius, fillPaint);
                }
            }

            // Draw the edge effect if needed
            if (effectType == 1) {
                // Outline: the text is first drawn stroked and filled in shadowColor, and the
                // plain fill drawn later sits on top of it.
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(shadowColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(canvas);
            } else if (effectType == 2) {
                // Drop shadow: the shadow is only set here and takes effect in the final draw.
                textPaint.setShadowLayer(shadowRadius, shadowDelta, shadowDelta, shadowColor);
            } else if (effectType == 3 || effectType == 4) {
                // Type 3 lights the upper-left and shades the lower-right, and type 4 swaps the
                // two colors. One pass draws with the up-left shadow, and the final draw uses the
                // down-right one.
                boolean raised = effectType == 3;
                int colorUp = raised ? Color.WHITE : shadowColor;
                int colorDown = raised ? shadowColor : Color.WHITE;
                float offset = shadowRadius / 2f;
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
                layout.draw(canvas);
                textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
            }

            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(canvas);
            // Clearing the shadow keeps it from carrying into the next call, which may use a
            // different effect.
            textPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);

            canvas.restoreToCount(saveCount);
        } else {
            // A null source rect draws the whole bitmap, scaled to fill bounds.
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    public int textWidth;

    public int ellipsisWidth;

    public int translateX;
    public int translateY;

    public float marginBottom;
    public float marginTop;
    public StaticLayout layout;


    public StaticTextRenderer(Context context) {
        lineRect = new RectF();
        TypedArray a = context.obtainStyledAttributes(null,
                new int[]{
                        android.R.attr.lineSpacingExtra,
                        android.R.attr.lineSpacingMultiplier
                }, 0, 0);
        // Defaults apply when the theme lacks the attributes: no extra spacing and a multiplier of
        // 1. The TypedArray must be recycled after reading.
        lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = a.getFloat(1, 1);
        a.recycle();

        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Two density-independent pixels converted to pixels and rounded; for example, densityDpi
        // 480 gives round(2 * 3.0) = 6.
        int viewportSize = Math.round(2 * displayMetrics.densityDpi / 160.0f);

        cornerRadius = viewportSize;
        strokeWidth = viewportSize;
        shadowRadius = viewportSize;
        shadowDelta = viewportSize;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

}
