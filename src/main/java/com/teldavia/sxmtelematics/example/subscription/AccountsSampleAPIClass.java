/*
 * Declares an empty public class; its body holds no members.
 */
package com.teldavia.sxmtelematics.example.subscription;

public class AccountsSampleAPIClass {
}
