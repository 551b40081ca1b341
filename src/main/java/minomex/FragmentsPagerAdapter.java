/*
 * Pager adapter that serves a list of PageFragment pages by position; the list is held by
 * reference, so its current size sets the page count.
 */
package minomex;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentsPagerAdapter extends FragmentStatePagerAdapter {

    public final List<PageFragment> fragments;

    public FragmentsPagerAdapter(@NonNull FragmentManager fm, List<PageFragment> list) {
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
        // the resumed state.
        super(fm, 1);
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

}
