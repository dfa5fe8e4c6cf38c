package io.realm;

/**
 * Stand-in for io.realm.DynamicRealm (see Realm): the type a RealmMigration receives.
 */
public class DynamicRealm {
}
