package com.torvador.beautifulspell.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvador.beautifulspell.ui.adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties the main screen's bottom navigation to its ViewPager: page i holds the i-th added fragment
 * and belongs to the i-th added menu item; tapping an item shows its page, and a page shown by
 * swipe or setCurrentItem checks its item. All pages stay alive (offscreen limit = page count - 1).
 */
public class MainBottomNavigationViewController {
    private final BottomNavigationView mNavigationView;
    private final ViewPager mViewPager;
    private final List<Integer> mMenuItemIds;

    private MainBottomNavigationViewController(Builder builder) {
        mNavigationView = builder.activity.findViewById(builder.bottomNavigationViewId);
        mViewPager = builder.activity.findViewById(builder.viewPagerId);
        mMenuItemIds = builder.menuItemIds;
        mViewPager.setOffscreenPageLimit(Math.max(builder.fragments.size() - 1, 1));
        mViewPager.setAdapter(new CommonFragmentPagerAdapter(builder.activity.getSupportFragmentManager(), builder.fragments));
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            int index = mMenuItemIds.indexOf(item.getItemId());
            if (index < 0) {
                return false;
            }
            mViewPager.setCurrentItem(index, false);
            return true;
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mNavigationView.setSelectedItemId(mMenuItemIds.get(position));
            }
        });
    }

    public static class Builder {
        private FragmentActivity activity;
        private int bottomNavigationViewId;
        private int viewPagerId;
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<Integer> menuItemIds = new ArrayList<>();

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBottomNavigationView(int bottomNavigationViewId) {
            this.bottomNavigationViewId = bottomNavigationViewId;
            return this;
        }

        public Builder setViewPager(int viewPagerId) {
            this.viewPagerId = viewPagerId;
            return this;
        }

        /** Adds the next page and the menu item that shows it. */
        public Builder addFragmentAndMenuItem(Fragment fragment, int menuItemId) {
            fragments.add(fragment);
            menuItemIds.add(menuItemId);
            return this;
        }

        /** Finds both views in the activity's content (set it first) and connects them. */
        public MainBottomNavigationViewController build() {
            return new MainBottomNavigationViewController(this);
        }
    }
}
