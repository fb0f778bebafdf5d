/**
 * Пример использования реестров менеджера пользователей.
 */
module com.e1c.g5rt.usermanager.app {
    requires com.e1c.g5rt.usermanager.registry;
    requires spring.context;
}
