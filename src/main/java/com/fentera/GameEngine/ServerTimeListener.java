package com.fentera.GameEngine;

/**
 * Answer of Util.getServerTime: the server's time in milliseconds, or -1 and the error.
 */
public interface ServerTimeListener {
	void callBack(long time, String error);
}
