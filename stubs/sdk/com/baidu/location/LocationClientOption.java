/*
 * Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient is given.
 * The stand-in device has one fix, so the settings are kept but change nothing.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    LocationMode mode;
    String coorType;
    int scanSpan;
    boolean needAddress, needDirect;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setNeedDeviceDirect(boolean needDirect) { this.needDirect = needDirect; }
}
