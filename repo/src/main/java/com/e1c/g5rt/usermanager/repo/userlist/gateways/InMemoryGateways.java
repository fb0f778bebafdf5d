/*
 * Stores gateways of one kind per user list, each paired with an int order and kept sorted by it,
 * so find returns them in that order. Each public method is synchronized; updateAll calls update
 * under the lock it already holds, which Java monitors allow. delete and update match gateways
 * through the idOf function given by the subclass.
 */
package com.e1c.g5rt.usermanager.repo.userlist.gateways;

import com.e1c.g5rt.usermanager.domain.userlist.GatewayId;
import com.e1c.g5rt.usermanager.domain.userlist.UserListId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Шлюзы листов пользователей в памяти, по возрастанию порядкового номера. Шлюзы, созданные
 * списком, встают за последним в порядке списка.
 *
 * @param <G> тип шлюза
 */
abstract class InMemoryGateways<G> {

    /** Шлюз с его порядковым номером. */
    private record Ordered<G>(int order, G gateway) {
    }

    /**
     * Each list stays sorted by ascending order, and createAll relies on its last entry having the
     * largest one.
     */
    private final Map<UserListId, List<Ordered<G>>> gateways = new HashMap<>();

    /** Идентификатор шлюза, по которому его находят обновление и удаление. */
    private final Function<G, GatewayId> idOf;

    InMemoryGateways(final Function<G, GatewayId> idOf) {
        this.idOf = idOf;
    }

    public synchronized void create(final UserListId userListId, final G gateway, final int order) {
        final List<Ordered<G>> ordered = gateways.computeIfAbsent(userListId, id -> new ArrayList<>());
        ordered.add(new Ordered<>(order, gateway));
        // List.sort is stable, so a gateway created with an order already present goes after the
        // existing ones.
        ordered.sort(Comparator.comparingInt(Ordered::order));
    }

    public synchronized void createAll(final UserListId userListId, final List<G> all) {
        final List<Ordered<G>> ordered = gateways.computeIfAbsent(userListId, id -> new ArrayList<>());
        for (final G gateway : all) {
            // Example: with stored orders 2 and 5, two new gateways get 6 then 7; an empty list
            // starts at 0. Appending past the largest order keeps the list sorted without a sort.
            final int order = ordered.isEmpty() ? 0 : ordered.get(ordered.size() - 1).order() + 1;
            ordered.add(new Ordered<>(order, gateway));
        }
    }

    public synchronized List<G> find(final UserListId userListId) {
        return gateways.getOrDefault(userListId, List.of()).stream()
                .map(Ordered::gateway)
                .collect(Collectors.toList());
    }

    public synchronized void delete(final UserListId userListId, final GatewayId gatewayId) {
        // For an unknown list the temporary empty list makes this a no-op; every gateway with a
        // matching id is removed.
        gateways.getOrDefault(userListId, new ArrayList<>())
                .removeIf(ordered -> idOf.apply(ordered.gateway()).equals(gatewayId));
    }

    public synchronized void deleteAll(final UserListId userListId) {
        gateways.remove(userListId);
    }

    public synchronized void update(final UserListId userListId, final G gateway) {
        // Each entry whose id matches is swapped for the new gateway under its old order, so its
        // position holds; an unknown id changes nothing.
        gateways.getOrDefault(userListId, new ArrayList<>())
                .replaceAll(ordered -> idOf.apply(ordered.gateway()).equals(idOf.apply(gateway))
                        ? new Ordered<>(ordered.order(), gateway)
                        : ordered);
    }

    public synchronized void updateAll(final UserListId userListId, final List<G> all) {
        all.forEach(gateway -> update(userListId, gateway));
    }
}
