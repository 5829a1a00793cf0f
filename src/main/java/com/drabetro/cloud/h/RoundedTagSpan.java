/*
 * Draws a range of text as a filled, square-cornered tag with its own text color, replacing the
 * normal rendering of that range. getSize reserves the measured text width plus padding on both
 * sides. draw fills a rectangle of exactly that width, draws the text inset by the padding, and
 * then restores the paint's color.
 */
package com.drabetro.cloud.h;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Describe: backgroundSpan
 */
public class RoundedTagSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;
    private int padding = 5;
    private boolean compact = true;


    public RoundedTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        // Must match the rectangle width in draw: with padding 5, text measuring 40px reserves
        // 50px.
        return (int) paint.measureText(text, start, end) + padding * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        // The top edge sits three paddings (15px) below top. The bottom edge sits 10px above
        // bottom when compact, otherwise 20px.
        RectF rectF = new RectF(x, top + (padding * 3), (int) paint.measureText(text, start, end) + padding * 2 + x, bottom - (compact ? padding * 2 : padding * 4));
        canvas.drawRoundRect(rectF, 0, 0, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y - padding, paint);
        // The caller's paint is handed back with its own color, so text drawn after this span does
        // not pick up textColor.
        paint.setColor(color);
    }


}
