/*
 * A public class with an empty body and no members.
 */
package com.teldavia.sxmtelematics.example.notification;

public class NotificationPreferencesSampleAPIClass {
}
