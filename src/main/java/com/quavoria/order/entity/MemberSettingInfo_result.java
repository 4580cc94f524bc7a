/*
 * Holds a status, a log and a list of MemberSettingInfo; only the list is exposed, through
 * getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 会员信息接口（设置页面、个人中心）返回的结果
 */
public class MemberSettingInfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<MemberSettingInfo> data;

    public List<MemberSettingInfo> getData() {
        return data;
    }
}
