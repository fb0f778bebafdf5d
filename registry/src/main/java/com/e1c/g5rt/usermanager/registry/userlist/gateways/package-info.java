/**
 * Makes method parameters in this package non-null by default.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5rt.usermanager.registry.userlist.gateways;

import com.e1c.annotations.ParametersAreNonnullByDefault;
