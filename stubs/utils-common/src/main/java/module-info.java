/**
 * Stand-in for the maker's common utilities: only what this project calls.
 */
module com.e1c.g5rt.utils.common {
    exports com.e1c.g5rt.utils.common;
}
