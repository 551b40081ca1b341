package minomex;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Hands the page's progress and console lines to a WebLoadListener (none by default). */
public class LpWebChromeClient extends WebChromeClient {
    private final WebLoadListener listener;

    public LpWebChromeClient(WebLoadListener listener) {
        this.listener = listener;
    }

    /** Kotlin's default-argument form: bit 1 of mask leaves out the listener. */
    public LpWebChromeClient(WebLoadListener listener, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : listener);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) listener.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (listener != null) listener.onConsoleMessage(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }
}
