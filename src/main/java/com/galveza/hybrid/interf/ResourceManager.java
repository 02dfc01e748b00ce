package com.galveza.hybrid.interf;

import com.galveza.hybrid.model.AssetsConfig;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/**
 * Serves web resources from a local copy that can be updated from an AssetsConfig.
 */
public interface ResourceManager {
	/**
	 * 初始化本地资源
	 */
	void initLocalResource();

	/**
	 * 更新本地资源
	 * @param config 资源更新信息
	 */
	void updateResource(AssetsConfig config);

	/**
	 * 获取资源
	 * @param url 资源url
	 * @return 资源对象
	 */
	WebResourceResponse getResource(String url);
}
