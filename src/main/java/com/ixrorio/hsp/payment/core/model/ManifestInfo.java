/*
 * Holds one store's manifest requirements as plain properties: the store, the lowest SDK version
 * and the names of the permissions, activities, receivers and services it needs. toString prints
 * every field, for logs.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.StoreId;

import java.util.List;

/** What a store needs declared in the app's manifest; a null list is not checked. */
public class ManifestInfo {
	private StoreId storeId;
	/**
	 * Stays 0 until setMinSdkVersion runs.
	 */
	private int minSdkVersion;
	/**
	 * Each list is kept as the reference the setter was given, so a caller's later change to that
	 * list shows here too.
	 */
	private List<String> permissions;
	private List<String> activities;
	private List<String> receivers;
	private List<String> services;

	public StoreId getStoreId() {
		return storeId;
	}

	public void setStoreId(StoreId storeId) {
		this.storeId = storeId;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public void setMinSdkVersion(int minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public List<String> getActivities() {
		return activities;
	}

	public void setActivities(List<String> activities) {
		this.activities = activities;
	}

	public List<String> getReceivers() {
		return receivers;
	}

	public List<String> getServices() {
		return services;
	}

	public void setServices(List<String> services) {
		this.services = services;
	}

	@Override
	public String toString() {
		return "ManifestInfo [storeId=" + storeId + ", minSdkVersion=" + minSdkVersion + ", permissions=" + permissions
				+ ", activities=" + activities + ", receivers=" + receivers + ", services=" + services + "]";
	}
}
