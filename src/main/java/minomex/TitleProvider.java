/*
 * AlbumController whose title is the app name taken from AppInfo.
 */
package minomex;

public class TitleProvider extends AlbumController {
    @Override
    public String getTitle() {
        return AppInfo.getAppName();
    }
}
