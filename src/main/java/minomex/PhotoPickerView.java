/*
 * View contract for a photo picker. The presenter uses it to refresh the screen, show one or more
 * photos with a position, show tags and show toast messages. It also exposes the Activity.
 */
package minomex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public interface PhotoPickerView extends BaseView {

    void refreshView();

    void showPhoto(AdItem3 item, int position);

    void showPhotos(ArrayList<AdItem3> items, int position);

    void showTags(List<Object> tags);

    void showToast(String message);

    Activity getActivity();
}
