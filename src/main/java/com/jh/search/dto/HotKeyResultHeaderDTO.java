/*
 * Plain data holder for two string properties, Cost and project, each with a getter and setter.
 */
package com.jh.search.dto;

public class HotKeyResultHeaderDTO {
	private String Cost;
	private String project;

	public String getCost() {
		return Cost;
	}
	public void setCost(String cost) {
		Cost = cost;
	}
	public String getProject() {
		return project;
	}
	public void setProject(String project) {
		this.project = project;
	}
}
