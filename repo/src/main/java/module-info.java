/**
 * Репозитории менеджера пользователей.
 */
module com.e1c.g5rt.usermanager.repo {
    exports com.e1c.g5rt.usermanager.repo.accesstoken;
    exports com.e1c.g5rt.usermanager.repo.account;
    exports com.e1c.g5rt.usermanager.repo.accountservice;
    exports com.e1c.g5rt.usermanager.repo.esia;
    exports com.e1c.g5rt.usermanager.repo.localaccount;
    exports com.e1c.g5rt.usermanager.repo.secondfactor;
    exports com.e1c.g5rt.usermanager.repo.user;
    exports com.e1c.g5rt.usermanager.repo.userlist;
    exports com.e1c.g5rt.usermanager.repo.userlist.accountservice;
    exports com.e1c.g5rt.usermanager.repo.userlist.activation;
    exports com.e1c.g5rt.usermanager.repo.userlist.gateways;
    exports com.e1c.g5rt.usermanager.repo.userlist.passwordpolicy;
    exports com.e1c.g5rt.usermanager.repo.userpasswords;
    requires transitive com.e1c.g5rt.usermanager.domain;
}
