// Stand-in for the news component's interface module: its constants.
package com.jh.newsinterface.constants;

public class NewsConstants {
	/** The news component's name in ImplerControl's lookup. */
	public static final String NEWS_COMPONENT_NAME = "NewsComponent";
}
