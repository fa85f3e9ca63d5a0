/*
 * Gives a ViewPager one ChannelListFragment per channel, built from the parallel ids and titles
 * lists passed to the constructor. Only page 0 asks ChannelDao whether its channel id is a Yutang
 * channel and passes that flag to the fragment; every other page gets false. The page count and
 * the page titles both come from titles.
 */
package com.tordafen.yq.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.page.channel.ChannelListFragment;

import java.util.ArrayList;

/**
 * 按频道分页展示列表的FragmentStatePagerAdapter
 */
public final class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private ChannelDao channelDao;

    private ArrayList<Integer> channelIds;

    public ChannelPagerAdapter(FragmentManager fm, ArrayList<Integer> ids, ArrayList<String> titles, Context ctx) {
        super(fm);

        channelIds = ids;

        this.titles = titles;

        context = ctx;

        channelDao = new ChannelDao(context);
    }

    private ArrayList<String> titles = new ArrayList<String>();

    /**
     * The count comes from titles, not channelIds, so ids needs at least as many entries as titles
     * or getItem throws for the extra pages.
     */
    @Override
    public final int getCount() {
        return titles.size();
    }

    @Override
    public final Fragment getItem(int pos) {
        // Example: ids [7, 9] with channel 7 a Yutang channel gives page 0 newInstance(7, true)
        // and page 1 newInstance(9, false).
        if (pos == 0) {
            boolean isYutang = channelDao.hasYutangChannel(channelIds.get(0));
            return isYutang ? ChannelListFragment.newInstance(channelIds.get(pos), true) : ChannelListFragment.newInstance(channelIds.get(pos), false);
        }

        return ChannelListFragment.newInstance(channelIds.get(pos), false);
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        return titles.get(pos);
    }

}
