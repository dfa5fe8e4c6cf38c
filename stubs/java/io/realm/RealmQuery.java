/*
 * Tests each condition by reflection against the objects in the store at the moment findAll runs.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stand-in for io.realm.RealmQuery (see Realm): conditions on fields by name, read by reflection. As in Realm,
 * conditions join with AND, or() splits the current group into alternatives, and beginGroup/endGroup nest.
 */
public class RealmQuery<E extends RealmObject> {

    /** Each group: alternatives (OR) of condition lists (AND). */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final Realm.Store store;
    private final Class<E> clazz;
    private Comparator<Object> order;

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        return add(object -> same(Realm.get(field, object), value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        return add(object -> !same(Realm.get(field, object), value));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new ArrayList<>());
        return or();
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        order = Comparator.comparing(object -> (Comparable<Object>) Realm.get(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        if (sortOrder == Sort.DESCENDING) {
            order = order.reversed();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The result is a snapshot of the matches at this call, so objects added or changed later
        // neither join nor leave it, unlike Realm's live RealmResults; only objects deleted later
        // drop out.
        List<E> rows = new ArrayList<>();
        for (RealmObject object : store.table(clazz)) {
            if (matches(groups.getLast(), object)) {
                rows.add((E) object);
            }
        }
        if (order != null) {
            Collections.sort(rows, order);
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        return group.stream().anyMatch(all -> all.stream().allMatch(condition -> condition.test(object)));
    }
}
