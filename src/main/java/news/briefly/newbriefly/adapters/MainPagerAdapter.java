/*
 * Feeds a fixed three-page pager: page 0 is the main feed, which gets the push id in its arguments
 * under "pushId"; page 1 is bookmarks and page 2 is settings. FragmentPagerAdapter calls getItem
 * only when its FragmentManager holds no fragment for a page, so the push id reaches only the feed
 * fragment created here.
 */
package news.briefly.newbriefly.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import news.briefly.newbriefly.ui.fragments.BookmarksFragment;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;
import news.briefly.newbriefly.ui.fragments.SettingsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = MainPagerAdapter.class.getSimpleName()+"_AppTag";
    private long mPushId;

    public MainPagerAdapter(FragmentManager fm, long mPushId) {
        super(fm);
        this.mPushId = mPushId;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                Bundle pushIdBundle = new Bundle();
                pushIdBundle.putLong("pushId", mPushId);
                fragment = new MainFeedFragment();
                fragment.setArguments(pushIdBundle);
                break;
            case 1:
                fragment = new BookmarksFragment();
                break;
            case 2:
                fragment = new SettingsFragment();
                break;
            // This branch can't be reached through getCount, which caps positions at 2. It returns
            // an empty Fragment rather than null.
            default:
                fragment = new Fragment();

        }
        return fragment;
    }
}
