/**
 * Parameters throughout this package default to non-null.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.usermanager.registry.userlist.capabilities;

import com.e1c.annotations.ParametersAreNonnullByDefault;
