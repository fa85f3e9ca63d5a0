package com.tordafen.app.greendroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Small extension of {@link QuickAction} that tints its icon black.
 */
public class MyQuickAction extends QuickAction {
    /**
     * Multiplies RGB by 0 and adds 0, so every pixel turns black while its alpha is kept.
     */
    private static final ColorFilter BLACK_CF = new LightingColorFilter(Color.BLACK, Color.BLACK);

    public MyQuickAction(Context ctx, int drawableId, int titleId) {
        super(ctx, buildDrawable(ctx, drawableId), titleId);
    }

    /**
     * Tints a mutated copy of the drawable, so other uses of the same icon keep their colours, and
     * returns it.
     */
    public static Drawable buildDrawable(Context ctx, int drawableId) {
        Drawable d = ctx.getResources().getDrawable(drawableId).mutate();
        d.setColorFilter(BLACK_CF);
        return d;
    }
}
