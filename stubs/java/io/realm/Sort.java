package io.realm;

/**
 * Stand-in for io.realm.Sort (see Realm).
 */
public enum Sort {
    ASCENDING, DESCENDING
}
