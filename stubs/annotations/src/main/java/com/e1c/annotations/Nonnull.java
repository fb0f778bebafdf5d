// Stand-in for the maker's annotation of the same name; it carries no checks.
package com.e1c.annotations;

/**
 * The annotated element is never null.
 */
public @interface Nonnull {
}
