/*
 * Runs an ad presenter's show() as a task, logging any Throwable it raises instead of letting it
 * escape.
 */
package ad

import ads.AdLogger
import ads.AdPresenter
import task.BaseTask

class AdTask(private val adElement: AdPresenter) : BaseTask() {
    override fun runTask() {
        try {
            adElement.show()
        } catch (e: Throwable) {
            AdLogger.error(e)
        }
    }
}
