/*
 * Parses bracketed text such as "[[1, 2],[3, 4]]" into rows of ints.
 */
package app.matrix

object MatrixParser {

    fun readFromFile(input: String): List<List<Int>> {

        // Spaces go first so that "], [" still splits. "[[1,2],[3,4]]" becomes "[1,2],[3,4]", then
        // rows "[1,2" and "3,4]" whose stray brackets are trimmed. A non-numeric or empty element
        // throws NumberFormatException.
        return input
            .replace(" ", "")

            .removeSurrounding("[", "]")

            .split("],[")

            .map { row ->

                row
                    .removePrefix("[").removeSuffix("]")


                    .split(",")
                    .map { elem -> elem.toInt() }

            }
    }

}
