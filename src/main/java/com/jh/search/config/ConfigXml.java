/*
 * Helpers shared by both config loaders. read parses an asset file into its root element, children
 * walks one level below an element, and number reads an integer attribute with a fallback.
 */
package com.jh.search.config;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reading of the search config files in assets.
 */
class ConfigXml {

	static Element read(Context context, String fileName) {
		try {
			// Any failure, from a missing asset to malformed XML, becomes an IllegalStateException
			// naming the file. The finally block closes the stream either way.
			InputStream in = context.getAssets().open(fileName);
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("bad assets/" + fileName, e);
		}
	}

	static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		// Only direct children are walked, so deeper elements of the same name are not collected.
		// The Element check skips text and whitespace nodes.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** The attribute as a number; def when it is absent. */
	static int number(Element e, String name, int def) {
		String value = e.getAttribute(name);
		// A present but non-numeric value throws NumberFormatException instead of falling back to
		// def.
		return value.length() == 0 ? def : Integer.parseInt(value);
	}
}
