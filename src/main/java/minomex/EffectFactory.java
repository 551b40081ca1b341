/*
 * Creates a new Category for a known effect name; any other name gets MagicFusion, and a null name
 * throws NullPointerException in the switch.
 */
package minomex;

/**
 * 效果工厂
 *
 */
public final class EffectFactory {

    public static final Category create(String name){
        switch (name){
            case "magic_face": return new MagicFace();
            case "magic_age": return new MagicAge();
            case "magic_fusion": return new MagicFusion();
            case "magic_gender": return new MagicGender();
        }
        return new MagicFusion();
    }
}
