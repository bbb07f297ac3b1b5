/*
 * A result callback with a typed success value and a failure that carries only a message.
 */
package com.jh.messagecentercomponent.interfaces;

/**
 * desc: 查询结果的回调接口
 */
public interface ICallBack<T> {

	void success(T result);

	void fail(String errorMessage);
}
