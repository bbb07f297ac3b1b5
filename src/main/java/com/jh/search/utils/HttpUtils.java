/*
 * Builds request URLs for the search screens. The base addresses are read once from AddressConfig
 * into static constants when the class loads. getHotKeyWordUrl and getHintUrl append a fixed
 * command or the raw key to their base. getSearchUrl assembles a full query from a SearchDto plus
 * the app ids held by AppSystem. getNewsDetailDataUrl joins a fixed service path to the news base.
 */
package com.jh.search.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类描述：搜索地址管理类
 */
public class HttpUtils {
	/** 搜索热词调用地址 **/
	public static final String SEARCH_HOT_ADDRESS = AddressConfig.getInstance()
			.getAddress("SearchHotAddress");

	/** 搜索关联调用地址 **/
	public static final String SEARCH_HINT_ADDRESS = AddressConfig
			.getInstance().getAddress("SearchHintAddress");

	/** 搜索开放平台调用地址 **/
	public static final String SEARCH_MALL_ADDRESS = AddressConfig
			.getInstance().getAddress("SearchMallAddress");

	/** 知识库调用地址 **/
	public static final String SEARCH_REPOSITORY_ADDRESS = AddressConfig
			.getInstance().getAddress("SearchRepositoryAddress");

	/** 新闻资讯地址 **/
	public static final String URL_BASE_NEWS = AddressConfig.getInstance()
			.getAddress("NewsAddress");

	/**
	 * 获取热词URL地址
	 * 
	 * @param type
	 */
	public static String getHotKeyWordUrl(SearchEnum.SearchType type) {
		// Mall appends the item command and Library the news command; any other type gets the bare
		// hot-word address with no query.
		StringBuilder url = new StringBuilder();
		url.append(SEARCH_HOT_ADDRESS);

		if (type == SearchEnum.SearchType.Mall) {

			url.append("?cmd=get,item");

		} else if (type == SearchEnum.SearchType.Library) {

			url.append("?cmd=get,news");

		}

		return url.toString();
	}

	/**
	 * 获取搜索提示URL地址
	 * 
	 * @param type
	 */
	public static String getHintUrl(SearchEnum.SearchType type, String key) {

		StringBuilder url = new StringBuilder();
		// The key is appended as given, with no URL encoding, unlike the key in getSearchUrl.
		url.append(SEARCH_HINT_ADDRESS).append(key);
		return url.toString();
	}

	/**
	 * 获取搜索URL地址
	 * 
	 * @param dto
	 */
	public static String getSearchUrl(SearchDto dto) {

		StringBuilder url = new StringBuilder();

		// Mall and Library use configured addresses; every other type takes its base from the dto.
		if (dto.getSearchType() == SearchEnum.SearchType.Mall) {
			url.append(SEARCH_MALL_ADDRESS);
		} else if (dto.getSearchType() == SearchEnum.SearchType.Library) {
			url.append(SEARCH_REPOSITORY_ADDRESS);
		} else {
			url.append(dto.getSearchBaseUrl());
		}

		// Puts a slash before the query even when the base lacks one, so the parameters always
		// follow a slash.
		if (!url.toString().endsWith("/")) {
			url.append("/");
		}

		// 是否取摘要(0:取摘要,1:不取摘要)
		url.append("?doc_max_len=").append(dto.getDoc_max_len());
		// 网址是否转码(0: 不转码,1: 转码)
		url.append("&enc_url_gbk=").append(dto.getEnc_url_gbk());

		url.append("&key=");
		try {
			// The key is percent-encoded as GBK bytes, so each Chinese character becomes two %XX
			// pairs.
			url.append(URLEncoder.encode(dto.getKey(), "gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(dto.getSort_type())) {
			url.append("&sort_type=").append(dto.getSort_type());
		}

		String shortAppId = AppSystem.getInstance().getShortAppId();
		String appId = AppSystem.getInstance().getAppId();
		// When the dto has a filter, the app scope is joined to it after a semicolon; otherwise
		// the scope alone becomes filt_type. Example: Mall with filt_type x and shortAppId 7 gives
		// &filt_type=x;expand,iappid=l7m7. Mall adds the scope only when shortAppId is non-empty,
		// Library always adds appId, and other types add no scope.
		if (!TextUtils.isEmpty(dto.getFilt_type())) {
			// 过滤类型
			url.append("&filt_type=").append(dto.getFilt_type());
			if (dto.getSearchType() == SearchEnum.SearchType.Mall) {

				if (!TextUtils.isEmpty(shortAppId)) {
					url.append(";expand,iappid=l" + shortAppId + "m"
							+ shortAppId);
				}
			} else if (dto.getSearchType() == SearchEnum.SearchType.Library) {
				// 知识库搜索只能按paperid过滤
				url.append(";" + "$string$" + ",paperid=" + appId);
			}

		} else {

			if (dto.getSearchType() == SearchEnum.SearchType.Mall) {
				// filt_type 为空 搜开放平台
				if (!TextUtils.isEmpty(shortAppId)) {
					url.append("&filt_type=");
					url.append("expand,iappid=l" + shortAppId + "m" + shortAppId);
				}
			} else if (dto.getSearchType() == SearchEnum.SearchType.Library) {

				// 知识库搜索只能按paperid过滤
				url.append("&filt_type=" + "$string$" + ",paperid=" + appId);
			}
		}

		// pagesize 分页中每页的记录数
		if (dto.getPagesize() > 0 && dto.getPage() > -1) {
			// Paging is sent only with a positive page size and a page of at least 0. Size 10 with
			// page 0 adds both parameters; page -1 or size 0 adds neither.
			url.append("&pagesize=").append(dto.getPagesize());
			url.append("&page=").append(dto.getPage());
		}

		return url.toString();

	}

	/** 获取新闻内容URL地址 */
	public static String getNewsDetailDataUrl() {
		// The service path is appended directly, so the configured news address has to end with
		// its own separator.
		return URL_BASE_NEWS
				+ "Jinher.AMP.News.SV.EnterpriseSV.svc/QueryNewsDetailsPro";
	}

}
