// Replacement for MZBannerView (com.zhouwei.mzbanner): a small working replacement written from
// the app's callers. Makes one holder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
