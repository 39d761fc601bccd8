/*
 * Stand-in for the auto image slider library, which is not served here. The stand-in slider
 * switches pages without a transition; this type is only carried along.
 */
package com.smarteist.autoimageslider;

/** How pages move when the slider changes page. */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
