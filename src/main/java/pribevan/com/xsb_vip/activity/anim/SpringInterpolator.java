/*
 * Maps animation progress to a value that overshoots 1 and then settles on it, following a sine
 * wave that decays with time.
 */
package pribevan.com.xsb_vip.activity.anim;

import android.animation.TimeInterpolator;

/**
 * 弹簧效果：越过终点后来回衰减，factor越小摆动越多
 */
public class SpringInterpolator implements TimeInterpolator {
    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine's argument is -π/2, giving -1 + 1 = 0. At input 1 the factor 2^-10
        // is about 0.001, so the result lies within 0.001 of 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
