/*
 * Delivers an address already split into named string fields as a HashMap.
 */
package com.teldavia.fca.interfaces;

import java.util.HashMap;

public interface SharedAddress {
	public void onAddressParsed(HashMap<String, String> addressParams);
}
