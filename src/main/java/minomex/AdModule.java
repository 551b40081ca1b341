package minomex;

/**
 * The ad module of the album: whether it is on and who provides its ad options.
 */
public final class AdModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public boolean enabled = true;
        public AdProvider provider;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public AdProvider getProvider() {
            return provider;
        }

        public void setProvider(AdProvider provider) {
            this.provider = provider;
        }
    }
}
