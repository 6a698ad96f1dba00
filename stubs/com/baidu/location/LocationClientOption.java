// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), which no registry
// serves. It keeps the options the callers set; the stand-in client reads the scan span.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean ignoreKillProcess;
    boolean ignoreCacheException;
    boolean enableSimulateGps;
    boolean openGps;
    boolean locationNotify;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int span) { this.scanSpan = span; }
    public void setIsNeedAddress(boolean need) { this.needAddress = need; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }
    public void setEnableSimulateGps(boolean enable) { this.enableSimulateGps = enable; }
    public void setOpenGps(boolean open) { this.openGps = open; }
    public void setLocationNotify(boolean notify) { this.locationNotify = notify; }
}
