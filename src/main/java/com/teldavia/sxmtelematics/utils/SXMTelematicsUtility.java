/*
 * Static helpers in a non-instantiable class: one stores an Android Context, one reads a Retrofit
 * body as text, and one checks whether text parses as JSON.
 */
package com.teldavia.sxmtelematics.utils;

import android.content.Context;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public final class SXMTelematicsUtility {
	@SuppressWarnings("unused")
	private static Context mContext;

	private SXMTelematicsUtility() {
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	public static String getStringFromRawResponse(Response response) {
		// Casts the body to TypedByteArray, so any other body type throws ClassCastException, and
		// new String decodes the bytes with the platform default charset.
		return new String(((TypedByteArray) response.getBody()).getBytes());
	}

	public static boolean isValidJson(String Json) {
		boolean valid = false;
		if(Json !=null){
		try {
			final JsonParser parser = new JsonParser();
			parser.parse(Json);
			valid = true;

		} catch (final JsonSyntaxException jse) {
			valid = false;

		}
		}
		return valid;

	}
}
