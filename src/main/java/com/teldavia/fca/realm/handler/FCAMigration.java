package com.teldavia.fca.realm.handler;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration of the app's Realm. Schema version 0 is the only one, so there is nothing to migrate. Every
 * FCAMigration is equal, so configurations built apart with a new one are equal too.
 */
public class FCAMigration implements RealmMigration {

    /**
     * An empty body lets any version step pass with no schema change.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FCAMigration;
    }

    @Override
    public int hashCode() {
        // All instances share one hash, which matches equals testing only the type.
        return FCAMigration.class.hashCode();
    }
}
