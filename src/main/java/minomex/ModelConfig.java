package minomex;

/** The server model (selectMode) each AI feature asks for; set per feature in prefs "default.prop", 0 is the default model. */
public final class ModelConfig {
    public static final ModelConfig INSTANCE = new ModelConfig();

    public int getModelId(String feature) {
        return PrefsStore.instance.getInt("default.prop", feature + ".model", 0);
    }
}
