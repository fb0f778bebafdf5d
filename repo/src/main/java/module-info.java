/**
 * Репозитории менеджера пользователей и их реализации в памяти.
 */
module com.e1c.g5rt.usermanager.repo {
    // Exporting a package gives other modules its public types; in the userlist and userpasswords
    // packages those are the interfaces, because the in-memory classes there are package-private.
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
    // Transitive, because the exported interfaces use domain types such as UserListId in their
    // signatures, so readers of this module also read the domain module.
    requires transitive com.e1c.g5rt.usermanager.domain;
    // Needed for the @Repository annotation on the in-memory classes.
    requires spring.context;
    // Spring builds the in-memory repositories by reflection, so each package holding one is opened
    // to it.
    opens com.e1c.g5rt.usermanager.repo.accesstoken to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.account to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.accountservice to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.esia to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.localaccount to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.secondfactor to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.user to spring.beans, spring.context, spring.core;
    // The classes here and their constructors are package-private, so exporting alone would not
    // let Spring create them; opening grants that deep reflective access to the three named Spring
    // modules only.
    opens com.e1c.g5rt.usermanager.repo.userlist to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.userlist.accountservice to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.userlist.activation to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.userlist.gateways to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.userlist.passwordpolicy to spring.beans, spring.context, spring.core;
    opens com.e1c.g5rt.usermanager.repo.userpasswords to spring.beans, spring.context, spring.core;
}
