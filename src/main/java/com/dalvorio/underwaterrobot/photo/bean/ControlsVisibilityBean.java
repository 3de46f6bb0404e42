/*
 * Carries one visibility flag, a single boolean with no behavior.
 */
package com.dalvorio.underwaterrobot.photo.bean;

public class ControlsVisibilityBean {
    public boolean isVisibility;
}
