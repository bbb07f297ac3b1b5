/*
 * Holds one user action to be collected. insertData fills every field at call time from the
 * current user, app, server time, location, local ip and handset info. It returns this so a record
 * can be built and saved in one expression. id is not filled here; DataCollectDao sets it from the
 * stored row.
 */
package com.jh.qgp.collect.dto;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.qgp.core.CoreApi;

/**
 * One collected user action, with who, when, where and on which device it happened.
 */
public class SaveCollectDataDTO {
	/**
	 * id is transient, so it is kept out of the serialized form and restored from the row on read.
	 */
	private transient long id;
	private String systemName;
	private String itemId;
	private String operType;
	private String serviceType;
	private String desInfo;
	private String userId;
	private String appId;
	private long operTime;
	private String location;
	private String ip;
	private String version;

	public SaveCollectDataDTO insertData(Object item_id, String oper_type, String service_type) {
		// This short form leaves systemName and desInfo null.
		return insertData(null, item_id, oper_type, service_type, null);
	}

	public SaveCollectDataDTO insertData(String systemName, Object item_id, String oper_type, String service_type,
			String desinfo) {
		CoreApi api = CoreApi.getInstance();
		this.systemName = systemName;
		// Any item id object is stored as its string form; null stays null.
		this.itemId = item_id == null ? null : String.valueOf(item_id);
		this.operType = oper_type;
		this.serviceType = service_type;
		this.desInfo = desinfo;
		this.userId = ContextDTO.getCurrentUserId();
		this.appId = AppSystem.getInstance().getAppId();
		// Time comes from CoreApi's server time rather than the device clock.
		this.operTime = api.getServerTime();
		this.location = api.getLocationInfo();
		this.ip = api.getLocalIpAddress();
		this.version = api.getHandSetInfo();
		return this;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
