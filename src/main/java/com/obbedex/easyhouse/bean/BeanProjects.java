/*
 * Holds the project lookup reply nested two levels deep: getTableSet().getList() yields the
 * read-only Project entries.
 */
package com.obbedex.easyhouse.bean;

import java.util.List;

/** Reply of /rest/project (ApiSet.getProjectTips): the projects whose name matches, under tableSet.list. */
public class BeanProjects {
	private TableSet tableSet;

	public TableSet getTableSet() {
		return tableSet;
	}

	/**
	 * The nested classes are static, so they can be created without an outer BeanProjects
	 * instance.
	 */
	public static class TableSet {
		private List<Project> list;

		public List<Project> getList() {
			return list;
		}
	}

	/**
	 * projectId is text, while areaId and subAreaId are numbers, and all of them have getters
	 * only.
	 */
	public static class Project {
		private String projectId;
		private String name;
		private String description;
		private int areaId;
		private int subAreaId;

		public String getProjectId() {
			return projectId;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public int getAreaId() {
			return areaId;
		}

		public int getSubAreaId() {
			return subAreaId;
		}
	}
}
