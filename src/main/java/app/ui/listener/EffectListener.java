/*
 * Interface with no methods; EffectAdapter's constructor accepts one.
 */
package app.ui.listener;

public interface EffectListener {
}
