/*
 * Shows the phone's contacts that have a postal address, sorted by display name, and returns the
 * chosen one to the caller. Contacts are read only once READ_CONTACTS is granted; a refusal closes
 * the screen. Each postal row becomes a ContactDetail with its name, its formatted address and a
 * phone number from a second query. A tap returns these as result extras and finishes.
 */
package com.teldavia.fca.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.teldavia.fca.R;
import com.teldavia.fca.adapter.ContactAdapter;
import com.teldavia.fca.model.ContactDetail;
import com.teldavia.fca.parent.BaseAppCompatActivity;

import java.util.ArrayList;

/**
 * Lists the phone's contacts that have a postal address, by name, and returns the picked name, address and
 * phone number to the location screen.
 */
public class ContactListActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared with ContactAdapter, so list positions index this list directly.
     */
    private final ArrayList<ContactDetail> contacts = new ArrayList<>();
    private ContactAdapter contactAdapter;

    @Override
    protected void setContentToLayout() {
        setContentView(R.layout.activity_contact_list);
    }

    @Override
    protected void init() {
        setCustomActionBar(getString(R.string.back), getString(R.string.title_contacts), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null);
        contactAdapter = new ContactAdapter(contacts);
        ListView contactList = (ListView) findViewById(R.id.lv_contacts);
        contactList.setEmptyView(findViewById(R.id.tv_no_contacts));
        contactList.setAdapter(contactAdapter);
        contactList.setOnItemClickListener(this);
        // Without the permission, loading waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, is handled like a denial and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            finish();
        }
    }

    private void loadContacts() {
        // Cleared first so that a second load does not add duplicates.
        contacts.clear();
        // The query runs over postal-address rows, so a contact with two addresses appears twice
        // and one with none is absent. The indexes 0, 1 and 2 below follow the order of this
        // projection.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // The list's index letter needs a name.
                if (name == null || name.isEmpty()) {
                    continue;
                }
                ContactDetail contactDetail = new ContactDetail();
                contactDetail.setName(name);
                contactDetail.setAddress(cursor.getString(2));
                // A separate phone query runs for each postal row, so loading costs one extra
                // query per listed address.
                contactDetail.setPhoneNumber(getPhoneNumber(cursor.getString(0)));
                contacts.add(contactDetail);
            }
            // The cursor is closed only when the query returned one; a null cursor leaves an empty
            // list.
            cursor.close();
        }
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * First phone number of the contact, or "" when it has none.
     */
    private String getPhoneNumber(String contactId) {
        // A contact without any phone number yields "", so the result extra is never null from
        // this path.
        String number = "";
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            // With no sort order, which number counts as first is whatever order the provider
            // returns.
            if (cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
            cursor.close();
        }
        return number;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactDetail contactDetail = contacts.get(position);
        Intent data = new Intent();
        // The extras keys come from string resources, so the receiving screen must read them with
        // the same resource strings.
        data.putExtra(getString(R.string.from_contact_screen), true);
        data.putExtra(getString(R.string.name), contactDetail.getName());
        data.putExtra(getString(R.string.address_key), contactDetail.getAddress());
        data.putExtra(getString(R.string.phone_number), contactDetail.getPhoneNumber());
        setResult(RESULT_OK, data);
        finish();
    }
}
