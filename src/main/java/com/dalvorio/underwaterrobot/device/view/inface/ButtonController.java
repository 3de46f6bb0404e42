/*
 * Contract by which a button says whether gradient and press effects are on, and supplies their
 * colors given a default color.
 */
package com.dalvorio.underwaterrobot.device.view.inface;

public interface ButtonController {
    //是否启用渐变色
    boolean enableGradient();

    int getLighterColor(int defaultColor);

    int getDarkerColor(int defaultColor);

    //启用点击动画
    boolean enablePress();

    // 按下颜色
    int getPressedColor(int defaultColor);
}
