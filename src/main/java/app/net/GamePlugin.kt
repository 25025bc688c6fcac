/*
 * Holds two mutable switches: HTTPS downgrade starts off and HTTP method checking starts on.
 */
package app.net

class GamePlugin {
    var allowHttpsDowngrade: Boolean = false
    var checkHttpMethod: Boolean = true
}
