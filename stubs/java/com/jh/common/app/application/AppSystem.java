// Stand-in for the app platform's application singleton: the app context and values from the asset XML files.
package com.jh.common.app.application;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class AppSystem {
	private static final AppSystem INSTANCE = new AppSystem();
	private Context context;

	public static AppSystem getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** The text of the first element named key in assets/fileName; null when there is none. */
	public String readXMLFromAssets(String fileName, String key) {
		NodeList nodes = parseAsset(context, fileName).getElementsByTagName(key);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	/** assets/fileName as a DOM document. */
	public static Document parseAsset(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("bad assets/" + fileName, e);
		}
	}

	public String getAppId() {
		return readXMLFromAssets("appId.xml", "appId");
	}

	public String getShortAppId() {
		return readXMLFromAssets("appId.xml", "shortAppId");
	}

	public String getAPPName() {
		return readXMLFromAssets("appId.xml", "appName");
	}
}
