package com.jh.messagecentercomponent.interfaces;

/**
 * desc: 查询业务分组的回调接口
 *
 */
public interface IQueryBusinessGroupCallback {

}
