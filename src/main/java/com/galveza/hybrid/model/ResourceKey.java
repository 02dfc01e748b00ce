/*
 * Map key built from a URL. Two keys are equal when host and scheme match and their path segments
 * hold the same values in any order. The constructor parses the URL once with Uri, and equals and
 * hashCode then use only those three fields. Keys that equals treats as the same also get the same
 * hash.
 */
package com.galveza.hybrid.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 在map中代替String作为key
 * 可判断【host、schema、pathList】是否相同（pathList无顺序）
 */
public class ResourceKey {
	private String host;
	private String schema;
	private List<String> pathList;

	public ResourceKey(String url) {
		Uri uri = Uri.parse(url);
		host = uri.getHost();
		schema = uri.getScheme();
		pathList = uri.getPathSegments();
	}

	/**
	 * Maps a null field to 0 so URLs with no host or scheme can still be hashed.
	 */
	private int hashNotNull(Object obj) {
		return obj == null ? 0 : obj.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ResourceKey)) {
			return false;
		}
		ResourceKey other = (ResourceKey)obj;
		// TextUtils.equals treats two nulls as equal, so two host-less URLs pass this check.
		if (!TextUtils.equals(host, other.host)) {
			return false;
		}
		if (!TextUtils.equals(schema, other.schema)) {
			return false;
		}
		// The same list reference, including both being null, is equal with no element comparison.
		if (pathList == other.pathList) {
			return true;
		}
		if (pathList == null && other.pathList != null) {
			return false;
		}
		if (pathList != null && other.pathList == null) {
			return false;
		}
		// Requires equal sizes and containment in both directions.
		if (pathList.size() != other.pathList.size()) {
			return false;
		}
		// Example: /a/b and /b/a have the same size and contain each other's segments, so they are
		// equal. /a/a and /a/b pass the first loop but fail the second, because b is not in [a,
		// a].
		for (String path : pathList) {
			if (!other.pathList.contains(path)) {
				return false;
			}
		}
		for (String path : other.pathList) {
			if (!pathList.contains(path)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Field hashes are combined by multiply-and-add starting from 17; a null path list leaves
		// only host and scheme in the hash.
		int total = 17;
		total = total * 37 + hashNotNull(host);
		total = total * 37 + hashNotNull(schema);
		// Hash of the distinct segments, independent of order, matching equals.
		if (pathList != null) {
			total = total * 37 + new HashSet<String>(pathList).hashCode();
		}
		return total;
	}
}
