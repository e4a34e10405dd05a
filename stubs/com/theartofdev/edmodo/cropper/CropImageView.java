// Small replacement for the Android Image Cropper library, which no registry here serves: the
// guideline modes that a crop request names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
