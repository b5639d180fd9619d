package com.obbedex.easyhouse.library.model;

/** A file to upload as the user's avatar (UploadSender); type goes in the upload's type field. */
public class UploadRequest {
	public String filePath;
	public String type;

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setType(String type) {
		this.type = type;
	}
}
