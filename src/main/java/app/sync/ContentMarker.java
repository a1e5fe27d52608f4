/*
 * Empty marker interface that declares no methods, so implementing it requires nothing.
 */
package app.sync;

public interface ContentMarker {
}
