/**
 * Every package is exported only to the app module, so no other module can compile against these
 * types.
 */
module com.e1c.g5rt.usermanager.registry {
    // Qualified exports: only the app module compiles against these packages. A package the app
    // must use needs a line here and, if it holds beans, an opens line below.
    exports com.e1c.g5rt.usermanager.registry.user to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.accesstoken to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.accountservice to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist.accountservice to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist.activation to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist.gateways to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userlist.capabilities to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.account to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.localaccount to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.userpasswords to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.esia to com.e1c.g5rt.usermanager.app;
    exports com.e1c.g5rt.usermanager.registry.secondfactor to com.e1c.g5rt.usermanager.app;
    // Transitive, because the exported interfaces use the domain types and the annotations, and
    // the app module must be able to read them.
    requires transitive com.e1c.annotations;
    // The requires without transitive, from here down to spring.aop, give access to this module
    // only; the app reads none of them through it, which is why it requires spring.context itself.
    requires com.e1c.jcip.annotations;
    requires com.e1c.g5rt.utils.common;
    requires transitive com.e1c.g5rt.usermanager.domain;
    // The app module does not read the repository module through this one.
    requires com.e1c.g5rt.usermanager.repo;
    requires com.google.common;
    requires spring.context;
    requires spring.beans;
    requires spring.core;
    requires spring.aop;
    // Spring builds beans, scans components and creates caching proxies by reflection, so each
    // package holding beans is opened to it. The root package is opened but not exported.
    opens com.e1c.g5rt.usermanager.registry to spring.beans, spring.context, spring.core;
    // Each exported package is also opened. Exports give access to public types only, while opens
    // lets the listed Spring modules reflect into non-public members at run time; spring.aop is
    // listed so it can reach these packages when it creates proxies.
    opens com.e1c.g5rt.usermanager.registry.user to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.accesstoken to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist.accountservice to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist.activation to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist.gateways to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist.passwordpolicy to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.userlist.capabilities to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.accountservice to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.account to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.localaccount to spring.beans, spring.context, spring.core, spring.aop;
    // This package, like the root package, is opened without spring.aop, so spring.aop gets no
    // deep reflective access here.
    opens com.e1c.g5rt.usermanager.registry.userpasswords to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.registry.esia to spring.beans, spring.context, spring.core, spring.aop;
    opens com.e1c.g5rt.usermanager.registry.secondfactor to spring.beans, spring.context, spring.core, spring.aop;
}
