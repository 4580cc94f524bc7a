/*
 * A serializable bean base whose subclasses define isSame, which compares local stored data with
 * data of the same type.
 */
package com.quavoria.order.util;

import com.quavoria.order.entity.BaseBean;

public abstract class SharedPreferencesDTO<T> extends BaseBean {

    private static final long serialVersionUID = -1594330378580200935L;
    
    /**
     * 根据特征判断 本地存储数据 和服务器获取的数据是否一样
     * @param otherLocal
     */
    public abstract boolean isSame(T otherLocal);
    
}
