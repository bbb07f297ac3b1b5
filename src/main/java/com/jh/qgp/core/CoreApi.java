/*
 * Holds process-wide runtime state for the app module in one lazily created instance: screen size
 * in portrait order, a shared thread-pool wrapper and event controller, the seckill reminder lead
 * time, a server-clock offset and the current address. Building the instance queues two background
 * requests, the reminder setting and the business base info, so their results arrive after the
 * constructor returns. Screen values stay zero until init(Context) is called. Location, IP and
 * city code are read from the collection and LBS helpers rather than stored here. The
 * data-collection helpers persist an action record and then trigger the collect manager.
 */
package com.jh.qgp.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.collect.manager.DataCollectLocationManager;
import com.jh.common.app.application.AppSystem;
import com.jh.common.collect.CollectService;
import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.collect.QGPDataCollectManager;
import com.jh.qgp.collect.db.DataCollectDao;
import com.jh.qgp.collect.dto.SaveCollectDataDTO;
import com.jh.qgp.dto.SecondsKillSettingReqDTO;
import com.jh.qgp.dto.SecondsKillSettingResDTO;
import com.jh.qgp.refelect.LBSReflction;
import com.jh.qgp.task.SecondsKillSettingTask;

public class CoreApi {
    private static CoreApi mInstance = null;
    private int  screenWidth;
    private int  screenHeight;
    private float density;
    /**
     * Reminder lead time in milliseconds, defaulting to 30 * 60 * 1000 = 1,800,000 (30 minutes)
     * until the setting request succeeds.
     */
    private long notifyTime = 30 * 60 * 1000;
    /**
     * Milliseconds to add to the local clock to get server time. It stays 0 until setServerTime
     * runs, so getServerTime returns plain local time until then.
     */
    private long compareServerTime = 0;
    private ConcurrenceExcutor excutor;
    private String locationInfo = "";
    private String currentAddress = "";
    private EventControler eventControler;
    private String version = Build.VERSION.RELEASE;

    /**
     * The executor and event controller are created before the async requests are queued. Until
     * the reminder callback fires, notifyTime keeps its 30-minute default.
     */
    private CoreApi() {
        excutor = new ConcurrenceExcutor(8);
        eventControler = EventControler.builder().build();
        initNotifySetting();
        initBusinessBaseInfo(JHTaskExecutor.getInstance());
    }

    private void initBusinessBaseInfo(JHTaskExecutor taskExecutor) {
        BussinessInfoUtil.getBussinessBaseInfo(taskExecutor);
    }

    private void initNotifySetting() {
        JHTaskExecutor.getInstance().addTask(
            new SecondsKillSettingTask(AppSystem.getInstance().getContext(),
                new IGetDataCallBack<SecondsKillSettingResDTO>() {
                    @Override
                    public void getDataSuccess(SecondsKillSettingResDTO result, String flag) {
                        if (result != null) {
                            // Converts the server's minute value to milliseconds, for example 15
                            // minutes gives 15 * 60 * 1000 = 900,000. A null result leaves the
                            // current value unchanged, and a failure does the same.
                            long remindTime = result.getRemindMin() * 60 * 1000;
                            CoreApi.this.setNotifyTime(remindTime);
                        }

                    }

                    @Override
                    public void getDataFailed(String errmsg, String flag) {
                    }
                }) {

                @Override
                public SecondsKillSettingReqDTO initReqDto() {
                    SecondsKillSettingReqDTO dto = new SecondsKillSettingReqDTO();
                    dto.setAppId(AppSystem.getInstance().getAppId());
                    return dto;
                }
            });
    }

    /**
     * The instance is created on the first call, which also queues the background requests. Every
     * later call returns that same object.
     */
    public static CoreApi getInstance() {
        if(mInstance == null) {
            mInstance = new CoreApi();
        }
        return mInstance;
    }

    /**
     * Call this before reading the screen getters, otherwise width, height and density are all 0.
     */
    public void init(Context context) {
        setScreenSize(context);
    }

    /**
     * 设置屏幕的宽高
     */
    private void setScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        density = context.getResources().getDisplayMetrics().density;
        // 这里宽高调个个
        if(screenWidth > screenHeight) {
            screenWidth = screenWidth ^ screenHeight;
            screenHeight = screenWidth ^ screenHeight;
            screenWidth = screenWidth ^ screenHeight;
        }
    }

    /**
     * 获取线程池的excutor
     * @return excutor
     */
    public ConcurrenceExcutor getExcutor() {
        return excutor;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getScreenDensity() {
        return density;
    }

    public EventControler getEventControler() {
        return eventControler;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    /**
     * 返回系统服务器时间
     */
    public long getServerTime() {
        // For example, an offset of 500 with a local clock of 1,000,000 gives 1,000,500.
        return compareServerTime + System.currentTimeMillis();
    }

    public long getcompareServerTime() {
        return compareServerTime;
    }
    /**
     * Stores only the difference from the local clock, so later reads follow local time advancing.
     * For example, server 1,000,500 at local 1,000,000 stores 500.
     */
    public void setServerTime(long servertime) {
        this.compareServerTime = servertime - System.currentTimeMillis();
    }

    /***
	 * 获取手机内部版本号
	 */
	public String getHandSetInfo() {
		 return version;
	}
	/***
	 * 获取当前网络ip
	 */
	public String getLocalIpAddress() {

		return CollectService.getIPAddress();
	}

	public String getLocationInfo() {
		return DataCollectLocationManager.getInstance().getLocationInfo();
	}

	public void setLocationInfo(String latitude, String longitude) {
		// Longitude goes first, for example latitude 39.9 and longitude 116.4 are stored as
		// "116.4,39.9".
		locationInfo = longitude + "," + latitude;
	}

	public void collectData(Object item_id, String oper_type, String service_type) {
		// 重新查的经纬度
		DataCollectLocationManager.getInstance().reRegisterLocationService();
		// Location is re-registered before the record is saved, and the upload trigger runs only
		// after the record is in the DAO.
		DataCollectDao.getInstance().saveData(
				new SaveCollectDataDTO().insertData(item_id, oper_type, service_type));
		QGPDataCollectManager.colletData();
	}

	public void collectDataNew(String systemName, Object item_id, String oper_type, String service_type, String desinfo) {
		// 重新查的经纬度
		DataCollectLocationManager.getInstance().reRegisterLocationService();
		DataCollectDao.getInstance().saveData(
				new SaveCollectDataDTO().insertData(systemName, item_id, oper_type, service_type, desinfo));
		QGPDataCollectManager.colletData();
	}

	public String getCityCode() {
		// Returns null when no city info is cached. Otherwise it reads the cache a second time to
		// get the code.
		return LBSReflction.getCacheCityInfo() != null ?LBSReflction.getCacheCityInfo().getCode() : null;
	}

	public String getCurrentAdress() {
		// A null or empty address is replaced by the fixed default city name, and that name is
		// kept for later calls.
		if(TextUtils.isEmpty(currentAddress)){
			currentAddress = "北京市";
		}
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}
}
