/*
 * One local media entry: the file path, an optional video thumbnail path, and the selection flag
 * the grid adapters toggle.
 */
package com.dalvorio.underwaterrobot.photo.bean;

public class PhotopBean {
      public String path;

      public String viodeImg;
    public boolean isSelect;

    public PhotopBean(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "PhotopBean{" +
                "path='" + path + '\'' +
                ", viodeImg='" + viodeImg + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
