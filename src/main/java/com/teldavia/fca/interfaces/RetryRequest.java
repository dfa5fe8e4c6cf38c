/*
 * Asks the implementer to re-send the request identified by its code.
 */
package com.teldavia.fca.interfaces;

public interface RetryRequest {
	void onRetryRequest(int apiRequestCode);
}
