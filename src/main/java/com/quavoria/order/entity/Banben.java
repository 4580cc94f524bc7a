/*
 * Holds the fields of a version-check reply as plain strings: a code, client and server version
 * numbers, client and server package download paths, and two content texts. It extends BaseBean,
 * so it is Serializable. It does no parsing or checking, and every field is null until its setter
 * runs.
 */
package com.quavoria.order.entity;

/**
 * @Title: 该Bean用来保存【 检测版本更新 】接口返回的
 *         CVERSON【客户端版本号】、CURL【客户端安装包下载路径】、
 *         SVERSON【服务器版本号】、SURL【服务器安装包下载路径】、CONTENT【更新内容】等属性
 */
public class Banben extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE;
    private String CVERSON;
    private String SVERSON;
    private String CURL;
    private String SURL;
    /**
     * CCONTENT and CONTENT are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String CCONTENT;
    private String CONTENT;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getCVERSON() {
        return CVERSON;
    }

    public void setCVERSON(String cVERSON) {
        CVERSON = cVERSON;
    }

    public String getSVERSON() {
        return SVERSON;
    }

    public void setSVERSON(String sVERSON) {
        SVERSON = sVERSON;
    }

    public String getCURL() {
        return CURL;
    }

    public void setCURL(String cURL) {
        CURL = cURL;
    }

    public String getSURL() {
        return SURL;
    }

    public void setSURL(String sURL) {
        SURL = sURL;
    }

    public String getCCONTENT() {
        return CCONTENT;
    }

    public void setCCONTENT(String cCONTENT) {
        CCONTENT = cCONTENT;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String cONTENT) {
        CONTENT = cONTENT;
    }

}
