/*
 * Holds the relative endpoint paths for IoT category, sensor, video and device-status requests as
 * string constants.
 */
package com.galveza.iot.api;

/**
 * The paths from POINT_DATA down are not final and can be reassigned at run time.
 * MODULAR_LIST_DATA and DEVICE_CIRCLE_DATA end in a query key with '=', so a caller appends the
 * value, such as a panel or type.
 */
public final class ApiConfig {
    //获取分类树
    public  static final String CATEGORY_LIST = "napi/iot/getMbCategoryTree";
    //获取分类下的传感器列表
    public  static final String SENSOR_LIST = "napi/iot/getMbSensorList";
    //获取传感器实时数据
    public  static final String SENSOR_REAL_DATA = "napi/iot/getMbRealData";
    //获取传感器历史数据
    public  static final String SENSOR_HISTORY_DATA = "napi/iot/getMbHositoryData";
    //监控视频列表
    public  static final String VIDEO_LIST = "napi/iot/getMbVideoList";
    //监控点解析
    public static  String POINT_DATA = "api/device";
    //点位列表
    public static  String MODULAR_LIST_DATA = "api/device/statuspanel/GetDisposeList?panel=";
    //设备状态列表
    public static  String DEVICE_STATUS_LIST_DATA="api/device/statuspanel/getpanellist";
    //设备状态图表
    public static  String DEVICE_CIRCLE_DATA = "api/device/statuspanel/dashboard?type=";
    //设备状态统计
    public static String DEVICE_STATUS_COUNT="api/device/statuspanel/MobileGetStatus";

}
