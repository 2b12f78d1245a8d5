/*
 * Small working replacement for com.github.danielfelgar.drawreceiptlib.ReceiptBuilder (not on
 * Maven Central): draws a receipt, line by line, onto a white Bitmap of the given width.
 * Only the members Print_SmileFish.print_receipt calls; written from that caller.
 */
package com.github.danielfelgar.drawreceiptlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class ReceiptBuilder {

    private static final int TEXT = 0, SPACE = 1, LINE = 2;

    private static class Item {
        int kind;
        String text;
        Paint paint;
        boolean newLine;
        int height;
    }

    private final int width;
    private int margin = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();

    public ReceiptBuilder(int width) {
        this.width = width;
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public ReceiptBuilder setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public ReceiptBuilder setAlign(Paint.Align align) {
        paint.setTextAlign(align);
        return this;
    }

    public ReceiptBuilder setColor(int color) {
        paint.setColor(color);
        return this;
    }

    public ReceiptBuilder setTextSize(float size) {
        paint.setTextSize(size);
        return this;
    }

    /** A font from the app's assets; where the asset is missing the current font stays. */
    public ReceiptBuilder setTypeface(Context context, String assetPath) {
        try {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), assetPath));
        } catch (RuntimeException e) {
            // no such asset
        }
        return this;
    }

    /** Text in the current font, size, colour and alignment; newLine moves down after it. */
    public ReceiptBuilder addText(String text, boolean newLine) {
        Item it = new Item();
        it.kind = TEXT;
        it.text = text;
        it.paint = new Paint(paint);
        it.newLine = newLine;
        it.height = lineHeight(paint);
        items.add(it);
        return this;
    }

    public ReceiptBuilder addBlankSpace(int height) {
        Item it = new Item();
        it.kind = SPACE;
        it.height = height;
        items.add(it);
        return this;
    }

    /** An empty line of the current text height. */
    public ReceiptBuilder addParagraph() {
        return addBlankSpace(lineHeight(paint));
    }

    /** A rule across the receipt between the margins. */
    public ReceiptBuilder addLine() {
        Item it = new Item();
        it.kind = LINE;
        it.paint = new Paint(paint);
        it.height = 2;
        items.add(it);
        return this;
    }

    public Bitmap build() {
        int height = margin * 2;
        for (Item it : items) {
            if (it.kind != TEXT || it.newLine) {
                height += it.height;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        float y = margin;
        for (Item it : items) {
            if (it.kind == TEXT) {
                float x;
                if (it.paint.getTextAlign() == Paint.Align.CENTER) {
                    x = width / 2f;
                } else if (it.paint.getTextAlign() == Paint.Align.RIGHT) {
                    x = width - margin;
                } else {
                    x = margin;
                }
                canvas.drawText(it.text, x, y - it.paint.ascent(), it.paint);
                if (it.newLine) {
                    y += it.height;
                }
            } else if (it.kind == LINE) {
                canvas.drawLine(margin, y + 1, width - margin, y + 1, it.paint);
                y += it.height;
            } else {
                y += it.height;
            }
        }
        return bitmap;
    }

    private static int lineHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }
}
