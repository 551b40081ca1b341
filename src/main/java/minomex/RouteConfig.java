package minomex;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's deep-link routes: xapplink://app.example/<path> opens the page registered for path.
 */
public final class RouteConfig {

    public static final RouteConfig INSTANCE = new RouteConfig();

    public static final String SCHEME = "xapplink";

    public static final String HOST = "app.example";

    public DeepLinkNavigator getRoutes() {
        Map<String, String> pages = new HashMap<>();
        pages.put("cut_edit", "minomex.PuzzleActivity");
        return new RouteNavigator(SCHEME, HOST, pages);
    }
}
