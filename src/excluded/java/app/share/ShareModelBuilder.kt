/*
 * Self-typed builder contract whose readFrom returns the concrete builder type B.
 */
package app.share

import com.facebook.share.a_2
import com.facebook.share.model.ShareModel

interface ShareModelBuilder<M : ShareModel, B : ShareModelBuilder<M, B>> : a_2 {
    override fun build(): Any

    fun readFrom(model: M?): B
}
