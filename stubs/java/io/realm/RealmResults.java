package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for io.realm.RealmResults (see Realm): the managed objects a query found, in its order. Objects
 * deleted from the Realm afterwards, by any query, drop out of it.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        // The rows are fixed at query time; Realm's results also pick up later inserts.
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        prune();
        return rows.get(location);
    }

    @Override
    public int size() {
        prune();
        return rows.size();
    }

    public boolean deleteAllFromRealm() {
        for (E row : new ArrayList<>(rows)) {
            ((RealmObject) row).deleteFromRealm();
        }
        return true;
    }

    public void deleteFromRealm(int location) {
        ((RealmObject) get(location)).deleteFromRealm();
    }

    private void prune() {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            if (((RealmObject) it.next()).store == null) {
                it.remove();
            }
        }
    }
}
