/*
 * ViewPager adapter for the welcome guide, with one page for each entry in activity.guideImages,
 * each an inflated welcome_item whose image is stretched to fill. The page view itself serves as
 * the key object, so isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.tordafen.yq.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nfmedia.yq.R;

final class WelcomePagerAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    final WelcomeActivity activity;

    public WelcomePagerAdapter(final WelcomeActivity welcomeActivity, final Context context) {
        this.activity = welcomeActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void destroyItem(final ViewGroup view, final int position, final Object object) {
        view.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return activity.guideImages.length;
    }

    @Override
    public final Object instantiateItem(final ViewGroup view, final int position) {
        // The item is inflated without attaching and then added explicitly, so the container gains
        // one child per page; with 3 images, positions 0 to 2 map to guideImages[0] to
        // guideImages[2].
        final View vwItem = inflater.inflate(R.layout.welcome_item, view, false);
        final ImageView imgView = (ImageView) vwItem.findViewById(R.id.item_img);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setImageResource(activity.guideImages[position]);
        view.addView(vwItem);
        return vwItem;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
