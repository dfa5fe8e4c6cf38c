/*
 * Keeps objects in memory, one store per configuration name shared by every thread in the JVM, so
 * nothing outlasts the process, unlike Realm, which keeps them in a file. Realm instances and
 * their objects here work from any thread, unlike Realm, which confines them to the thread that
 * opened them.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for io.realm.Realm (Realm Java, whose native library cannot load in a JVM): an in-memory store per
 * configuration name, shared by every Realm of that name in the JVM. Managed objects are the stored instances;
 * copyToRealm stores a copy and returns it. A write transaction holds the store's lock (one writer at a time)
 * and cancelTransaction restores the state it began with.
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private final Store store;
    private final List<Runnable> afterCommit = new ArrayList<>();

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (applicationContext == null) {
            applicationContext = context;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            STORES.put(defaultConfiguration.name, store = new Store(defaultConfiguration));
        } else if (!store.configuration.equals(defaultConfiguration)) {
            throw new IllegalArgumentException("A Realm is already open with a different configuration: " + defaultConfiguration.name);
        }
        return new Realm(store);
    }

    /**
     * Does nothing in this stub, so a closed instance keeps working, unlike Realm, where using a
     * closed instance throws IllegalStateException.
     */
    public void close() {
    }

    public boolean isInTransaction() {
        return store.lock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
        store.saved = new LinkedHashMap<>();
        for (List<RealmObject> rows : store.tables.values()) {
            for (RealmObject object : rows) {
                store.saved.put(object, copy(object, newInstance(object.getClass())));
            }
        }
    }

    public void commitTransaction() {
        store.checkInTransaction();
        store.saved = null;
        store.lock.unlock();
        List<Runnable> pending = new ArrayList<>(afterCommit);
        afterCommit.clear();
        for (Runnable transaction : pending) {
            transaction.run();
        }
    }

    public void cancelTransaction() {
        store.checkInTransaction();
        for (List<RealmObject> rows : store.tables.values()) {
            for (RealmObject object : rows) {
                object.store = null;
            }
            rows.clear();
        }
        for (Map.Entry<RealmObject, RealmObject> saved : store.saved.entrySet()) {
            copy(saved.getValue(), saved.getKey()).store = store;
            store.table(saved.getKey().getClass()).add(saved.getKey());
        }
        store.saved = null;
        afterCommit.clear();
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on this thread, after the current write transaction (if any) commits.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                       final Transaction.OnError onError) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    executeTransaction(transaction);
                } catch (RuntimeException e) {
                    onError.onError(e);
                    return;
                }
                onSuccess.onSuccess();
            }
        };
        // Runs the transaction synchronously on the calling thread, either now or right after the
        // open transaction commits, and returns nothing, unlike Realm, which runs it on a
        // background thread, reports back on the caller's Looper thread and returns a
        // RealmAsyncTask.
        if (isInTransaction()) {
            afterCommit.add(task);
        } else {
            task.run();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (object.store == store) {
            return object;
        }
        store.checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key != null && find(object.getClass(), key, get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
        }
        // Field values are copied by reference, so linked objects and lists are shared rather than
        // copied in as well, unlike Realm's copyToRealm, which copies the whole object graph into
        // the Realm.
        E managed = copy(object, newInstance(object.getClass()));
        managed.store = store;
        store.table(object.getClass()).add(managed);
        // The stored instance itself is returned, so assigning its fields outside a write
        // transaction goes through, unlike Realm, whose managed objects throw
        // IllegalStateException then.
        return managed;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object.store == store) {
            return object;
        }
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no @PrimaryKey.");
        }
        RealmObject existing = find(object.getClass(), key, get(key, object));
        if (existing == null) {
            return copyToRealm(object);
        }
        store.checkInTransaction();
        return copy(object, (E) existing);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        try {
            primaryKey(clazz).set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copyToRealm(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.checkInTransaction();
        for (RealmObject object : store.table(clazz)) {
            store.remove(object);
        }
    }

    public void deleteAll() {
        for (Class<? extends RealmObject> clazz : store.tables.keySet()) {
            delete(clazz);
        }
    }

    private RealmObject find(Class<? extends RealmObject> clazz, Field key, Object value) {
        for (RealmObject object : store.table(clazz)) {
            if (RealmQuery.same(get(key, object), value)) {
                return object;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The stored fields of a model class: its own and inherited ones below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copy(E from, E to) {
        try {
            for (Field field : fields(from.getClass())) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return to;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> clazz) {
        try {
            return (E) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The objects of one configuration, by class. */
    static final class Store {
        final RealmConfiguration configuration;
        final Map<Class<? extends RealmObject>, List<RealmObject>> tables = new ConcurrentHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        Map<RealmObject, RealmObject> saved;

        Store(RealmConfiguration configuration) {
            this.configuration = configuration;
        }

        List<RealmObject> table(Class<? extends RealmObject> clazz) {
            return tables.computeIfAbsent(clazz, k -> new CopyOnWriteArrayList<>());
        }

        void checkInTransaction() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        void remove(RealmObject object) {
            checkInTransaction();
            table(object.getClass()).remove(object);
            object.store = null;
        }
    }
}
