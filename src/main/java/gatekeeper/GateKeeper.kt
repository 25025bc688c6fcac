/*
 * Pairs a string name with a boolean value as an immutable record.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
