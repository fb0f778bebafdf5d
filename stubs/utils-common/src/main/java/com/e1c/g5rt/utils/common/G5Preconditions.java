// Stand-in for the maker's class of the same name: only the member this project calls.
package com.e1c.g5rt.utils.common;

/**
 * Проверки аргументов.
 */
public final class G5Preconditions {

    private G5Preconditions() {
    }

    /**
     * Проверяет, что аргумент не null.
     * @param argument аргумент
     * @throws IllegalArgumentException если аргумент null
     */
    public static void checkArgumentNotNull(final Object argument) {
        if (argument == null) {
            throw new IllegalArgumentException("Argument must not be null.");
        }
    }
}
