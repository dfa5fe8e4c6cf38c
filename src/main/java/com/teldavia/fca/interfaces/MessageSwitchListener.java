/*
 * Single no-argument callback fired when the switch is clicked.
 */
package com.teldavia.fca.interfaces;

public interface MessageSwitchListener {
	void switchClicked();
}
