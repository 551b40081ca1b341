package minomex;

import android.content.Context;

public class CompositeFilter extends BaseFilterGroup {
    public PassFilter passFilter = new PassFilter();
    public SampleFilter sampleFilter;
    public GaussianBlurFilter mainFilter;

    public CompositeFilter(Context context) {
        super();
        ToneFilter toneFilter = new ToneFilter(1, 20.0f, 0.02f);
        if (DeviceInfo.useGpu) {
            this.sampleFilter = new GpuSampler(context, 2.0f, 2.0f);
        } else {
            this.sampleFilter = new CpuSampler(2, 1.0f);
        }
        ContrastFilter contrastFilter = new ContrastFilter(-2.0f, 1);
        this.mainFilter = new GaussianBlurFilter(context, "BIjtPldDL");
        this.mainFilter.setSigma(2.0f);
        this.mainFilter.setSize(1.6f);
        this.mainFilter.setThreshold(0.1f);
        SharpenFilter sharpenFilter = new SharpenFilter();
        contrastFilter.addTarget(toneFilter);
        toneFilter.addTarget(this.sampleFilter);
        this.sampleFilter.addTarget(this.mainFilter);
        this.mainFilter.addTarget(sharpenFilter);
        OutputFilter outputFilter = new OutputFilter();
        sharpenFilter.addTarget(outputFilter);
        this.passFilter.addTarget(outputFilter);
        outputFilter.addTarget(this);
        outputFilter.addSource(sharpenFilter, 0);
        outputFilter.addSource(this.passFilter, 1);
        addInitialFilter(contrastFilter);
        addInitialFilter(this.passFilter);
        addFilter(this.sampleFilter);
        addFilter(toneFilter);
        addFilter(this.mainFilter);
        addFilter(sharpenFilter);
        setTerminal(outputFilter);
    }
}
