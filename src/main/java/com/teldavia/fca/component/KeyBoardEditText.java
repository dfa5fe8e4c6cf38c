/*
 * An EditText that lets a registered listener react to Back while the soft keyboard is up.
 * onKeyPreIme sees the key before the input method does, so Back can be claimed before the
 * keyboard would close.
 */
package com.teldavia.fca.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.teldavia.fca.interfaces.KeyBoardHideListener;

public class KeyBoardEditText extends EditText {

    private KeyBoardHideListener boardHideListener;

    public KeyBoardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() ==
                KeyEvent.ACTION_DOWN)) {

            // Back finishes the hosting activity only when a listener is set; without one, Back and
            // every other key go on as usual.
            if (boardHideListener != null) {
                boardHideListener.hideKeyBoard();
                ((Activity) getContext()).finish();
                return true;
            }

        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null removes the listener and restores normal Back handling.
     */
    public void setKeyBoardListener(KeyBoardHideListener boardHideListener) {

        this.boardHideListener = boardHideListener;
    }

}
