/*
 * Two callbacks, finished or delayed, each tagged with the calling API's id.
 */
package com.teldavia.fca.interfaces;

public interface ProgressListener {
	public void onFinished(int callingApiId);
	
	public void onDelay(int callingApiId);
}
