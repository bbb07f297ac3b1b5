// Stand-in for the app platform's upload callback (called on the main looper).
package com.jh.common.upload;

public interface UploadListener {

	void success(String filePath, String uploadSrc);

	void setUploadedSize(float uploadedSize);

	void setUpAllSize(float size);

	void failed(String filePath, Exception e);
}
