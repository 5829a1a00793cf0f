// Stand-in for SmartRefreshLayout's refresh layout interface (not served here), under its shrunk name.
package com.scwang.smartrefresh.layout.a;

public interface k {
}
