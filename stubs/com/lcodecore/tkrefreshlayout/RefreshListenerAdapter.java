// Replacement for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a small working
// replacement written from the app's callers. The listener that a refresh layout calls.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
