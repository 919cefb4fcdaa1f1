package com.dranorex.driver.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads the pictures of the screens with Glide: people in a circle, cars and documents as they
 * are.
 */
public class GlideUtils {

    public static void loadProfileImage(RequestManager glide, String url, ImageView imageView) {
        glide.load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadProfileImage(RequestManager glide, File file, ImageView imageView) {
        glide.load(file).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCarImage(RequestManager glide, String url, ImageView imageView) {
        glide.load(url).into(imageView);
    }

    public static void loadNormalImage(RequestManager glide, File file, ImageView imageView) {
        glide.load(file).into(imageView);
    }
}
