/*
 * Fluent builder contract. Each add method returns SelfType so calls can chain, and out lets
 * ParamBuilder<Sub> serve as ParamBuilder<Super>.
 */
package app.params

interface ParamBuilder<out SelfType> {

    fun addParam(key: String, value: String): SelfType
    fun addParam(key: String, value: Int): SelfType
    fun addParam(key: String, value: Float): SelfType
    fun addParam(key: String, value: Double): SelfType
    fun addParam(key: String, value: Boolean): SelfType
    fun addParams(params: Map<String, String>): SelfType
}
