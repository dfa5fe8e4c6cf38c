package io.realm;

/**
 * Stand-in for io.realm.RealmObject (see Realm): a stored model object; managed while it belongs to a store.
 */
public abstract class RealmObject {

    transient Realm.Store store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("This object is not managed by Realm or was already deleted.");
        }
        store.remove(this);
    }
}
