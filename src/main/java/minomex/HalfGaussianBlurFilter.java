package minomex;

import android.content.Context;
import android.opengl.GLES20;

public class HalfGaussianBlurFilter extends ImageFilter {
    public int frameHeightLocation;
    public int frameWidthLocation;
    public float percent = 0.7f;
    public int percentLocation;
    public int needBlur = -1;
    public int needBlurLocation = -1;
    public int isVerticalBlur = 0;
    public int isVerticalBlurLocation = -1;
    public float blurSize = 1.0f;
    public int blurSizeLocation = -1;

    public static final String getVertexShader() {
        return "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    }

    @Override
    public void onInit() {
        super.onInit();
        this.percentLocation = GLES20.glGetUniformLocation(getProgram(), "uPercent");
        this.needBlurLocation = GLES20.glGetUniformLocation(getProgram(), "uNeedBlur");
        this.frameWidthLocation = GLES20.glGetUniformLocation(getProgram(), "uFrameWidth");
        this.frameHeightLocation = GLES20.glGetUniformLocation(getProgram(), "uFrameHeight");
        this.isVerticalBlurLocation = GLES20.glGetUniformLocation(getProgram(), "uIsVerticalBlur");
        this.blurSizeLocation = GLES20.glGetUniformLocation(getProgram(), "uBlurSize");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPercent(float percent) {
        if (percent < 0.0f) {
            percent = 0.0f;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        this.percent = percent;
        setFloat(this.percentLocation, percent);
    }

    @Override
    public void onDrawStart() {
        GLES20.glUniform1i(this.needBlurLocation, this.needBlur);
        GLES20.glUniform1i(this.frameWidthLocation, this.frameWidth);
        GLES20.glUniform1i(this.frameHeightLocation, this.frameHeight);
        GLES20.glUniform1i(this.isVerticalBlurLocation, this.isVerticalBlur);
        GLES20.glUniform1f(this.blurSizeLocation, this.blurSize);
    }

    public HalfGaussianBlurFilter(Context context) {
        super("HalfGaussianBlur", getVertexShader(), BlurShaders.INSTANCE.getFragmentShader());
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setPercent(this.percent);
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
    }
}
