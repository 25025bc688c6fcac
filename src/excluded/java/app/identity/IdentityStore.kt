/*
 * Declares suspend operations to clear, load and save an Identity with its IdentityDetail, plus a
 * lazily created shared instance.
 */
package app.identity

import android.content.Context
import app.identity.model.Identity
import app.identity.model.IdentityDetail

interface IdentityStore {

  suspend fun clear(): Boolean?

  suspend fun loadIdentity(): Pair<Identity, IdentityDetail>?

  suspend fun saveIdentity(identity: Identity, detail: IdentityDetail): Boolean?

  object InstanceHolder {
    @JvmField
    var instance: IdentityStoreImpl? = null

    // Builds an IdentityStoreImpl on the first call and caches it. Later calls return the cached
    // one and ignore the passed context.
    fun getInstance(context: Context): IdentityStore {
      var store = instance
      if (store == null) {
        store = IdentityStoreImpl(context)
        instance = store
      }
      return store
    }
  }
}
