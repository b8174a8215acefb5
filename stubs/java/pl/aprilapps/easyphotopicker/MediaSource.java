// Stand-in for EasyImage 3's MediaSource (pl.aprilapps.easyphotopicker).
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, CAMERA_IMAGE
}
