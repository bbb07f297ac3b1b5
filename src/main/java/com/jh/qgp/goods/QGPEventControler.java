package com.jh.qgp.goods;

/**
 * The goods component's subscriber on CoreApi's event controller. Nothing is posted there yet, so
 * it handles no event.
 */
public class QGPEventControler {
}
