/*
 * Supplies the GLSL fragment shader, simple name and effect name "GlitchA" to the ShaderFilter
 * base. The shader shifts rows between uOffset0 and uOffset2 horizontally by an amount scaled by
 * uIntensity. It wraps the x coordinate into [0,1) and keeps the alpha of the unshifted pixel.
 */
package minomex;

public final class GlitchEffect extends ShaderFilter {
    public final String simpleName = GlitchEffect.class.getSimpleName();
    public final String effectName = "GlitchA";
    /**
     * In the first band p rises from 0 to 1.5708, so dx goes from 0 to 0.05*uIntensity at
     * uOffset1, peaking near 0.065 at p about 1.047. In the second band p falls back, so dx jumps
     * to -0.05*uIntensity at uOffset1 and returns to 0 at uOffset2. Rows outside both bands are
     * sampled unshifted.
     */
    public final String fragmentSource = "\n            precision mediump float;\n            \n            varying highp vec2 vTextureCoord0;\n\n            uniform sampler2D uTexture0;\n            uniform mediump float uOffset0;\n            uniform mediump float uOffset1;\n            uniform mediump float uOffset2;\n            uniform mediump float uIntensity;\n\n            vec4 shake(vec2 tc) {\n                if (uOffset0 <= tc.y && tc.y < uOffset1) {\n                    float p = smoothstep(uOffset0, uOffset1, tc.y)*1.5708;\n                    float dx = sin(p) * (1.0 + cos(p)) * 0.05;\n                    tc.x += dx*uIntensity;\n                    tc.x = mod(tc.x, 1.0);\n                } else if (uOffset1 <= tc.y && tc.y < uOffset2) {\n                    float p = (1.0-smoothstep(uOffset1, uOffset2, tc.y))*1.5708;\n                    float dx = -sin(p) * (1.0 + cos(p)) * 0.05;\n                    tc.x += dx*uIntensity;\n                    tc.x = mod(tc.x, 1.0);\n                }\n                vec4 outputColor = texture2D(uTexture0, tc);\n                outputColor.a = texture2D(uTexture0, vTextureCoord0).a;\n                return outputColor;\n            }\n    \n            void main()\n            {\n                gl_FragColor = shake(vTextureCoord0);\n            }\n        ";

    @Override // minomex.ShaderFilter
    public String getSimpleName() {
        return this.simpleName;
    }

    @Override // minomex.ShaderFilter
    public String getFragmentSource() {
        return this.fragmentSource;
    }

    @Override // minomex.ShaderFilter
    public String getEffectName() {
        return this.effectName;
    }
}
