// Stand-in for the app platform's component registry: the components listed in assets/components.xml.
package com.jh.component;

import com.jh.common.app.application.AppSystem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Components {

	public static boolean hasComponent(String name) {
		Document doc = AppSystem.parseAsset(AppSystem.getInstance().getContext(), "components.xml");
		NodeList list = doc.getElementsByTagName("component");
		for (int i = 0; i < list.getLength(); i++) {
			if (name.equals(((Element) list.item(i)).getAttribute("name"))) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasMCShell() {
		return hasComponent("MCShell");
	}

	public static boolean hasMCTabShell() {
		return hasComponent("MCTabShell");
	}
}
