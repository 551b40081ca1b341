/*
 * Pager adapter over a fixed list of fragments supplied by the caller. The adapter keeps that list
 * itself, so later changes to it affect what the pager sees. The bulk methods touch only the
 * fragments that are TabPage instances: they reset, pause or set their state, and any other
 * fragments are skipped.
 */
package minomex;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public FragmentTabAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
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
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * A state of -1 with an empty id is the reset value used here and in resetOthers.
     */
    public void resetAll() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).setState(-1, "");
            }
        }
    }

    public void pauseAll() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).pause();
            }
        }
    }

    public void updateAll(int state, String id) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof TabPage) {
                ((TabPage) fragment).setState(state, id);
            }
        }
    }

    public void notifySelected(int position){
        Fragment fragment = getItem(position);
        if (fragment instanceof TabPage){
            ((TabPage) fragment).onSelected();
        }
    }

    public void resetOthers(int current) {
        // Fragments are compared by identity, so only the exact instance at the current position
        // keeps its state.
        Fragment fragment = getItem(current);
        for (Fragment component : fragments) {
            if (component == fragment) continue;
            if (component instanceof TabPage) {
                ((TabPage) component).setState(-1, "");
            }
        }
    }
}
