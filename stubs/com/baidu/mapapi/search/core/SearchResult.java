// Stand-in for the Baidu map SDK's search result base: carries the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR
	}

	public ERRORNO error;
}
