/*
 * Carries only a group name, which SeriesResolver.resolveGroup compares with equals against each
 * group's name.
 */
package requests;

/** A request for the group of the given name. */
public final class RequestContext {
    public final String group;

    public RequestContext(String group) {
        this.group = group;
    }
}
