/*
 * Supplies a GLSL shader pair that paints a two-tone gray checkerboard over whatever geometry it
 * draws. The vertex shader passes each position through unchanged, and the fragment shader picks a
 * color from the pixel's window coordinates, so the pattern stays fixed to the screen. The four
 * overrides expose the sources, tag and name through ShaderProgram.
 */
package minomex;

public class GroundTileProgram extends ShaderProgram {

    public final String tag = GroundTileProgram.class.getSimpleName();
    public final String name = "GroundTile";

    public final String vertexShader = "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            attribute vec4 aPosition;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_Position = aPosition;\n" +
            "            }\n" +
            "        ";

    /**
     * Squares are 36 pixels wide and repeat every 72. A pixel takes the lighter gray when both
     * offsets fall in the same half. For example, pixel (40, 10) gives rx 40 and ry 10, so it
     * takes the darker gray.
     */
    public final String fragmentShader = "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec2 xy = gl_FragCoord.xy;\n" +
            "                vec4 finalColor = vec4(1.0, 0.0, 0.0, 1.0);\n" +
            "                vec4 color0 = vec4(vec3(248.0/255.0), 1.0);\n" +
            "                vec4 color1 = vec4(vec3(218.0/255.0), 1.0);\n" +
            "                float rx = mod(xy.x, 72.0);\n" +
            "                float ry = mod(xy.y, 72.0);\n" +
            "                if ((rx<=36.0 && ry<=36.0) || (rx>=36.0&& ry>=36.0)) {\n" +
            "                    finalColor = color0;\n" +
            "                } else {\n" +
            "                    finalColor = color1;\n" +
            "                }\n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getVertexShader() {
        return vertexShader;
    }

    @Override
    public String getTag() {
        return tag;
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
