/*
 * Lists three sizes, each paired with a fixed string suffix.
 */
package app.grid;

public enum SolutionSize {
    SOLUTION_960("-960"),
    SOLUTION_1440("-1440"),
    SOLUTION_1920("-1920");

    public final String suffix;

    SolutionSize(String suffix) {
        this.suffix = suffix;
    }
}
