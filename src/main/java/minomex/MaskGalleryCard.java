/*
 * Card showing a titled spiral mask picker with close and confirm buttons and a switch, passing
 * user actions to its MaskGalleryCallback. initViews binds the views and listeners, reports
 * onShow, registers updateVisibility with the callback and then calls refresh. refresh sets the
 * loading state, restores the selected id and wires the spiral, menu-close and switch listeners.
 * viewReady gates spiral clicks, so they are ignored before setup completes and after onDetach.
 */
package minomex;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

import java.util.ArrayList;
import java.util.List;

public class MaskGalleryCard extends BaseCardView<MaskGalleryCallback> implements View.OnClickListener {

    public TextView titleView;
    public SpiralMaskView spiralMask;
    public LinearLayout switchContainer;
    public CheckableSwitch checkSwitch;
    public ReloadView reloadView;
    public boolean viewReady = false;

    @Override
    public int getLayoutId() {
        return R.layout.jb;
    }

    @Override
    public void initViews() {
        // Both buttons share this card's onClick, which tells them apart by view id.
        final View closeView = rootView.findViewById(R.id.id);
        final View confirmView = rootView.findViewById(R.id.aje);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.awj);
        spiralMask = rootView.findViewById(R.id.amc);
        switchContainer = rootView.findViewById(R.id.a5d);
        checkSwitch = rootView.findViewById(R.id.anp);
        spiralMask.setMResourceType(ResourceType.MASK);
        spiralMask.setLineVisible(false);
        spiralMask.setMaskGalleryClickListener(view -> {
            if (callback != null) {
                callback.onMaskClick();
            }
        });
        reloadView = rootView.findViewById(R.id.n7);
        reloadView.setReloadOnclickListener(this::refresh);

        if (model != null) {
            titleView.setText(model.text);
        }

        if (callback != null) {
            callback.onShow();
            // Lets the callback show or hide the switch row later.
            callback.setVisibilityListener(this::updateVisibility);
        }

        // refresh runs while viewReady is still false, so any spiral click seen during it is
        // ignored.
        refresh();
        viewReady = true;
    }

    /**
     * Shows the switch row only when visible is true and a callback exists; hiding it also clears
     * the spiral selection.
     */
    public void updateVisibility(boolean visible) {
        if (checkSwitch == null) {
            return;
        }
        if (callback != null && visible) {
            switchContainer.setVisibility(View.VISIBLE);
            // The checked state is applied 300 ms later and reads the callback's selection at that
            // point, where 1 means checked.
            switchContainer.postDelayed(() -> checkSwitch.setChecked(callback.getSelected() == 1), 300L);
        } else {
            switchContainer.setVisibility(View.GONE);
            if (spiralMask != null) {
                spiralMask.setSpiralSelectId(null);
            }
        }
    }

    @Override
    public void bindModel(CardModel cardModel) {
        model = cardModel;
        if (model != null && titleView != null) {
            titleView.setText(model.text);
        }
    }

    @Override
    public int getTopOffset(View view) {
        int viewHeight = view.getHeight();
        // Integer percentage of the view height; a 250-pixel view gives 75.
        return viewHeight * 30 / 100;
    }

    @Override
    public void onDetach() {
        viewReady = false;
    }

    public final void refresh() {
        // A selection of -1 hides the switch row and any other value shows it.
        boolean visible = callback != null && callback.getSelected() != -1;
        updateVisibility(visible);
        // The reload view is bound and put into LOADING before the selected id is applied.
        spiralMask.bindReloadView(reloadView, 0);
        reloadView.setLayoutState(ReloadView.LayoutState.LOADING);
        String spiralSelectId = callback != null ? callback.getSelectedId() : null;
        spiralMask.setSpiralSelectId(spiralSelectId);
        spiralMask.setOnSpiralClick(spiralModel -> {
            if (!viewReady) {
                return null;
            }
            if (callback != null) {
                callback.onSpiral(spiralModel, null);
            }
            return null;
        });
        spiralMask.setCloseMenu(() -> {
            if (callback != null) {
                callback.close();
            }
            return null;
        });
        List<MenuItem2> menuItems = new ArrayList<>();
        Resources resources = rootView.getContext().getResources();
        menuItems.add(new MenuItem2(1, resources.getString(R.string.gh), 0, 0));
        menuItems.add(new MenuItem2(2, resources.getString(R.string.abn), 0, 0));
        checkSwitch.setOnClickCheckedListener(checked -> {
            if (callback != null) {
                // Checked sends 1 and unchecked sends 0, the same encoding updateVisibility checks
                // against 1.
                callback.onSwitchChanged(checked ? 1 : 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Close returns right away, so it never reaches the confirm check.
        if (viewId == R.id.id) {
            if (callback != null) {
                callback.close();
            }
            return;
        }
        if (viewId == R.id.aje && callback != null) {
            callback.onConfirm();
        }
    }
}
