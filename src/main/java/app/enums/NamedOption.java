/*
 * Supplies a display name, which enums such as AdSource implement by returning their stored label.
 */
package app.enums;

public interface NamedOption {

    String getName();

}
