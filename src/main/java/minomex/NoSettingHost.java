package minomex;

/**
 * A host screen that hides the camera's settings.
 */
public interface NoSettingHost {
    boolean isNoSetting();
}
