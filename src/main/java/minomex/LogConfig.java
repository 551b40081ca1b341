package minomex;

/** Whether the template model logs what it parses, and under which tag. */
public final class LogConfig {
    private LogConfig() {}

    public static boolean isDebug() {
        return DebugFlags.isDebugEnabled();
    }

    public static String getTag() {
        return "TemplateItem";
    }
}
