// Stand-in for the Baidu map SDK (not served by Maven Central; needs a key and its servers):
// SearchResult, the base of search answers: a public error field.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public SearchResult() {
    }

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
