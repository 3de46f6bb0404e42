/*
 * Replacement for the lzy imagepicker library: one picked picture.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** The picture's file path. */
    public String path;
}
