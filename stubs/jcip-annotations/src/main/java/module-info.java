/**
 * Stand-in for the maker's concurrency annotations module. The registry requires it but uses none
 * of its types, so the declaration alone is enough.
 */
module com.e1c.jcip.annotations {
}
