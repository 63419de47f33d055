/*
 * Validates and formats a text widget's content, or a plain string, against a handler object.
 */
package app.awt;

public interface TextValidator {
    public boolean isValid(TextWidget form,Object handler);
    public String formatText(TextWidget form,Object handler);
    public String formatString(String text, Object handler);
}
