/*
 * Contract for a player collection that is queried and pruned by UUID plus username.
 */
package eu.cydefen.scamscreener.lists;

import java.util.UUID;

public interface PlayerList {

    boolean contains(UUID uuid, String username);

    boolean remove(UUID uuid, String username);

    void clear();

    boolean isEmpty();
}
