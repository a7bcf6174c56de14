/*
 * Single callback through which an integer animation reports its bounds and its current value.
 */
package com.pribevan.commone.i;

/**
 * 动画进行中：起始值、结束值与当前值
 */
public interface IAnimationIng {
    void onAnimationIng(int start, int end, int now);
}
