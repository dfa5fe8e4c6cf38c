/*
 * Fragment base that wires the framework's view callbacks to two abstract steps: onCreateView
 * returns whatever setFragmentView builds, and onViewCreated then calls init. Dialog, toast,
 * keyboard and navigation helpers forward to the host activity, so each needs the fragment
 * attached to a BaseAppCompatActivity. Every listener interface is implemented empty, so a
 * subclass overrides only the callbacks it registers itself for.
 */
package com.teldavia.fca.parent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.teldavia.fca.R;
import com.teldavia.fca.realm.handler.RealmHelper;

import java.util.HashMap;

/**
 * Parent of the app's fragments: a sub-fragment returns its view from setFragmentView and binds it in init,
 * which runs once the view exists. The common actions are those of the hosting BaseAppCompatActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    /**
     * Thin object around Realm, as the activities hold their own
     */
    protected RealmHelper realmHelper = new RealmHelper();

    /**
     * Must return the root view; the framework hands this straight back from onCreateView, and a
     * null return leaves the fragment without a view.
     */
    protected abstract View setFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs after the view exists, so views can be looked up and bound; it runs again whenever the
     * framework recreates the view, so binding here must tolerate repeats.
     */
    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setFragmentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ordered after the superclass call so the base fragment has finished its own view setup
        // before subclass binding starts.
        init();
    }

    private BaseAppCompatActivity getBaseActivity() {
        // Throws ClassCastException if the host is another activity type, and gives null when the
        // fragment is detached, so the forwarding helpers below fail in either case.
        return (BaseAppCompatActivity) getActivity();
    }

    protected void hideKeyboard(View v) {
        getBaseActivity().hideKeyboard(v);
    }

    protected void showNegativePopUp(String message, String positiveButton, String negativeButton,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener) {
        getBaseActivity().showNegativePopUp(message, positiveButton, negativeButton, positiveListener, negativeListener);
    }

    protected void fcaNextScreen(int pageId, HashMap<String, Object> viewTag) {
        getBaseActivity().fcaNextScreen(pageId, viewTag);
    }

    protected void dismissDialog() {
        getBaseActivity().dismissDialog();
    }

    protected void displayToast(String message) {
        getBaseActivity().displayToast(message);
    }

    /**
     * Message dialog with an OK button; an empty title shows none.
     */
    protected void showMsgDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.show();
    }

    /**
     * Empty so subclasses can register this fragment as a click listener and override only what
     * they handle.
     */
    @Override
    public void onClick(View v) {
        /* no-op */
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        /* no-op */
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        /* no-op */
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        /* no-op */
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so the default IME handling still
        // runs.
        return false;
    }
}
