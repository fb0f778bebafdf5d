/**
 * Treats this package's method parameters as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.usermanager.registry.accesstoken;

import com.e1c.annotations.ParametersAreNonnullByDefault;
