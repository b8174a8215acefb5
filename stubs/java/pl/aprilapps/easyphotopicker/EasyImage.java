// Stand-in for EasyImage 3 (pl.aprilapps.easyphotopicker): starts the system gallery or camera and copies the picked image
// into the app's cache.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Launches the gallery or camera under its own request codes; handleActivityResult ignores other
 * codes, reports a result that is not OK as cancelled, and otherwise copies the picked image into
 * a cache subfolder, then reports that file or the error.
 */
public class EasyImage {
    private static final int REQUEST_GALLERY = 7460;
    private static final int REQUEST_CAMERA = 7461;

    private final String folderName;

    private EasyImage(Builder builder) {
        this.folderName = builder.folderName;
    }

    public void openCameraForImage(Activity activity) {
        // Unlike the library, this passes no output Uri, so the camera returns only a small
        // thumbnail bitmap, which copyToCache saves as JPEG.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callback) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        MediaSource source = requestCode == REQUEST_GALLERY ? MediaSource.GALLERY : MediaSource.CAMERA_IMAGE;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        try {
            File file = copyToCache(activity, data);
            callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)}, source);
        } catch (IOException | RuntimeException e) {
            callback.onImagePickerError(e, source);
        }
    }

    /** Copies the returned content Uri, or the camera's thumbnail when it returns no Uri, into a new cache file. */
    private File copyToCache(Activity activity, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        Bitmap thumbnail = data == null || uri != null ? null : (Bitmap) data.getParcelableExtra("data");
        if (uri == null && thumbnail == null) {
            throw new IOException("The picker returned no image");
        }
        File folder = new File(activity.getCacheDir(), folderName);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String type = uri == null ? null : activity.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = File.createTempFile("picked_", "." + (extension == null ? "jpg" : extension), folder);
        try (OutputStream out = new FileOutputStream(file)) {
            if (uri == null) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out);
                return file;
            }
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file;
    }

    public static class Builder {
        private String folderName = "EasyImage";

        public Builder(Context context) {
        }

        /** Title of the combined chooser, which these screens never open; it has no effect here. */
        public Builder setChooserTitle(String title) {
            return this;
        }

        /** Every caller passes false: picked images stay in the app's cache and no public copy is made. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        /** Name of the cache folder that receives the picked images. */
        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
