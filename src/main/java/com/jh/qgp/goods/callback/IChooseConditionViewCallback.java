/*
 * Lets the filter popup either request brands (isGet true) or deliver a chosen filter.
 */
package com.jh.qgp.goods.callback;

import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;

/** The filter popup's answers: isGet asks for the brand list, otherwise the chosen filter. */
public interface IChooseConditionViewCallback {

	void chooseConditionMessage(String appId, boolean isGet, QueryActCommodityCDTO queryActCommodityCDTO);
}
