// Stand-in for SmartRefreshLayout's refresh and load-more listener (not served here), under its
// shrunk names: a is load more, b is refresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.k;

public interface d {
    void a(k refreshLayout);

    void b(k refreshLayout);
}
