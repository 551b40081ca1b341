/*
 * Overlay blend filter that supplies a GLSL fragment shader combining a bottom texture (uTexture0)
 * with a top texture (uTexture1). It computes a per-channel overlay result and mixes it into the
 * bottom colour by uIntensity. It reports its class simple name and the fixed id "OverlayBlend"
 * through the BaseFilter overrides.
 */
package minomex;

public final class OverlayBlendFilter extends BaseFilter {
    public final String simpleName = OverlayBlendFilter.class.getSimpleName();
    public final String id = "OverlayBlend";

    /**
     * Pixels whose top alpha is below 0.003 keep the bottom colour untouched. Otherwise each
     * channel picks a branch by comparing twice the bottom value with bottom alpha. Dark example:
     * bottom.r=0.2, top.r=0.5, both alphas 1; 0.4<1 gives 2*0.5*0.2=0.2. Light example:
     * bottom.r=0.8 takes the else branch; 1-2*0.2*0.5=0.8. The alpha terms add the uncovered
     * contribution of each layer. The result keeps bottom alpha, is mixed as bottom*(1-i)+blend*i,
     * then clamped to 0..1.
     */
    public final String fragmentShader = "\n" +
            "                precision mediump float;\n" +
            "                \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                               \n" +
            "                    mediump float ra;\n" +
            "                    if (2.0 * bottom.r < bottom.a) {\n" +
            "                        ra = 2.0 * top.r * bottom.r + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n" +
            "                    } else {\n" +
            "                        ra = top.a * bottom.a - 2.0 * (bottom.a - bottom.r) * (top.a - top.r) + top.r * (1.0 - bottom.a) + bottom.r * (1.0 - top.a);\n" +
            "                    }\n" +
            "         \n" +
            "                    mediump float ga;\n" +
            "                    if (2.0 * bottom.g < bottom.a) {\n" +
            "                        ga = 2.0 * top.g * bottom.g + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n" +
            "                    } else {\n" +
            "                        ga = top.a * bottom.a - 2.0 * (bottom.a - bottom.g) * (top.a - top.g) + top.g * (1.0 - bottom.a) + bottom.g * (1.0 - top.a);\n" +
            "                    }\n" +
            "         \n" +
            "                    mediump float ba;\n" +
            "                    if (2.0 * bottom.b < bottom.a) {\n" +
            "                        ba = 2.0 * top.b * bottom.b + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n" +
            "                    } else {\n" +
            "                        ba = top.a * bottom.a - 2.0 * (bottom.a - bottom.b) * (top.a - top.b) + top.b * (1.0 - bottom.a) + bottom.b * (1.0 - top.a);\n" +
            "                    }\n" +
            "         \n" +
            "                    vec4 blend = vec4(ra, ga, ba, bottom.a);\n" +
            "                    \n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    public OverlayBlendFilter() {
    }

    @Override
    public String getSimpleName() {
        return simpleName;
    }

    @Override // BaseFilter
    public String getFragmentShader() {
        return fragmentShader;
    }

    /**
     * Returns the fixed id, not the class simple name.
     */
    @Override
    public String getName() {
        return id;
    }
}
