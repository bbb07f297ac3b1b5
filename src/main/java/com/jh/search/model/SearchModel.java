package com.jh.search.model;

import com.jh.framework.base.IBaseModel;

/**
 * Model of the search screen.
 */
public class SearchModel extends IBaseModel {
}
