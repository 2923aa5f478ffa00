/*
 * Paints one wheel segment as a solid fill over its whole bounds, with its label in white bold
 * text centred on top. The text size is recomputed on every draw from the current bounds. Alpha
 * and colour filters are applied to both paints alike.
 */
package com.talmenex.mypc.aloali.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ItemDrawable extends Drawable {

    private final String text;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ItemDrawable(Context context, String text, int color) {
        this.text = text == null ? "" : text;
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, fillPaint);
        if (text.isEmpty() || b.isEmpty()) return;
        // chữ co lại cho vừa chiều ngang ô
        textPaint.setTextSize(Math.min(14 * density, b.height() / 8f));
        float width = textPaint.measureText(text);
        // Text wider than half the cell is scaled so it spans exactly half; e.g. 120px of text in
        // a 160px cell is multiplied by 80/120.
        if (width > b.width() * 0.5f) {
            textPaint.setTextSize(textPaint.getTextSize() * b.width() * 0.5f / width);
        }
        // Ascent is negative, so subtracting half of descent plus ascent puts the glyphs' vertical
        // middle on the centre line.
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can lower alpha and the fill colour may carry
        // its own alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
