package io.realm.exceptions;

/**
 * Stand-in for io.realm.exceptions.RealmMigrationNeededException (see io.realm.Realm).
 */
public class RealmMigrationNeededException extends RuntimeException {
}
