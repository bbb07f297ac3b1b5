/*
 * Holds the price, discount, stock and purchase-limit fields of one mall search result. Its String
 * getters URL-decode the stored value as GBK and return an empty string if decoding throws, for
 * example on a null or malformed value. The price helpers at the end turn the raw fields into
 * display strings through NumberUtils.
 */
package com.jh.searchinterface.dto;

import com.jh.searchinterface.utils.NumberUtils;

import java.net.URLDecoder;

/**
 * 电商相关
 */
public class SearchResultMallDTO {

	private SearchResultMallContentDTO Content;
	private double discountprice;
	private String intensity; //折扣
	private String isenableselftake;
	private int limitbuyeach;
	private int limitbuytotal;
	private String marketprice;
	private String modifiedon;
	private String price;    //原价格 
	private String realprice;
	private int salesvalume;
	private int statevalue;
	private int stock;
	private int surpluslimitbuytotal;

	public SearchResultMallContentDTO getContent() {
		return Content;
	}

	public void setContent(SearchResultMallContentDTO content) {
		Content = content;
	}

	public double getDiscountprice() {
		return discountprice;
	}

	public void setDiscountprice(double discountprice) {
		this.discountprice = discountprice;
	}

	public String getIntensity() {
		String str = "";
		// decode turns "+" into a space and reads %XX sequences as GBK bytes. The exception is
		// only printed, so callers cannot tell a failure apart from an empty value.
		try {
			str = URLDecoder.decode(intensity, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setIntensity(String intensity) {
		this.intensity = intensity;
	}

	public String getIsenableselftake() {
		String str = "";
		try {
			str = URLDecoder.decode(isenableselftake, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setIsenableselftake(String isenableselftake) {
		this.isenableselftake = isenableselftake;
	}

	public int getLimitbuyeach() {
		return limitbuyeach;
	}

	public void setLimitbuyeach(int limitbuyeach) {
		this.limitbuyeach = limitbuyeach;
	}

	public int getLimitbuytotal() {
		return limitbuytotal;
	}

	public void setLimitbuytotal(int limitbuytotal) {
		this.limitbuytotal = limitbuytotal;
	}

	public String getMarketprice() {
		String str = "";
		try {
			str = URLDecoder.decode(marketprice, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getModifiedon() {
		String str = "";
		try {
			str = URLDecoder.decode(modifiedon, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setModifiedon(String modifiedon) {
		this.modifiedon = modifiedon;
	}

	public String getPrice() {
		String str = "";
		try {
			str = URLDecoder.decode(price, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRealprice() {
		String str = "";
		try {
			str = URLDecoder.decode(realprice, "gbk");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setRealprice(String realprice) {
		this.realprice = realprice;
	}

	public int getSalesvalume() {
		return salesvalume;
	}

	public void setSalesvalume(int salesvalume) {
		this.salesvalume = salesvalume;
	}

	public int getStatevalue() {
		return statevalue;
	}

	public void setStatevalue(int statevalue) {
		this.statevalue = statevalue;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public int getSurpluslimitbuytotal() {
		return surpluslimitbuytotal;
	}

	public void setSurpluslimitbuytotal(int surpluslimitbuytotal) {
		this.surpluslimitbuytotal = surpluslimitbuytotal;
	}
	
	/**
	 * <b>function:</b> 获取实际售价
	 * 首先判断discount是否==-1，如果不等于那么就返回，否则按原价和折扣计算
	 * @return
	 */
	public String getRealPrice(){
		String result = "";
		// A discountprice of -1 marks "no discount price", for example when it is unset. In that
		// case the sale price is computed from the raw, undecoded price and intensity strings
		// rather than from the decoding getters.
		if(discountprice != -1){
			result = NumberUtils.getShowPrice(discountprice);
		}else{
			double salePrice = NumberUtils.getRealPriceForSale(price, intensity);
			result = NumberUtils.getShowPrice(salePrice);
		}
		return result;
	}

	/**
	 * <b>function:</b> 获取实际售价
	 * @return
	 */
	public String getRealPriceRemoveZero(){
		// The raw realprice string is converted by NumberUtils.strToDouble and then formatted
		// without trailing zeros; it does not go through the GBK-decoding getter.
		return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDouble(realprice));
	}
	
	/**
	 * <b>function:</b> 获取原价
	 * @return
	 */
	public String getPriceRemoveZero(){
		// The raw price field is parsed and formatted in the same way as in
		// getRealPriceRemoveZero, again skipping URL decoding.
		return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDouble(price));
	}
	
	/**
	 * <b>function:</b> 获取市场价
	 * @return
	 */
	public String getMarketPriceRemoveZero(){
		// The raw marketprice string follows the same parse-then-format path as the two helpers
		// above.
		return NumberUtils.getShowPriceRemoveZero(NumberUtils.strToDouble(marketprice));
	}
}
