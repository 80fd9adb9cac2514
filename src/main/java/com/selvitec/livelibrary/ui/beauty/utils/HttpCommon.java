/*
 * Abstract Runnable base holding shared constants: a 30,000 ms timeout and an 8,192-size read
 * buffer.
 */
package com.selvitec.livelibrary.ui.beauty.utils;

public abstract class HttpCommon implements Runnable {
    /**
     * 连接超时
     */
    public static final int TIMEOUT = 1000 * 30;
    /**
     * 8K的读
     */
    protected static final int BUFFERED_READER_SIZE = 1024 * 8;

}
