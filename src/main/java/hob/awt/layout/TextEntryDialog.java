/*
 * Message box that keeps the text field placed in its body and returns the field's current text
 * from getCount. Enter is always bound to choice 0.
 */
package hob.awt.layout;

import app.awt.ListContainer;
import app.awt.CountedNodeContainer;

import java.awt.Component;
import java.awt.Image;
import java.awt.TextField;

public final class TextEntryDialog extends MessageBox implements CountedNodeContainer
{
    private TextField textField;
    
    protected TextEntryDialog(ListContainer parent, Image image, Component body, String[] buttons, TextField input) 
    {                           
        super(parent, image, body, buttons, 0);            
        textField = input; 
    }

    public final String getCount() 
    { 
    	return textField.getText(); 
    }
}
