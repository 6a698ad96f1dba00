/*
 * Gets a location fix from the Baidu location SDK when constructed and caches city, coordinates
 * and address in the "locMsg" preferences. The constructor loads the cached values first, so the
 * getters answer before any fix arrives, and then starts the client. The listener saves a
 * successful fix and compares its city with the app-wide ReaderApplication.savedCity. It stores a
 * changed city in the "readerMsg" preferences and sets cityChanged, then stops the client after
 * its first callback.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;

import java.util.List;

/**
 * 百度定位api
 *
 */
public class LocationUtil {
    private String logTag = "LocationUtil";

    /**
     * Set by the listener before saveLocation runs, because saveLocation reads every value from
     * it.
     */
    private BDLocation lastLocation;
    private LocationClient locationClient = null;

    private String city;
    private double latitude;
    private double longitude;
    /**
     * Not loaded from the cache, so getAddress returns null until a successful fix in this run.
     */
    private String address;

    /**
     * Assigned in loadCachedLocation and used by saveLocation, so loading must happen before any
     * fix can arrive.
     */
    SharedPreferences prefs;

    /**
     * 标记城市变化
     */
    public boolean cityChanged = false;

    private Context context;
    private ReaderApplication application;

    public LocationUtil(ReaderApplication application) {
        context = application;
        // Runs after context is set because it reads preferences through it, and before
        // startLocation so prefs exists before the listener can fire.
        loadCachedLocation();
        this.application = application;
        startLocation();

    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    public String getAddress() {
        return address;
    }

    /**
     * 加载位置缓存
     */
    private void loadCachedLocation() {
        prefs = context.getSharedPreferences("locMsg",
                Context.MODE_PRIVATE);
        city = prefs.getString("locCity", null);
        // Coordinates are stored as float, so a cached value has only float precision after
        // widening back to double.
        latitude = prefs.getFloat("latitude", 0);
        longitude = prefs.getFloat("longitude", 0);
    }

    private void startLocation() {
        BaiduLocationListener baiduListener = new BaiduLocationListener();
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.registerLocationListener(baiduListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，设置定位模式
        // Results use Baidu's bd09ll coordinate system.
        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);             //可选， 设置是否当GPS有效时按照1S1次频率输出GPS结果
        // The later setter wins, so ignoreKillProcess ends up true. setIsNeedAddress is also set
        // twice, with the same value.
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);

        // The fix arrives asynchronously through BaiduLocationListener.
        locationClient.start();
    }

    /**
     * 保存位置缓存
     */
    private void saveLocation() {
        // Drops a trailing "市", so "杭州市" is cached as "杭州".
        city = lastLocation.getCity();
        if(!StringUtils2.isEmpty(city) && city.endsWith("市")){
            city = city.substring(0, city.length() - 1);
        }
        latitude = lastLocation.getLatitude();
        longitude = lastLocation.getLongitude();
        // Built by string concatenation from the untrimmed city. A missing part appears as the
        // text "null".
        address = lastLocation.getProvince()+lastLocation.getCity()+lastLocation.getDistrict()+lastLocation.getStreet();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("latitude",(float) latitude);
        editor.putFloat("longitude",(float) longitude);
        editor.putString("locCity", city);
        editor.putString("location", address);
        // commit writes synchronously on the thread running the callback.
        editor.commit();
    }

    /**
     * Receives each location result from the client registered in startLocation.
     */
    public class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only GPS, network and offline results call saveLocation. Error results leave the
            // cache, city and savedCity unchanged, but they still stop the client.
            lastLocation = location;

            // Collects a debug description of the result for the log below.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());

            // Only GPS, network and offline results count as successful and call saveLocation.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

                saveLocation();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                //运营商信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append(location.getCity());
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                saveLocation();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
                saveLocation();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.i("BaiduLocationApiDem", sb.toString());
            // A null province is taken as a sign that the fix carries no usable region.
            String locProvince = location.getProvince();
            // A local, so the city field keeps what saveLocation set (or the cached city); a failed
            // fix has no city here.
            String city = location.getCity();
            Log.i(logTag,"locProvince==="+locProvince+",locCityName==="+city);
            // Trimmed the same way as in saveLocation, so the comparison with savedCity uses the
            // short form.
            if(!StringUtils.isBlank(city) && city.endsWith("市")){
                city = city.substring(0, city.length() - 1);
            }

            // The shared savedCity is updated only when one already exists and differs from the
            // new city, and marks the change. It falls back to "北京" when the province is unknown.
            if(city != null && ReaderApplication.savedCity != null && !ReaderApplication.savedCity.equals(city)){
                // "readerMsg" is a separate preferences file from the "locMsg" location cache.
                SharedPreferences sf = context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
                if (locProvince !=null){
                    cityChanged = true;//城市发生变化
                    sf.edit().putString("savedCity", city).commit();
                    ReaderApplication.savedCity = city;
                    sf.edit().putString("savedCity",ReaderApplication.savedCity).commit();
                }else{
                    // cityChanged is left unchanged in this fallback branch.
                    sf.edit().putString("savedCity", "北京").commit();
                    ReaderApplication.savedCity = "北京";
                }
            }
            // This runs after the update above, so savedCity already equals city when the province
            // is known; the flag is set in that update.
            if(ReaderApplication.savedCity !=null && locProvince != null && city != null){
                if(!ReaderApplication.savedCity.equals(city)){
                    cityChanged = true;//城市发生变化
                }
            }
            //定位到城市信息后停止定位服务
            locationClient.stop();
        }

    }

}
