package network

import identity.Identity
import identity.IdentityStatus

/**
 * ResponsePackage with identity.
 */
data class ResponsePackage(
    val identity: Identity?,
    val status: IdentityStatus,
    val message: String
)
