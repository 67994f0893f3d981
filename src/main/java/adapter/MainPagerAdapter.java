/*
 * Holds MainActivity's tab fragments and their titles in two lists kept index-aligned, because
 * addTab appends to both. Until loadTabs runs, getCount is 0 and the pager shows nothing.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branetia.tuvi.R;

import java.util.ArrayList;
import java.util.List;

import app.melvaro.fragment.BirthdayLookupFragment;
import app.melvaro.fragment.HomeFragment;
import app.melvaro.fragment.MoreFragment;
import app.melvaro.fragment.VipFragment;

/**
 * MainActivity's tabs: 0 more, 1 this year's readings, 2 birthday lookup, 3 VIP.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MainPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Only the visible tab is moved to RESUMED; the other tabs stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    private void addTab(Fragment fragment, int titleRes) {
        fragments.add(fragment);
        titles.add(context.getString(titleRes));
    }

    /**
     * Clears both lists first, so calling this again replaces the four tabs instead of appending
     * duplicates. It then tells the pager the set has changed.
     */
    public void loadTabs() {
        fragments.clear();
        titles.clear();
        addTab(MoreFragment.newInstance(), R.string.tab_more);
        addTab(HomeFragment.newInstance(), R.string.tab_home);
        addTab(BirthdayLookupFragment.newInstance(), R.string.tab_lookup);
        addTab(VipFragment.newInstance(), R.string.tab_vip);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
