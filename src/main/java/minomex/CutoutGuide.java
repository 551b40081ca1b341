/*
 * Runs an on-screen guide for an editor page that points at an add-portrait button, a template
 * list or a save button. The target is picked by GuideManager flags 1, 256 and 4096, checked in
 * that order. Lifecycle and template callbacks call refreshGuide, which reads GuideManager's state
 * and calls showGuideIfNeeded. Cancelling a guide resets GuideManager and refreshes again, and
 * taps on the buttons or the guides go to the listener, cast to CutoutGuideListener. bindViews
 * must run before a guide is shown, because showGuideIfNeeded reads the views it finds.
 */
package minomex;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

public class CutoutGuide extends GuideBase {

    public View guideContainer;
    public View addPortraitButton;
    public View saveButton;
    /**
     * Once state 4369 clears it, nothing in this class sets it back, so refreshGuide does nothing
     * from then on.
     */
    public boolean guideEnabled = true;

    /**
     * Set when the user asks to add a portrait; together with GuideManager flag 16 it blocks new
     * guides until resetPortraitFlag runs.
     */
    public boolean portraitClicked = false;
    public TemplateItem template;
    public boolean emotion = false;
    /**
     * Set once the save-button step is queued; onTemplateSet then skips refreshing, and
     * refreshGuide skips reshowing in states of 257 and up.
     */
    public boolean cutoutShown = false;
    /**
     * Cached by createCancelListener, so every guide that takes the shared cancel listener gets
     * this one instance.
     */
    public CancelListener cancelListener;

    /**
     * Change the emotion state of the controller
     *
     * @param value The new emotion state
     */
    public void applyEmotion(boolean value) {
        // Kept so that bindViews can push the same value to the controller again.
        emotion = value;
        if (controller != null) {
            controller.setEmotion(value);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (controller != null) {
            // The guide is cancelled on stop only when video is enabled, the same mode in which
            // showGuideIfNeeded never shows one.
            if (FeatureFlags.isVideoEnabled()) {
                controller.cancelGuide();
            }
        }
    }

    @Override
    public void refreshGuide() {
        if (guideEnabled) {
            int state = GuideManager.getState();
            // this state turns the guide off for good
            if (state == 4369) {
                guideEnabled = false;
            } else {
                if (GuideManager.isDismissed()) {
                    return;
                }
                // States of 257 and up reshow the guide only until the save step has been shown; a
                // lower state such as 256 tries to show it whether or not cutoutShown is set.
                if (isAcceptableState(state)) {
                    if (!cutoutShown) {
                        showGuideIfNeeded();
                    }
                } else if (!isAcceptableState(state)) {
                    showGuideIfNeeded();
                }
            }
        }
    }

    public final boolean canShowGuide() {
        // A template set through setTemplate takes precedence over the controller's current one.
        TemplateItem currentTemplate = template != null ? template : controller.getCurrentTemplate();
        return !(currentTemplate == null || currentTemplate.isLocked() || GuideEnvironment.isUnsupported() || FileUtils2.isExcluded(currentTemplate.getId()));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        guideContainer = rootView.findViewById(R.id.eo);
        guideContainer.setVisibility(View.VISIBLE);
        addPortraitButton = rootView.findViewById(R.id.a3j);
        addPortraitButton.setOnClickListener(this);
        saveButton = rootView.findViewById(R.id.ajf);
        saveButton.setOnClickListener(this);
        if (controller != null) {
            controller.setEmotion(emotion);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshGuide();
    }

    private Context getContext() {
        // Falls back to the application context when no root view is bound.
        return rootView == null ? EditorAppHelper.getAppContext() : rootView.getContext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a3j:
                if (listener != null) {
                    // portraitClicked is set only when a listener is there to handle the tap.
                    portraitClicked = true;
                    ((CutoutGuideListener) listener).onAddPortrait();
                }
                break;
            case R.id.ajf:
                onGuideDismissed();
                if (listener != null) {
                    ((CutoutGuideListener) listener).onSave();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTemplateSet(TemplateItem t) {
        super.onTemplateSet(t);
        if (!cutoutShown) {
            refreshGuide();
        }
    }

    public void setTemplate(TemplateItem t) {
        this.template = t;
    }

    @Override
    public void onStateChanged(int state) {
        if (guideContainer == null) {
            return;
        }
        // States 0 and 1 show the container, 2 hides it, and any other state leaves it as it is; a
        // hidden container makes showGuideIfNeeded do nothing.
        switch (state) {
            case 0:
            case 1:
                guideContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                guideContainer.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public boolean isWaitingPortrait() {
        return portraitClicked && GuideManager.hasFlag(16);
    }

    public void resetPortraitFlag() {
        portraitClicked = false;
        // Clears both halves of the portrait wait, so isWaitingPortrait turns false and guides can
        // appear again.
        GuideManager.clearFlag(16);
    }

    public final boolean isAcceptableState(int state) {
        return state >= 257;
    }

    public final void showGuideIfNeeded() {
        if (!isWaitingPortrait() && guideContainer.getVisibility() == View.VISIBLE) {
            if (canShowGuide() && rootView != null && !FeatureFlags.isVideoEnabled()) {
                // GuideManager is reset before a step is chosen, and only the first set flag among
                // 1, 256 and 4096 gets a guide.
                GuideManager.reset();
                // flag 1: add-portrait button, 256: template list, 4096: save button
                if (GuideManager.hasFlag(1)) {
                    addPortraitButton.post(() -> GuideManager.showGuide(getContext(), addPortraitButton,
                            createPortraitListener(), createCancelListener(), 1,
                            EditorAppHelper.getAppContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                } else if (GuideManager.hasFlag(256)) {
                    RecyclerView listView = controller.getGuideTargetView();
                    int dataCount = controller.getDataCount();
                    // With an empty list there is nothing to point at, so only the shared cancel
                    // listener is posted to the controller.
                    if (dataCount > 0) {
                        GuideManager.showGuide(getContext(), listView, null,
                                controller.getCurrentTemplate() != null ? createCancelListener() : null,
                                256, 0);
                    } else {
                        controller.post(() -> controller.setCancelListener(createCancelListener()));
                    }
                } else if (GuideManager.hasFlag(4096)) {
                    if (controller.getCurrentTemplate() != null) {
                        // Marked before the post runs, so later refreshes in states of 257 and up
                        // do not repeat this step.
                        cutoutShown = true;
                        saveButton.post(() -> GuideManager.showGuide(getContext(), saveButton,
                                createCutoutListener(), result -> GuideManager.reset(),
                                4096,
                                EditorAppHelper.getAppContext().getResources().getDimensionPixelSize(R.dimen.fk)));
                    }
                }
            }
        }
    }

    public CancelListener createCancelListener() {
        if (cancelListener == null) {
            // On cancel, and only while a root view is bound, the flags are reset and refreshGuide
            // runs again to pick what to show.
            cancelListener = result -> {
                if (rootView != null) {
                    GuideManager.reset();
                    refreshGuide();
                }
            };
        }
        return cancelListener;
    }

    /**
     * Empty hook, called before onSave both from the save button and from the save-step guide.
     */
    public void onGuideDismissed() {}

    public GuideAction createPortraitListener() {
        return result -> {
            if (listener != null) {
                portraitClicked = true;
                ((CutoutGuideListener) listener).onAddPortrait();
            }
            // The event is reported even when no listener handled the tap.
            EventReporter.reportDetailed("cutout_guide", null, null, "guide", "cutout_cut_page", "add_portrait", null, null);
        };
    }

    public GuideAction createCutoutListener() {
        return result -> {
            onGuideDismissed();
            if (listener != null) {
                ((CutoutGuideListener) listener).onSave();
            }
            EventReporter.reportDetailed("cutout_guide", null, null, "guide", "cutout_cut_page", "save", null, null);
        };
    }
}
