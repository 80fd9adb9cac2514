// Stand-in for SmartRefreshLayout 1.1.x (not served here): the pull-up indicator handed to
// OnMultiPurposeListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
