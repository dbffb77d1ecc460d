/*
 * An empty class with no fields or methods, so it holds no state or behaviour.
 */
package app.ui;

public class CutOut {
}
