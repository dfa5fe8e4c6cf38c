package io.realm;

/**
 * Stand-in for io.realm.RealmMigration (see Realm): part of a configuration; the in-memory store has no stored
 * schema to migrate.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
