package com.obbedex.easyhouse.library.util;

import android.graphics.Bitmap;

import com.obbedex.easyhouse.util.FileUtil;

import java.io.File;

/** Photo files, over util.FileUtil. */
public class FileUtils {
	/** A new time-stamped .jpg in the folder named name under the raw photo root (not yet created). */
	public static File createImageFile(String name) {
		return FileUtil.getOutputMediaFile(name);
	}

	/** Where the resized copy of a raw photo goes. */
	public static String getResizePath(String rawPath) {
		return FileUtil.getLocalPath_resizeFormLoaclPath_raw(rawPath);
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		return FileUtil.savaBitmapToSD(bitmap, path);
	}

	/** Deletes the file, or the folder with all it holds (util.FileUtil.RecursionDeleteFile). */
	public static void delete(File file) {
		FileUtil.RecursionDeleteFile(file);
	}
}
