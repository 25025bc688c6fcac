/*
 * Carries one mutable user agent string, which defaults to the Ktor client name.
 */
package app.net

class UserAgentConfig(var agent: String = "Ktor http-client")
