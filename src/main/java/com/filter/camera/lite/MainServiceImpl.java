/*
 * Implements the main service. It creates the main fragment with the caller's arguments, starts
 * the loading animation once the privacy agreement is accepted, and leaves the splash hook to the
 * interface's no-op default.
 */
package com.filter.camera.lite;

import android.os.Bundle;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.edit.free.widget.ZzHorizontalProgressBar;

import minomex.MainFragment;
import minomex.SplashHost;
import androidx.fragment.app.Fragment;

/**
 * Main service implementation
 */
public final class MainServiceImpl implements MainService {

    @Override
    public Fragment createMainFragment(Bundle bundle) {
        MainFragment fragment = new MainFragment();
        // The bundle becomes the fragment's arguments unchanged, whether or not it is null.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrivacyAgreementAgreed(SplashHost host, LottieAnimationView loadingView, TextView loadingMessageView, ZzHorizontalProgressBar loadingProgressView) {
        // Only the animation view is used; the host and the message and progress views are
        // ignored.
        loadingView.playAnimation();
    }

    @Override
    public void onSplashViewCreated(SplashHost host, LottieAnimationView loadingView, TextView loadingMessageView, ZzHorizontalProgressBar loadingProgressView) {
        // Delegates to the shared default, which does nothing.
        MainService.DefaultImpls.onSplashViewCreated(this, host, loadingView, loadingMessageView, loadingProgressView);
    }
}
