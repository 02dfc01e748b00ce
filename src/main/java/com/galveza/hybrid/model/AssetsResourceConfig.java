/*
 * Plain data holder pairing a base URL with a list of ResourceInfo entries. Both are null until
 * set, and setAssets keeps the list reference it is given.
 */
package com.galveza.hybrid.model;

import java.util.List;

public class AssetsResourceConfig {
	private String baseUrl;
	private List<ResourceInfo> assets;

	public List<ResourceInfo> getAssets() {
		return assets;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setAssets(List<ResourceInfo> assets) {
		this.assets = assets;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
