/*
 * Each view creation makes a fresh FrameLayout root, and a page puts its layout into that root
 * from onCreateContent or onCreated. The lifecycle is bridged into hooks: resume runs after the
 * superclass, pause before it, view release before the view goes away, and full release before
 * destroy. Presenters are kept for the fragment's lifetime.
 */
package minomex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera and result pages. The page builds its content in onCreateContent (or
 * onCreated) by setting a layout, and hears of resume/pause and release through the on* hooks.
 */
public abstract class BaseCameraFragment extends Fragment {
    public FrameLayout contentRoot;
    public final List<Object> presenters = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new root per view creation, so any view reference taken from an earlier root is stale
        // after the view is recreated.
        contentRoot = new FrameLayout(inflater.getContext());
        onCreateContent(savedInstanceState);
        return contentRoot;
    }

    /**
     * By default just forwards to onCreated; a page that overrides it and skips super means
     * onCreated never runs.
     */
    public void onCreateContent(Bundle savedInstanceState) {
        onCreated(savedInstanceState);
    }

    public void onCreated(Bundle savedInstanceState) {
    }

    /**
     * Needs contentRoot, so it works only from onCreateView onward. Removing the old children
     * first means a second call swaps the layout instead of stacking both.
     */
    public void setLayoutRes(int layoutRes) {
        contentRoot.removeAllViews();
        LayoutInflater.from(contentRoot.getContext()).inflate(layoutRes, contentRoot, true);
    }

    public void setContentLayout(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    /**
     * Returns null before the first onCreateView instead of throwing.
     */
    public View findView(int id) {
        return contentRoot == null ? null : contentRoot.findViewById(id);
    }

    public Context getHostContext() {
        return getContext();
    }

    /**
     * Every presenter is kept, but only ViewPresenter instances get this fragment as their view.
     * Adding the same one twice keeps it twice.
     */
    public void attachPresenter(Object presenter) {
        presenters.add(presenter);
        if (presenter instanceof ViewPresenter) {
            ((ViewPresenter) presenter).attachView(this);
        }
    }

    public boolean isUiAvailable() {
        return isAdded() && !isDetached() && getView() != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, so the page still counts as resumed while the hook works.
        onFragmentPause();
        super.onPause();
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    @Override
    public void onDestroyView() {
        // Called before super.onDestroyView, so the views are still there to release.
        onReleaseViews();
        super.onDestroyView();
    }

    public void onReleaseViews() {
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment still has its state.
        onRelease();
        super.onDestroy();
    }

    public void onRelease() {
    }
}
