/*
 * The order is fixed: inflate the binding, set its root as the content view, read the intent
 * extras, then pass the binding to the subclass. By the time either hook runs, the views are
 * already on screen.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/** An activity whose content is a view binding: inflated, set as content, then handed to the subclass. */
public abstract class BaseBindingActivity<B extends BaseBindingActivity.Binding> extends BaseActivity {
    private B binding;

    public interface Binding {
        View getRoot();
    }

    public abstract B inflateBinding(LayoutInflater layoutInflater);

    public abstract void initData(Bundle bundle);

    public abstract void onBindingCreated(B binding, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        // getExtras() can be null when the intent carries no extras, so initData must accept null.
        initData(getIntent().getExtras());
        onBindingCreated(binding, savedInstanceState);
    }

    /**
     * Null until onCreate has run.
     */
    public final B getBinding() {
        return binding;
    }
}
