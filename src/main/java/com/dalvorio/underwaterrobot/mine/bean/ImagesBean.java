/*
 * A plain holder of two strings, hash and key, with no logic.
 */
package com.dalvorio.underwaterrobot.mine.bean;

public class ImagesBean {

    public String hash;
    public String key;
}
