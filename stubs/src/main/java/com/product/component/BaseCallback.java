// Stand-in for the in-house framework's BaseCallback (not available here).
package com.product.component;

/**
 * 更新回调标记接口.
 */
public interface BaseCallback {
}
