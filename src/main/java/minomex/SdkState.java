package minomex;

/**
 * Whether the third-party SDKs are switched off on this device (settings file "sdk_state.prop").
 */
public final class SdkState {
    public static boolean isDisabled() {
        return PrefsStore.INSTANCE.getInt("sdk_state.prop", "disabled", 0) == 1;
    }
}
