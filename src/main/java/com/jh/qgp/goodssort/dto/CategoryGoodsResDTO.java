package com.jh.qgp.goodssort.dto;

import com.jh.qgp.goods.dto.common.GoodListResDTO;

/** One goods row of a category's list as the server sends it. */
public class CategoryGoodsResDTO extends GoodListResDTO {
}
