// Stand-in for the app platform's download callback (called on the main looper).
package com.jh.common.download;

public interface DownloadListener {

	void setDownloadedSize(float downloadedSize);

	void setDownAllSize(float downLoadAllSize);

	void success(String srcUrl, String saveLocation);

	void failed(String srcUrl, Exception e);
}
