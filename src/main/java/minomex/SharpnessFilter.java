/*
 * GlFilter whose fragment shader sharpens a texture. Each pixel becomes its color plus uSharpness
 * times the difference between four times that color and its four neighbours, one step up, down,
 * left and right, clamped to 0 to 1.
 */
package minomex;

public final class SharpnessFilter extends GlFilter {
    public final String name = "Sharpness";
    /**
     * Example: a flat area where all five samples are 0.5 stays 0.5. A centre of 0.6 with
     * neighbours of 0.5 and uSharpness 1 gives 0.6 + (2.4 − 2.0) = 1.0. uWidthStep and uHeightStep
     * are the neighbour offsets in texture coordinates.
     */
    public final String fragmentShader = "\n            precision mediump float;\n            varying highp vec2 vTextureCoord0;\n\n            uniform sampler2D uTexture0;\n            uniform mediump float uSharpness;\n            uniform highp float uWidthStep;\n            uniform highp float uHeightStep;\n            \n            void main()\n            {\n                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n                \n                //float kernel[5] = {-1f,-1f,-1f,-1f,5f}\n                vec4 colorT = texture2D(uTexture0, vTextureCoord0+vec2(0.0, uHeightStep));\n                vec4 colorB = texture2D(uTexture0, vTextureCoord0+vec2(0.0, -uHeightStep));\n                vec4 colorL = texture2D(uTexture0, vTextureCoord0+vec2(-uWidthStep, 0.0));\n                vec4 colorR = texture2D(uTexture0, vTextureCoord0+vec2(uWidthStep, 0.0));\n                mediump vec4 finalColor = color + (color*4.0 - colorT - colorB - colorL - colorR)*uSharpness;\n                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n                \n                gl_FragColor = finalColor;\n            }\n        ";
    public final String TAG = SharpnessFilter.class.getSimpleName();

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getName() {
        return name;
    }
}
