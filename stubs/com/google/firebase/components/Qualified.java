// Stand-in for Firebase's component Qualified: a type marked with a qualifier annotation.
package com.google.firebase.components;

/**
 * Pairs a qualifier with a type; unlike Firebase's Qualified, equals here compares identity only,
 * so equal pairs never match.
 */
public final class Qualified<T> {
    private final Class<?> qualifier;
    private final Class<T> type;

    private Qualified(Class<?> qualifier, Class<T> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static <T> Qualified<T> qualified(Class<?> qualifier, Class<T> type) {
        return new Qualified<>(qualifier, type);
    }

    public static <T> Qualified<T> unqualified(Class<T> type) {
        return new Qualified<>(Qualified.class, type);
    }

    public Class<T> getType() {
        return type;
    }

    public Class<?> getQualifier() {
        return qualifier;
    }
}
