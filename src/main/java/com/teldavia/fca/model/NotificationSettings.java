/*
 * Parses a notification preference JSON response into contact details and per-service notification
 * types, then rebuilds that JSON with edited values for saving. setNotificationSetting must run
 * first: it stores the raw response statically, fills contactDetail and preferences, then
 * deep-copies preferences into tmpPreferences for editing. changePreference then parses the stored
 * response again and overwrites its notificationTypes from a supplied map.
 * setNewNotificationSetting replaces the shared instance and clears the response, but
 * contactDetail and contactReceiveNotifications keep their values.
 */
package com.teldavia.fca.model;

import com.teldavia.sxmtelematics.requestmodels.notification.ContactReceiveNotifications;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettings {
	// contact details from the preference response, keyed by name, number and email
	public static HashMap<String, String> contactDetail = new HashMap<String, String>();

	// saved preferences
	public final HashMap<String, ArrayList<NotificationTypes>> preferences = new HashMap<String, ArrayList<NotificationTypes>>();

	// preferences that has been made changed but not saved yet
	public HashMap<String, ArrayList<NotificationTypes>> tmpPreferences = new HashMap<String, ArrayList<NotificationTypes>>();

	private static NotificationSettings notificationSettings = null;
	private static String response = null;

	/**
	 * Created on the first call; later calls return the same object until
	 * setNewNotificationSetting replaces it.
	 */
	public static NotificationSettings getInstance() {
		if (notificationSettings == null) {
			notificationSettings = new NotificationSettings();
		}
		return notificationSettings;
	}

	/*
	new Notification Settings
	 */
	public void setNewNotificationSetting() {
		// Callers still holding the old instance keep its maps; only later getInstance calls see
		// the new one.
		NotificationSettings.notificationSettings = new NotificationSettings();
		response = null;
	}

	// last notification preference response
	public String getResponse() {
		return response;
	}

	public static ContactReceiveNotifications contactReceiveNotifications;

	public void setContactReceiveNotifications(ContactReceiveNotifications contactReceiveNotifications) {
		NotificationSettings.contactReceiveNotifications = contactReceiveNotifications;
	}

	public void setNotificationSetting(String response) {
		NotificationSettings.response = response;

		JSONObject jbo;
		try {
			jbo = new JSONObject(response);

			String name = jbo.optString("firstName") + " " + jbo.optString("lastName");

			// getJSONObject and getJSONArray throw JSONException when a key is missing; the catch
			// then skips the rest of the parsing, and the copy into tmpPreferences below still
			// runs.
			JSONObject contactPoint = jbo.getJSONObject("contactPoints");

			JSONArray phTypes = contactPoint.getJSONArray("phones");
			JSONArray emTypes = contactPoint.getJSONArray("emails");

			// Only the first phone and email are kept; an empty array makes getJSONObject(0) throw
			// before contactDetail is touched.
			String phoneValue = phTypes.getJSONObject(0).optString("value");
			String emailValue = emTypes.getJSONObject(0).optString("value");


			contactDetail.put("name", name);
			contactDetail.put("number", phoneValue);
			contactDetail.put("email", emailValue);

			JSONArray preferencesArray = jbo.getJSONArray("preferences");
			for (int i = 0; i < preferencesArray.length(); i++) {
				String serviceName = preferencesArray.getJSONObject(i).optString("serviceName");
				JSONArray listNotificationTypes = preferencesArray.getJSONObject(i).getJSONArray("notificationTypes");
				ArrayList<NotificationTypes> arrayList = new ArrayList<NotificationTypes>();

				for (int j = 0; j < listNotificationTypes.length(); j++) {
					String type = listNotificationTypes.getJSONObject(j).optString("type");
					String category = listNotificationTypes.getJSONObject(j).optString("category");
					String optIn = listNotificationTypes.getJSONObject(j).optString("optIn");

					NotificationTypes notificationTypes = new NotificationTypes();
					notificationTypes.setType(type);
					notificationTypes.setCategory(category);
					notificationTypes.setOptIn(optIn);
					arrayList.add(notificationTypes);
				}
				// This replaces any list already stored under the same service name, while
				// services missing from this response stay in preferences from earlier calls.
				preferences.put(serviceName, arrayList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A copy of each list and entry, so edits to tmpPreferences leave preferences as saved.
		tmpPreferences = new HashMap<String, ArrayList<NotificationTypes>>();
		for (String serviceName : preferences.keySet()) {
			ArrayList<NotificationTypes> copies = new ArrayList<NotificationTypes>();
			for (NotificationTypes saved : preferences.get(serviceName)) {
				NotificationTypes copy = new NotificationTypes();
				copy.setType(saved.getType());
				copy.setCategory(saved.getCategory());
				copy.setOptIn(saved.getOptIn());
				copies.add(copy);
			}
			tmpPreferences.put(serviceName, copies);
		}
	}

	/**
	 * The parameter shadows the field, so the map passed in is applied, not this.tmpPreferences;
	 * if parsing throws, the empty string set below is returned.
	 */
	public String changePreference(HashMap<String, ArrayList<NotificationTypes>> tmpPreferences) {
		JSONObject jbo = null;
		String save = "";
		try {
			jbo = new JSONObject(response);
			JSONArray preferencesArray = jbo.getJSONArray("preferences");

			for (int i = 0; i < preferencesArray.length(); i++) {

				JSONObject tmpObject = preferencesArray.getJSONObject(i);
				String serviceNameObject = tmpObject.optString("serviceName");

				// Matching is by exact serviceName: map entries with no matching service are
				// ignored, and services with no map entry keep their values from the response.
				for (String serviceNameHashMap : tmpPreferences.keySet()) {
					if (serviceNameObject.equals(serviceNameHashMap)) {
						ArrayList<NotificationTypes> tmpNotificationTypes = tmpPreferences.get(serviceNameHashMap);

						for (int j = 0; j < tmpNotificationTypes.size(); j++) {
							JSONObject tmpNotificationTypeObject = new JSONObject();
							tmpNotificationTypeObject.put("type", tmpNotificationTypes.get(j).getType());
							tmpNotificationTypeObject.put("category", tmpNotificationTypes.get(j).getCategory());
							tmpNotificationTypeObject.put("optIn", tmpNotificationTypes.get(j).getOptIn());

							// put(j, ...) overwrites index j, so types past the list's size are
							// left as they were; for example, a stored array of three types and a
							// list of two replaces indices 0 and 1 and keeps index 2.
							tmpObject.getJSONArray("notificationTypes").put(j, tmpNotificationTypeObject);
						}
						preferencesArray.put(i, tmpObject);
						jbo.put("preferences", preferencesArray);
					}
				}
			}
			save = jbo.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return save;
	}
}
