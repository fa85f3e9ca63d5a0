/*
 * Holds the icon and title for one action, either resolved from resource ids through a Context or
 * taken ready-made. MyQuickAction uses the Drawable constructor to pass in a tinted copy. The view
 * reference is weak, so keeping an action does not keep its view alive.
 */
package com.tordafen.app.greendroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public class QuickAction {

    public Drawable mDrawable;
    public CharSequence mTitle;
    WeakReference<View> mView;

    public QuickAction(Context ctx, int drawableId, int titleId) {
        // Loaded without mutate, so a colour filter set on this drawable can also show on other
        // uses of the same resource.
        mDrawable = ctx.getResources().getDrawable(drawableId);
        mTitle = ctx.getResources().getString(titleId);
    }

    public QuickAction(Context ctx, Drawable drawable, int titleId) {
        mDrawable = drawable;
        mTitle = ctx.getResources().getString(titleId);
    }

    public QuickAction(Context ctx, int drawableId, CharSequence title) {
        mDrawable = ctx.getResources().getDrawable(drawableId);
        mTitle = title;
    }

    public QuickAction(Drawable drawable, CharSequence title) {
        mDrawable = drawable;
        mTitle = title;
    }

    public Drawable getIcon() {
        return mDrawable;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setIcon(Drawable d) {
        mDrawable = d;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
    }
}
