/*
 * Stand-in for MPAndroidChart 2.x (not served by Maven Central), kept small.
 * Easing: only the option the app passes to Chart.animateY. The stand-in does not animate.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
