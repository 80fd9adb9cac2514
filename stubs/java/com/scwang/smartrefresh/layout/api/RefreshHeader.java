// Stand-in for SmartRefreshLayout 1.1.x (not served here): the pull-down indicator handed to
// OnMultiPurposeListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
