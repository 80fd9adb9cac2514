/*
 * Empty marker class with no fields; its type alone carries meaning.
 */
package com.selvitec.live.eventbus;

public class CloseSearchAddressEvent
{
    // 关闭搜索地址界面
    public CloseSearchAddressEvent()
    {

    }
}
