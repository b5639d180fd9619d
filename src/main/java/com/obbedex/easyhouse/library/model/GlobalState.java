package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.bean.AppData;

/** Global settings and paths of the A screens (the user is UserInfo.currentUser; UserStore sets its city as cityCode and rootId). */
public class GlobalState {
	/** Root of the area tree: districts are the areas whose parentId is rootId (a city code). */
	public static AreaRoot areaRoot = new AreaRoot();
	public static Settings settings = new Settings();

	public static class AreaRoot {
		public String rootId = AppData.defaultCityCode;
	}

	public static class Settings {
		public String cityCode = AppData.defaultCityCode;
	}

	public static class Paths {
		/** Folder (under the photo root of util.FileUtil) for the user's own photos. */
		public static final String PHOTO_DIR = "avatar";
	}
}
