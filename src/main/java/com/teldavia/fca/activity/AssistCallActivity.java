/*
 * Lists assistance phone numbers, one row per service, and calls the one the user taps. The
 * numbers come from Realm, which is filled once from the network. On the first visit the screen
 * requests them and waits for onSuccessAssistanceNumber before listing. Each service's number is
 * looked up first for the selected vehicle's brand, then by service alone. A tap asks for
 * confirmation before the number is handed on.
 */
package com.teldavia.fca.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teldavia.fca.R;
import com.teldavia.fca.handler.SendRequest;
import com.teldavia.fca.model.VehicleDetails;
import com.teldavia.fca.parent.BaseAppCompatActivity;
import com.teldavia.fca.realm.handler.RealmHelper;
import com.teldavia.fca.realm.model.AssistanceNumber;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Assistance call centres: the numbers come once from GET_ASSISTANCE_NUMBER into Realm, and are listed by service (the
 * brand of the selected vehicle first). A tap asks, then calls.
 */
public class AssistCallActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept in step with the adapter rows, so a list position indexes the number shown on that row.
     */
    private final ArrayList<String> numbers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_assist_call);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.assistance_call_center), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView numberList = (ListView) findViewById(R.id.lv_assist_numbers);
        numberList.setEmptyView(findViewById(R.id.tv_no_assist_numbers));
        numberList.setAdapter(adapter);
        numberList.setOnItemClickListener(this);
        // A cached set is shown at once; otherwise the progress dialog stays up until the success
        // or error callback.
        if (getRealmHelper().checkDetail(RealmHelper.IS_ASSISTANCE_NUMBER, null)) {
            showNumbers();
        } else {
            showDialog();
            getSendRequest().sendAPIRequest(SendRequest.GET_ASSISTANCE_NUMBER);
        }
    }

    private void showNumbers() {
        // Both lists are cleared together so that positions still line up when the screen is
        // refilled after a fetch.
        adapter.clear();
        numbers.clear();
        HashMap<String, Object> condition = new HashMap<>();
        // With no vehicles the brand is "", so only the service-only lookup below can match.
        condition.put("BRAND_NAME", VehicleDetails.getInstance().getVehicleCount() > 0 ? VehicleDetails.getInstance().getMakeName() : "");
        // Rows follow the order of the assist_services array, and a service with no number gets no
        // row.
        for (String service : getResources().getStringArray(R.array.assist_services)) {
            condition.put("SERVICE_NAME", service);
            AssistanceNumber assistanceNumber = (AssistanceNumber) getRealmHelper().getData(RealmHelper.GET_ASSISTANCE_NUMBER_BY_BRAND_NAME, condition);
            // A brand-specific number wins; the lookup by service name alone is the fallback when
            // the brand has none.
            if (assistanceNumber == null) {
                assistanceNumber = (AssistanceNumber) getRealmHelper().getData(RealmHelper.GET_ASSISTANCE_NUMBER_BY_SERVICE_NAME, condition);
            }
            if (assistanceNumber != null) {
                numbers.add(assistanceNumber.getNumber());
                adapter.add(service + "\n" + assistanceNumber.getNumber());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Because skipped services add no row to either list, the position indexes numbers
        // directly, not the services array.
        final String phoneNumber = numbers.get(position);
        showNegativePopUp(getString(R.string.call_number, phoneNumber), getString(R.string.call), getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The number is handed on under the key phoneNumber, only after the user
                        // picks Call in the dialog.
                        HashMap<String, Object> contactMap = new HashMap<>();
                        contactMap.put("phoneNumber", phoneNumber);
                        fcaNextScreen(8, contactMap);
                    }
                }, null);
    }

    @Override
    public void onSuccessAssistanceNumber() {
        dismissDialog();
        showNumbers();
    }

    @Override
    public void onNetworkError(int serVal) {
        // Each failure dismisses the progress dialog and shows a message chosen by the kind of
        // error; the list stays empty.
        dismissDialog();
        showPopUp(getString(R.string.network_issue));
    }

    @Override
    public void onServerError(int serVal, String error) {
        dismissDialog();
        showPopUp(getString(R.string.auth_issue));
    }

    @Override
    public void onInvalidError(int serVal, String error, String desc) {
        dismissDialog();
        showPopUp(getString(R.string.unable_to_communicate));
    }
}
