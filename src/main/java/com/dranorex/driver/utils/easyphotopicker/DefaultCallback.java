package com.dranorex.driver.utils.easyphotopicker;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Receives what EasyImage.handleActivityResult made of a camera or gallery result. type is the
 * number the caller gave to openCamera/openGallery.
 */
public abstract class DefaultCallback {

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);

    public abstract void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type);

    public abstract void onCanceled(EasyImage.ImageSource source, int type);
}
