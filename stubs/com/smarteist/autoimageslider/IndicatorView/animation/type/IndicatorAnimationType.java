/*
 * Stand-in for the auto image slider library, which is not served here. The stand-in slider
 * draws no page indicator; this type is only carried along.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** How the page indicator animates between pages. */
public enum IndicatorAnimationType {
    NONE
}
