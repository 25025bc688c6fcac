/*
 * Pairs a count of days with whether the spark light is lit.
 */
package app.spark

data class SparkLightInfo(val days: Int, val lighted: Boolean)
