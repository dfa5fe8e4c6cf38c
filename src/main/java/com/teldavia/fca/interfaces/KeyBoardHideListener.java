/*
 * Single callback asking the implementer to hide the on-screen keyboard.
 */
package com.teldavia.fca.interfaces;

public interface KeyBoardHideListener {
	public void hideKeyBoard();
}
