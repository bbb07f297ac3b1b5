// Stand-in for the app platform's data request callback.
package com.jh.framework.interfaces;

public interface IGetDataCallBack<T> {

	void getDataSuccess(T result, String flag);

	void getDataFailed(String errmsg, String flag);
}
