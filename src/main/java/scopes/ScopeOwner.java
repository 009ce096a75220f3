/*
 * Keeps the caller's set as given; the scope filters test node names against it.
 */
package scopes;

import java.util.Set;

/** Owns a scope: the node names in it. */
public final class ScopeOwner {
    public final Set<String> names;

    public ScopeOwner(Set<String> names) {
        this.names = names;
    }
}
