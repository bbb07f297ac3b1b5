package com.jh.qgp.refelect;

/**
 * The location-based component for the goods screens: the same bridge the web view uses.
 */
public class LBSReflction extends com.jh.jhwebview.reflect.LBSReflction {
}
