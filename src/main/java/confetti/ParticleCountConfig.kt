/*
 * Holds two global mutable counts, minCount 4 and maxCount 7.
 */
package confetti

object ParticleCountConfig {
    var minCount = 4
    var maxCount = 7
}
