/*
 * A single callback that carries only the new title.
 */
package com.jh.jhwebview.dto;

/**
 * Told when the title of a web page changes.
 */
public interface IWebViewTitleChangeListener {
	void onChange(String title);
}
