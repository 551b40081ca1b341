package minomex;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Makes the fragment of the "Mine" page from the factory the premium module registers; without
 * one there is no fragment (null).
 */
public final class MineFragmentProvider {
    public static final MineFragmentProvider INSTANCE = new MineFragmentProvider();

    public Function0<? extends Fragment> factory;

    public final void setFactory(Function0<? extends Fragment> factory) {
        this.factory = factory;
    }

    public final Fragment createFragment() {
        return factory == null ? null : factory.invoke();
    }
}
