/*
 * Plain data holder for a resource update's version, publish time and dist value. Each is a String
 * with a getter and setter, and each is null until set.
 */
package com.galveza.hybrid.model;

public class AssetsConfig {
	private String version;
	private String publishTime;
	private String dist;

	public String getDist() {
		return dist;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getVersion() {
		return version;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
