/*
 * Turns fixes from an AMap location client into a LocationInfo for a JH listener, either in plain
 * mode, which forwards every fix, or in distance mode, which forwards only fixes far enough from
 * the last saved point. Each register call destroys any running client and builds a new one with a
 * 20-second interval, bound to that mode's inner listener. A fix that arrives with an address is
 * delivered at once; otherwise an asynchronous reverse geocode fills the shared info object and
 * address list and then calls the listener. The saved point and threshold live in shared
 * preferences read through mContext, so a register call must come first.
 */
package com.jh.amapcomponent.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jh.locationcomponentinterface.dto.LocationInfo;
import com.jh.locationcomponentinterface.listener.JHLocationListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton holding one AMap location client shared by the plain and the distance listener. Which
 * inner listener the client feeds depends on which register call came last.
 */
public class LocationUtils  {
	/**
	 * 定位服务
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**
	 * Context from the latest register call; the preference readers and the geocoder use it, so
	 * they need a register call before them.
	 */
	private Context mContext;
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static LocationUtils locationUtils = new LocationUtils();
	/**
	 * mDistanceListener receives distance-mode fixes and mListener plain-mode ones; no unregister
	 * call clears either.
	 */
	private JHLocationListener mDistanceListener;
	private JHLocationListener mListener;

	private LocationUtils() {}

	public static LocationUtils getInstance(){
		return locationUtils;
	}
	
	/**
	 * Both inner listeners are made once; each new client is bound to one of them by the register
	 * method that built it.
	 */
	private MyLocationListener locationListener = new MyLocationListener() ;
	private DistanceLocationListener distanceLocationListener = new DistanceLocationListener() ;

	public void registerListener(Context context,JHLocationListener locationListener) {
		mListener = locationListener;
		unregisterDistanceListener();
		this.mContext = context;
		// info and address are renewed here; the distance path alone uses the ones made with the
		// instance. handleLocationData and the geocode callback write into them.
		info = new LocationInfo();
		address = new ArrayList<String>();
		try {
			// unregisterDistanceListener above always leaves mlocationClient null, so this block
			// runs on every call and builds a new client bound to MyLocationListener, polling
			// every 1000*20 = 20000 ms.
			if(mlocationClient == null) {
				mlocationClient = new AMapLocationClient(context);
				//初始化定位参数  
				mLocationOption = new AMapLocationClientOption();
				//设置定位监听  
				mlocationClient.setLocationListener(this.locationListener);
				//设置定位模式为高精度模式  
				mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
				//设置是否返回地址信息
				mLocationOption.setNeedAddress(true);
				//设置是否只定位一次
				mLocationOption.setOnceLocation(false);
				//设置是否强制刷新WIFI
				mLocationOption.setWifiActiveScan(true);
				//设置是否允许模拟位置，不允许模拟位置
				mLocationOption.setMockEnable(false);
				//设置定位间隔,单位毫秒
				mLocationOption.setInterval(1000*20);
				//给定位客户端对象设置定位参数
				mlocationClient.setLocationOption(mLocationOption);
				//启动定位
				mlocationClient.startLocation();
			}
			Log.e("AMapLocationService", "registerListener------------------------");
		}catch(Exception e) {
			// Creation failures are only printed; the listener gets no onError.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 注销  连续定位
	 */
	public void unregisterDistanceListener() {
		// Despite the name, this tears down whichever client exists, plain or distance, and sets
		// mlocationClient to null so the next register call builds a new one.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			Log.e("AMapLocationService", "DistanceListener取消注册------------------------");
		}
		mlocationClient = null;
	}

	/**
	 * 连续定位
	 * @param mContext
	 * @param distanceListener
	 */
	public void registerDistanceListener(Context mContext, JHLocationListener distanceListener) {
		this.mDistanceListener = distanceListener;
		// Destroys any running client first, so a plain-mode one stops and the client below feeds
		// DistanceLocationListener.
		unregisterDistanceListener();
		// The distance filter reads its saved point and threshold through this context.
		this.mContext = mContext;
		// Always true after the teardown above, so every call starts a new client bound to
		// DistanceLocationListener.
		if(mlocationClient == null) {
			mlocationClient = new AMapLocationClient(mContext);
			//初始化定位参数  
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听  
			mlocationClient.setLocationListener(distanceLocationListener);
			//设置定位模式为高精度模式  
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置是否返回地址信息
			mLocationOption.setNeedAddress(true);
			//设置是否只定位一次
			mLocationOption.setOnceLocation(false);
			//设置是否强制刷新WIFI
			mLocationOption.setWifiActiveScan(true);
			//设置是否允许模拟位置，不允许模拟位置
			mLocationOption.setMockEnable(false);
			//设置定位间隔,单位毫秒
			mLocationOption.setInterval(1000 * 20);
			//给定位客户端对象设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			//启动定位
			mlocationClient.startLocation();
		}
		Log.e("AMapLocationService", "DistanceListener注册------------------------");
	}


	/**
	 * 注销定位监听，并改为连续定位
	 * @param locationListener
	 */
	public void unregisterListener(JHLocationListener locationListener) {
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
		Log.e("AMapLocationService", "registerListener取消注册------------------------");
		// Reuses the context of the latest register call and makes the passed listener the
		// distance listener, so it keeps getting fixes, now filtered by distance; mListener is not
		// cleared.
		registerDistanceListener(mContext,locationListener);
	}
	
	
	/**
	 * Plain mode forwards every fix, successful or not, to mListener with isAddress false.
	 */
	class MyLocationListener implements AMapLocationListener {

		@Override
		public void onLocationChanged(AMapLocation aloc) {
			Log.e("AMapLocationService",aloc.getLongitude() + "-" + aloc.getLatitude()+"-");
			handleLocationData(aloc,false,mListener);
		}
	}
	
	class DistanceLocationListener extends MyLocationListener {

		@Override
		public void onLocationChanged(AMapLocation aloc) {
			// The saved point defaults to (0, 0) when none was stored and was narrowed to float
			// when saved, so a first fix anywhere far from (0, 0) passes the threshold.
			LatLng l1 = new LatLng(getLastLatitude(),getLastLongitude());
			LatLng l2 = new LatLng(aloc.getLatitude(),aloc.getLongitude());
			float distance = calculateLineDistance(l1 ,l2);
			// Failed fixes go through this comparison with whatever coordinates they carry; those
			// that pass reach the listener's onError but are not saved.
			if(distance >= getMinDistance()){
				// Only fixes at least getMinDistance() meters from the saved point are delivered,
				// and saved when they succeeded. The saved point moves in steps, so slow drift adds up until it
				// crosses the threshold.
				if (aloc.getErrorCode() == 0) {
					saveLocation(aloc.getLatitude(),aloc.getLongitude());
				}
				if(mDistanceListener != null) {
					handleLocationData(aloc,true,mDistanceListener);
				}
			}
		}
	
	}
	
	/**   
	 * param latLng1 经纬度数值 1  
	 * param latLng2 经纬度数值 2  
	 * return 计算单位为 : 米   
	 * 计算地球上任意两点(经纬度)距离  
	 */   
	public static float calculateLineDistance(LatLng latLng1, LatLng latLng2) {   
		
	    // π/180, converting degrees to radians.
	    double degToRad = 0.01745329251994329;
	    double longitude1 = latLng1.longitude;
	    double latitude1 = latLng1.latitude;
	    double longitude2 = latLng2.longitude;
	    double latitude2 = latLng2.latitude;
	    longitude1 = longitude1 * degToRad;
	    latitude1 = latitude1 * degToRad;
	    longitude2 = longitude2 * degToRad;
	    latitude2 = latitude2 * degToRad;
	    double sinLon1 = Math.sin(longitude1);
	    double sinLat1 = Math.sin(latitude1);
	    double cosLon1 = Math.cos(longitude1);
	    double cosLat1 = Math.cos(latitude1);

	    double sinLon2 = Math.sin(longitude2);
	    double sinLat2 = Math.sin(latitude2);
	    double cosLon2 = Math.cos(longitude2);
	    double cosLat2 = Math.cos(latitude2);

	    double[] vec1 = new double[3];
	    double[] vec2 = new double[3];

	    // Each point becomes a unit vector on a sphere, so the straight-line chord between the two
	    // vectors fixes the angle between them.
	    vec1[0] = cosLat1 * cosLon1;
	    vec1[1] = cosLat1 * sinLon1;
	    vec1[2] = sinLat1;

	    vec2[0] = cosLat2 * cosLon2;
	    vec2[1] = cosLat2 * sinLon2;
	    vec2[2] = sinLat2;

	    double chord = Math.sqrt((vec1[0] - vec2[0]) * (vec1[0] - vec2[0])
	            + (vec1[1] - vec2[1]) * (vec1[1] - vec2[1]) + (vec1[2] - vec2[2])
	            * (vec1[2] - vec2[2]));
	    // For a chord c between unit vectors the central angle is 2·asin(c/2), so asin(c/2) times
	    // this constant, which equals twice the sphere radius in metres, gives the arc length.
	    // Example: two points 0.001° of latitude apart on one meridian give c ≈ 1.7453e-5,
	    // asin(c/2) ≈ 8.7266e-6 and a result of about 111.2 m.
	    return (float) (Math.asin(chord / 2) * 12742001.5798544);
	    } 
	
	
	/**
	 * One object is reused for every fix and handed to listeners, so a listener that keeps it sees
	 * later fixes overwrite its fields.
	 */
	private LocationInfo info = new LocationInfo();
	private List<String> address  = new ArrayList<String>();
	

	/**
	 * On success, fills info from the fix and either delivers it at once with the caller's
	 * isAddress flag, when AMap supplied an address, or starts a reverse geocode whose callback
	 * delivers it later; on failure, passes the AMap error code as a string to onError.
	 */
	public void handleLocationData(AMapLocation aloc, boolean isAddress,JHLocationListener listener) {
		if (aloc != null) {
			if (aloc.getErrorCode() == 0) {
				// Each fix starts its own address list, filled below or by the geocode callback.
				address = new ArrayList<String>();
				// The timestamp is the device time when the fix is handled, formatted yyyy-MM-dd
				// HH:mm:ss.
				info.setTime(getCurrentDate(null));
				// Accuracy and speed become strings by concatenation, so 30.0f becomes "30.0".
				info.setRange(aloc.getAccuracy() + "");
				info.setVelocity(aloc.getSpeed() + "");
				info.setLatitude(aloc.getLatitude());
				info.setLongitude(aloc.getLongitude());
				if (aloc.getAddress() != null) {
					address.add(aloc.getAddress());
					info.setAddresses(address);
					info.setProvider(aloc.getLocationType());
					info.setCity(aloc.getCity());
					info.setProvince(aloc.getProvince());
					if (listener != null) {
						listener.onLocationChanged(info,isAddress);
					}
				} else {
					// info already holds this fix's coordinates; the callback adds address, city
					// and province before calling the listener.
					GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
					MyMKSearchListener mkSearchListener = new MyMKSearchListener(listener);
					geocoderSearch.setOnGeocodeSearchListener(mkSearchListener);
					LatLonPoint lp = new LatLonPoint(aloc.getLatitude(), aloc.getLongitude());
					RegeocodeQuery query = new RegeocodeQuery(lp, 200,
							GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
					geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求 
				}

			} else {
				if (listener != null) {
					listener.onError(aloc.getErrorCode() + "", aloc.getErrorInfo());
				}
				Log.e("AMapLocationService", "ErrorCode " + aloc.getErrorCode() + "--ErrorInfo " + aloc.getErrorInfo());
				// 定位失败的处理。
			}
		}
	}
	 
	/** 
	 * 高德逆地址解析回调
	 */
	class MyMKSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
		
		/**
		 * Each request captures the listener of the fix that started it, so the result goes there
		 * even if the mode changes in the meantime.
		 */
		JHLocationListener listener;
		
		public MyMKSearchListener(JHLocationListener listener){
			this.listener = listener;
		}
		
        @Override  
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {  
              
        }  
        @Override  
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {  
            // Only rCode 1000 delivers a result. Any other code is printed and reported to the
            // listener as an error.
            if (rCode == 1000) {  
                if (result != null && result.getRegeocodeAddress() != null) {  
                    RegeocodeAddress regeoaddress = result.getRegeocodeAddress();
                    // Appends to whatever list the address field holds when the callback runs,
                    // which a newer fix may already have replaced.
                    address.add(regeoaddress.getFormatAddress());
                    info.setAddresses(address);
                    info.setProvider(0);
                    info.setCity(regeoaddress.getCity());
                    info.setProvince(regeoaddress.getProvince());
                    if (listener != null) {
						listener.onLocationChanged(info,false);
					}
                }  
            } else {  
                System.err.println("err:" + rCode);  
                if (listener != null) {
                    listener.onError(rCode + "", "err:" + rCode);
                }
            }  
        }  
          
    } 
	
	
	/**
	 * A null pattern selects yyyy-MM-dd HH:mm:ss; the formatter uses the device's default locale
	 * and time zone.
	 */
	public  String getCurrentDate(String aFmt) { 
        String strFormat = "yyyy-MM-dd HH:mm:ss";   
        if (aFmt != null) {   
            strFormat = aFmt;   
        }   
        SimpleDateFormat df = new SimpleDateFormat(strFormat);   
      
        Date now = new Date();   
      
        return df.format(now);   
    }
	
	
	public void saveLocation(double lat,double lon) {
		// Coordinates are narrowed to float, and commit writes synchronously on the calling
		// thread.
		SharedPreferences sp = mContext.getSharedPreferences("last_location", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();  
		editor.putFloat("latitude", (float)lat);  
		editor.putFloat("longitude", (float)lon);  
		editor.commit(); 
	}
	
	public float getLastLatitude() {
		SharedPreferences sp = mContext.getSharedPreferences("last_location", Context.MODE_PRIVATE); 
		return sp.getFloat("latitude", 0);
	}
	
	public float getLastLongitude() {
		SharedPreferences sp = mContext.getSharedPreferences("last_location", Context.MODE_PRIVATE); 
		return sp.getFloat("longitude", 0);
	}
	
	public int getMinDistance() {
		SharedPreferences sp = mContext.getSharedPreferences("min_distance", Context.MODE_PRIVATE); 
		// Defaults to 100 m when no threshold was saved.
		return sp.getInt("min_distance", 100);
	}
	
	public void saveMinDistance(Context context,int minDistance) {
		// Uses the passed context rather than mContext, so the threshold can be saved before any
		// register call.
		SharedPreferences sp = context.getSharedPreferences("min_distance", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();  
		editor.putInt("min_distance", minDistance);
		editor.commit(); 
	}
}
