/*
 * Declares one callback with no arguments and no result; the implementer decides what loading
 * means.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper;

/**
 * Called by MovieAdapter when the load-more button of its load-more row is tapped.
 */
public interface OnLoadMoreListener {
    void onLoad();
}
