/*
 * Holds shared string constants: a web service endpoint and XML namespace, image folder paths,
 * response key and status words, and nine one-letter category codes.
 */
package com.quavoria.order.common;

public class Constant {
    public static final String BASEURL = "http://www.order-service.example/AppWebService.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";

    /**
     * Folder values are relative and end with a slash, so BASE_IMAGE_URL + SHOP_IMAGE_URL + a file
     * name needs no extra separator.
     */
    public static final String BASE_IMAGE_URL = "http://www.order-service.example/";
    public static final String TOUXIANG_URL = "UP_USERHEAD_PIC/";
    public static final String SHOP_IMAGE_URL = "UP_SHOP_PIC/";
    public static final String BOX_IMAGE_URL = "UP_BOX_PIC/";
    public static final String PROMOTION_IMAGE_URL = "UP_HDGG_PIC/";
    public static final String GROUP_IMAGE_URL = "UP_GROUPBUY_PIC/";
    public static final String YOUHUI_IMAGE_URL = "UP_DCTHDGG_PIC/";
    public static final String DAIJINQUAN_IMAGE_URL = "UP_DCTVOUCHER_PIC/";
    public static final String CAIPIN_IMAGE_URL = "UP_DCTDISHES_PIC/";
    public static final String UP_DCTTALENTPOST_PIC = "UP_DCTTALENTPOST_PIC/";


    /**
     * ERROR and SUCCESS hold upper-case words, while the other five hold lower-case or camel-case
     * key names, so the two groups differ in case and are not interchangeable.
     */
    public static final String ERROR = "ERROR";
    public static final String DATA = "data";
    public static final String DATA_EVALUATION = "dataEvalList";
    public static final String DATA_PACKET_LIST = "dataPackList";
    public static final String ERROR_LOG_INFO = "log";
    public static final String SUCCESS = "SUCCESS";
    public static final String STATES = "status";

    public static final String SHANGWUYANQING = "A";
    public static final String HUNQINGXIYAN = "B";
    public static final String GONGSINIANHUI = "C";
    public static final String PENGYOUXIAOJV = "D";
    public static final String JIATINGJVHUI = "E";
    public static final String TONGXUEJVHUI = "F";
    public static final String SHENGRIQINGZHU = "G";
    public static final String ERRENSHIJIE = "H";
    public static final String YIRENFADAI = "I";

}
