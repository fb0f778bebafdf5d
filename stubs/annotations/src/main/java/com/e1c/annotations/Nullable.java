// Stand-in for the maker's annotation of the same name; it carries no checks.
package com.e1c.annotations;

/**
 * The annotated element may be null.
 */
public @interface Nullable {
}
