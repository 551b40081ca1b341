/*
 * Carries the options for the album preview. The builder collects type, source, context, image
 * list, menu flag and callback through setters, and build copies them into a PreviewRequest whose
 * fields are final. Fields never set keep Java defaults (0, false or null). The items list is
 * stored as passed, not copied, so later changes to it show through.
 */
package minomex;

import android.content.Context;

import java.util.List;

/** What AlbumPreviewActivity shows: the images, where it was opened from, and its options. */
public final class PreviewRequest {
    public final int type;
    public final String source;
    public final Context context;
    public final List<String> items;
    public final boolean showMenu;
    public final PreviewCallback callback;

    /**
     * Package-private, so requests are made only through the builder.
     */
    PreviewRequest(PreviewRequestBuilder builder) {
        this.type = builder.type;
        this.source = builder.source;
        this.context = builder.context;
        this.items = builder.items;
        this.showMenu = builder.showMenu;
        this.callback = builder.callback;
    }

    public static final class PreviewRequestBuilder {
        private int type;
        private String source;
        private Context context;
        private List<String> items;
        private boolean showMenu;
        private PreviewCallback callback;

        public void setType(int type) {
            this.type = type;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setShowMenu(boolean showMenu) {
            this.showMenu = showMenu;
        }

        public void setCallback(PreviewCallback callback) {
            this.callback = callback;
        }

        public PreviewRequest build() {
            return new PreviewRequest(this);
        }
    }
}
