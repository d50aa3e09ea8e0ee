// Stand-in for Baidu map SDK's com.baidu.mapapi.search.core.SearchResult: a search answer and its error.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
