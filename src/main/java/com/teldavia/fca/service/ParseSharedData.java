/*
 * Background task that turns shared text into a place. The first http or https link in params[0]
 * is fetched with Jsoup, and the page's script text is searched for a bracketed latitude,longitude
 * pair and for an address that follows the shared title given in params[1]. A progress dialog that
 * cannot be cancelled covers the work. The result map goes to the launching activity, which must
 * implement SharedAddress. The map always has Title, Address and LatLng keys; the last two stay
 * empty when offline, when no link is found, or when fetching or parsing fails.
 */
package com.teldavia.fca.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.teldavia.fca.interfaces.SharedAddress;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ParseSharedData extends AsyncTask<String, Void, HashMap<String, String>> {
    private ProgressDialog mProgressBar;
    private SharedAddress mParsedAddressListener;
    private Context mContext;

    /**
     * The activity serves as both context and listener; one that does not implement SharedAddress
     * makes this cast throw ClassCastException.
     */
    public ParseSharedData(Activity mActivity) {
        this.mContext = mActivity;
        mParsedAddressListener = (SharedAddress)mActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        mProgressBar = new ProgressDialog(mContext);
        // The user cannot dismiss the dialog; it stays up until onPostExecute.
        mProgressBar.setCancelable(false);
        mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressBar.setMessage("Please wait...");
        mProgressBar.show();
    }

    @Override
    protected HashMap<String, String> doInBackground(String... params) {
        // params must hold at least two strings: the shared text and the title.
        String link = extractURL(params[0]);
        HashMap<String, String> result = new HashMap<>();
        result.put("Title", params[1]);
        result.put("Address", "");
        result.put("LatLng", "");
        if (isOnline() && link != null) {
            try {
                // Waits at most 20 seconds (20 × 1000 ms) for the page.
                Document mDoc = Jsoup.connect(link).timeout(20 * 1000).get();

                String html = null;
                String address = "";
                if (mDoc != null) {
                    // latLngRegex matches a bracketed pair such as "[12.5,-3.25]", which is stored as
                    // "12.5,-3.25". Either number may carry a minus sign.
                    String digitLineRegex = "(.*)(\\d+)(.*)", latLngRegex = "\\[-{0,1}\\d{1,3}\\.\\d+,-{0,1}\\d{1,3}\\.\\d+\\]";
                    Pattern pattern = null;
                    Matcher matcher = null;
                    Elements scriptElements = mDoc.select("script");
                    pattern = Pattern.compile(latLngRegex);
                    // All script elements are searched as one string, and only the first pair is
                    // kept.
                    matcher = pattern.matcher(scriptElements.html());
                    if (matcher.find()) {
                        html = matcher.group();
                        if (html != null) {
                            result.put("LatLng", html.replace("[", "").replace("]", ""));
                        }
                    }
                    pattern = Pattern.compile(digitLineRegex);
                    // '.' does not cross line breaks, so this matches the first whole line of
                    // script text that contains a digit.
                    matcher = pattern.matcher(scriptElements.html());
                    // The address is taken from the third piece after splitting on the title (with
                    // '&' removed, matched as plain text), between its first '[' and first ']',
                    // with quotes stripped. A missing piece throws and is caught, leaving Address "".
                    if (matcher.find()) {
                        html = matcher.group();
                        // Removes literal backslash-u0026 text, the escaped ampersand form in
                        // script source. The title has '&' stripped for the same reason, so both
                        // sides compare alike.
                        String inputStr = new String(html.getBytes(), "UTF-8").replace("\\u0026", "");
                        String[] split = inputStr.split(Pattern.quote(params[1].replace("&","")));
                        address = split[2];
                        address = address.substring(address.indexOf("["), address.indexOf("]"));
                        address = address.replace("[", "").replace("]", "").replace("\"", "");
                        result.put("Address", address);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        super.onPostExecute(result);
        if (mProgressBar != null) {
            mProgressBar.dismiss();
        }
        // Called on the main thread with the filled map, whether or not parsing succeeded.
        mParsedAddressListener.onAddressParsed(result);
    }

    private String extractURL(String data) {
        // Case-insensitive. The final character cannot be '.', ',' or '?', so a period or comma
        // ending a sentence after a link is left out.
        String regex = "(?i)\\bhttps?://[a-z0-9_.\\-,@?^=%&:/~+#]*[a-z0-9_\\-@^=%&:/~+#]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(data);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return null;
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
