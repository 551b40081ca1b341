/*
 * Wires a filter graph when constructed. A head filter feeds a middle stage, which feeds the
 * camera input. The camera image and a 3D model renderer both feed a multi-input filter, whose
 * output goes to this group.
 */
package minomex;

import android.content.Context;

public class CameraFilterView extends FilterGroup {

    public CameraInput cameraInput;
    public ModelRenderer object3dRenderer;

    public CameraFilterView(Context context, String str) {
        BaseFilter middleFilter;
        BaseFilter headFilter;
        this.object3dRenderer = new ModelRenderer();
        // The static flag chooses between two head and middle filter pairs with different
        // constructor values. Both pairs are wired the same way below.
        if (FilterConfig.useAlternate) {
            middleFilter = new AlternateStageFilter(context, 2.0f,  2.0f);
            headFilter = new AlternateHeadFilter(2, 1.5f, 0.03f);
        } else {
            middleFilter = new DefaultStageFilter(-2.0f, 1);
            headFilter = new DefaultHeadFilter(2, 0.5f, 0.03f);
        }
        this.cameraInput = new CameraInput(context, str);
        this.cameraInput.setOption(InputOption.PRIMARY, 6.0f);
        headFilter.addTarget(middleFilter);
        middleFilter.addTarget(this.cameraInput);
        MultiInputFilter basicFilterGroup = new MultiInputFilter();
        this.cameraInput.addTarget(basicFilterGroup);
        this.object3dRenderer.addTarget(basicFilterGroup);
        basicFilterGroup.addTarget(this);
        // Slot 0 takes the camera image and slot 1 takes the rendered model, so these
        // registrations fix which input the combining filter sees in each slot.
        basicFilterGroup.registerInput(this.cameraInput, 0);
        basicFilterGroup.registerInput(this.object3dRenderer, 1);
        // The head filter and the renderer are the group's entry points, and the combining filter
        // is its only exit.
        registerInitialFilter(headFilter);
        registerInitialFilter(this.object3dRenderer);
        registerFilter(middleFilter);
        registerFilter(this.cameraInput);
        registerTerminalFilter(basicFilterGroup);
    }
}
