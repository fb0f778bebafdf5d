// Stand-in for the maker's annotation of the same name; it carries no checks.
package com.e1c.annotations;

/**
 * Parameters in the annotated package are non-null unless annotated otherwise.
 */
public @interface ParametersAreNonnullByDefault {
}
