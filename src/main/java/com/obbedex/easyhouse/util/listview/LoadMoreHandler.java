/*
 * Callback that both list utilities call when more rows should be fetched.
 */
package com.obbedex.easyhouse.util.listview;

public interface LoadMoreHandler {
    void loadMore();
}
