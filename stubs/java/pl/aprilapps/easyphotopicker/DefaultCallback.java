// Stand-in for EasyImage 3's DefaultCallback (pl.aprilapps.easyphotopicker).
package pl.aprilapps.easyphotopicker;

/**
 * Picker result callback; error and cancel default to no-ops.
 */
public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    public void onCanceled(MediaSource source) {
    }
}
