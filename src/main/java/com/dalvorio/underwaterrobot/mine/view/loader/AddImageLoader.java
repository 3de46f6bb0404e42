/*
 * Base loader that supplies a plain ImageView per call, leaving displayImage for subclasses to
 * fill from a path.
 */
package com.dalvorio.underwaterrobot.mine.view.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class AddImageLoader implements ImageLoaderInterface<ImageView> {
    public AddImageLoader() {
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
