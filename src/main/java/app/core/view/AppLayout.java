/*
 * Declares hook methods named for the stages of building a layout.
 */
package app.core.view;

public interface AppLayout{
    void layoutBefore();
    void layoutId();
    void layoutView(String param);
}
