package minomex;

import android.util.Log;

/** Stats event for a page being shown; report writes it to the log. */
public final class PageEvent {
    private String page;

    public void setPage(String page) {
        this.page = page;
    }

    public PageEvent build() {
        return this;
    }

    public void report() {
        Log.i("PageEvent", "page=" + page);
    }
}
