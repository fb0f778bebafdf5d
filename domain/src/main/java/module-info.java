/**
 * Доменные типы менеджера пользователей.
 */
module com.e1c.g5rt.usermanager.domain {
    // Unlike the registry packages, these are exported to every module, so any module that
    // requires this one can use all ten domain packages.
    exports com.e1c.g5rt.usermanager.domain.accesstoken;
    exports com.e1c.g5rt.usermanager.domain.account;
    exports com.e1c.g5rt.usermanager.domain.accountservice;
    exports com.e1c.g5rt.usermanager.domain.common;
    exports com.e1c.g5rt.usermanager.domain.device;
    exports com.e1c.g5rt.usermanager.domain.localaccount;
    exports com.e1c.g5rt.usermanager.domain.secondfactor;
    exports com.e1c.g5rt.usermanager.domain.user;
    exports com.e1c.g5rt.usermanager.domain.userlist;
    exports com.e1c.g5rt.usermanager.domain.userpasswords;
    // Not transitive, so readers of this module do not read the annotations through it.
    requires com.e1c.annotations;
}
