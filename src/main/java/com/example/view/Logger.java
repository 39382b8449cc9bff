package com.example.view;

/**
 * A simple text logger interface.
 * 
 */
public interface Logger {
    /**
     * @see Log#v(String, String)
     */
    int v(String tag, String msg);

    /**
     * @see Log#v(String, String, Throwable)
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * @see Log#d(String, String)
     */
    int d(String tag, String msg);

    /**
     * @see Log#d(String, String, Throwable)
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * @see Log#i(String, String)
     */
    int i(String tag, String msg);

    /**
     * @see Log#i(String, String, Throwable)
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * @see Log#w(String, String)
     */
    int w(String tag, String msg);

    /**
     * @see Log#w(String, String, Throwable)
     */
    int w(String tag, String msg, Throwable tr);

    /**
     * @see Log#e(String, String)
     */
    int e(String tag, String msg);

    /**
     * @see Log#e(String, String, Throwable)
     */
    int e(String tag, String msg, Throwable tr);
}
