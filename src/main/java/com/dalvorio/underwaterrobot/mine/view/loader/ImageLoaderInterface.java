/*
 * Loader contract: create a view of type T, then display an image from a path in it; loaders are
 * Serializable.
 */
package com.dalvorio.underwaterrobot.mine.view.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
