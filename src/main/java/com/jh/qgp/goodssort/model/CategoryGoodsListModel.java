/*
 * Holds the filter and paging state for a list of goods in one category and turns it into request
 * objects. Setters store the category, the chosen app id, the stock flag and the price bounds.
 * getCategoryGoodsReqInfo copies the relevant ones into a single reused request object according
 * to the action mode. Because that request object and pageIndex last across calls, a setting
 * written in one mode stays in later requests until another mode overwrites it.
 */
package com.jh.qgp.goodssort.model;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.base.IBaseModel;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goodssort.dto.AppNameReqDTO;
import com.jh.qgp.goodssort.dto.AppNameReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;

import java.util.List;

public class CategoryGoodsListModel extends IBaseModel {
	
	private String categroyName;//分类名称
	private String categroyId;//分类Id
	private List<CategoryGoodsResDTO> goodListResDTOs;//商品列表集合
	private ActionModeEnum mode;//模式
	private List<AppNameResDTO>appNameResDTOs;//品牌名称
	private String  Appid;//品牌名称选中id
	private boolean isHasStock;//是否有货
	private Double minPrice;//最低价格
	private Double maxPrice;//最高价格
	//分页：默认为1；循环请求+1，下拉刷新为1
	public int pageIndex=1;
	/**
	 * One request instance is reused for every call. After ASC_LOAD sets fieldSort 1 and
	 * orderState "1" on page 1, two UP_LOAD calls send pages 2 and 3 with that same
	 * price-ascending sort.
	 */
	CategoryGoodsReqMainDTO param=new CategoryGoodsReqMainDTO();
	
	
	
	public Double getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(Double minPrice) {
		this.minPrice = minPrice;
	}
	public Double getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(Double maxPrice) {
		this.maxPrice = maxPrice;
	}
	public boolean isHasStock() {
		return isHasStock;
	}
	public void setHasStock(boolean isHasStock) {
		this.isHasStock = isHasStock;
	}
	public String getAppid() {
		return Appid;
	}
	public void setAppid(String appid) {
		Appid = appid;
	}
	public List<AppNameResDTO> getAppNameResDTOs() {
		return appNameResDTOs;
	}
	public void setAppNameResDTOs(List<AppNameResDTO> appNameResDTOs) {
		this.appNameResDTOs = appNameResDTOs;
	}
	public String getCategroyName() {
		return categroyName;
	}
	public void setCategroyName(String categroyName) {
		this.categroyName = categroyName;
	}
	public String getCategroyId() {
		return categroyId;
	}
	public void setCategroyId(String categroyId) {
		this.categroyId = categroyId;
	}
	public List<CategoryGoodsResDTO> getGoodListResDTOs() {
		return goodListResDTOs;
	}
	public void setGoodListResDTOs(List<CategoryGoodsResDTO> goodListResDTOs) {
		this.goodListResDTOs = goodListResDTOs;
	}
	public ActionModeEnum getMode() {
		return mode;
	}
	public void setMode(ActionModeEnum mode) {
		this.mode = mode;
	}
	//品牌名称请求数据
	public AppNameReqDTO getAppNameInfo(){
		// A new request is built on each call and carries only the category id, passed as stored
		// even when it is null.
		AppNameReqDTO appNameReqDTO=new AppNameReqDTO();
		AppNameReqMainDTO mainDTO=new AppNameReqMainDTO();
		mainDTO.setCategoryId(categroyId);
		appNameReqDTO.setSearch(mainDTO);
		return appNameReqDTO;
	}
	//商品列表请求数据
	public CategoryGoodsReqMainDTO getCategoryGoodsReqInfo(ActionModeEnum mode) {
		// Works from the mode argument, not the mode field, and a null mode throws at the first
		// equals. Page size, app id, category and area code are refreshed on every call, and the
		// app's own id is sent while Appid is null.
		param.setPageSize(20);
		param.setAppId(Appid != null ? Appid : AppSystem.getInstance().getAppId());
		param.setCategoryId(categroyId);
		param.setAreaCode(CoreApi.getInstance().getCityCode());
		// INIT_LOAD and RE_LOAD start again from the first page. They are the only modes that
		// clear the price bounds.
		if (mode.equals(ActionModeEnum.INIT_LOAD)||mode.equals(ActionModeEnum.RE_LOAD)) {
			param.setFieldSort(0);
			param.setMaxPrice(null);
			param.setMinPrice(null);
            param.setOrderState("1");
			pageIndex=1;
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.DOWN_LOAD)) {
			// Pull-down refresh returns to page 1 but, unlike INIT_LOAD, keeps the current sort
			// and price bounds.
			pageIndex=1;
			param.setPageIndex(pageIndex);
		} else if (mode.equals(ActionModeEnum.UP_LOAD)) {
			// Loading more advances the page without touching sort or filter, so it continues the
			// last query; three UP_LOAD calls after a reset send pages 2, 3 and 4.
			pageIndex++;
			param.setPageIndex(pageIndex);
		}else if (mode.equals(ActionModeEnum.FILTER)) {//商品筛选
			pageIndex=1;
			param.setPageIndex(pageIndex);
			// Later calls keep the chosen app id through the line above, and isHasStock stays set
			// for them in every mode.
			param.setAppId(Appid);
			param.setIsHasStock(isHasStock);
			param.setMaxPrice(maxPrice);
			param.setMinPrice(minPrice);
		}else if (mode.equals(ActionModeEnum.ASC_LOAD)) {//价格升序
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(1);
			param.setOrderState("1");
		}else if (mode.equals(ActionModeEnum.DESC_LOAD)) {//价格降序
			pageIndex=1;
			param.setPageIndex(pageIndex);
			// fieldSort 1 with orderState "1" or "2" gives price ascending or descending,
			// fieldSort 2 with "2" is sales descending, and fieldSort 0 is the combined order.
			param.setFieldSort(1);
			param.setOrderState("2");
		}else if (mode.equals(ActionModeEnum.NOR_LOAD)) {//综合
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(0);
			param.setOrderState("1");
		}else if (mode.equals(ActionModeEnum.SALE_LOAD)) {//销量降序
			pageIndex=1;
			param.setPageIndex(pageIndex);
			param.setFieldSort(2);
			param.setOrderState("2");
		}
		return param;
	}
	

}
