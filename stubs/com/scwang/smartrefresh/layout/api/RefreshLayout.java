// Stand-in for SmartRefreshLayout's refresh layout interface (not served here).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's interface, which declares the layout's setters and finish
 * calls.
 */
public interface RefreshLayout {
}
