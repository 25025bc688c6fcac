/*
 * Runnable that writes the current gem balance to the user table and then saves a collection's
 * initial record.
 */
package app.dialog.action

import app.collection.DatabaseManager
import com.minovex.game.mobile.func.category.collectionDetail.CollectionDetailActivity
import com.minovex.game.mobile.retrofit.bean.CollectionBean
import com.minovex.game.mobile.utils.UserWallet

class CollectionSaveTask(val collection: CollectionBean, val type : Int) :Runnable {
    override fun run() {
        // Every type value, 0 or otherwise, takes the same two steps. First the UserWallet gem
        // count is written through userDao. Then saveInitCollection receives the bean's id, desc,
        // resource, paint_count and original_unlock_cost, with null as its last argument.
        when(type){
            0->{
                DatabaseManager.getInstance().userDao.setGemNumber(UserWallet.getGemNum())
                CollectionDetailActivity.saveInitCollection(collection.id,
                    collection.desc,
                    collection.resource,collection.paint_count
                    ,collection.original_unlock_cost,null)
            }
            else->{
                DatabaseManager.getInstance().userDao.setGemNumber(UserWallet.getGemNum())
                CollectionDetailActivity.saveInitCollection(collection.id,
                    collection.desc,
                    collection.resource,collection.paint_count
                    ,collection.original_unlock_cost,null)
            }
        }
    }
}
