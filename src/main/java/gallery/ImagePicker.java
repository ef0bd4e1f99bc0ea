package gallery;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

public class ImagePicker {
    /**
     * Opens the gallery for up to size images; the result comes back under request code 188.
     */
    public static void pick(Activity activity, int size) {
        PictureSelector.create(activity).openGallery(size, 188);
    }
}
