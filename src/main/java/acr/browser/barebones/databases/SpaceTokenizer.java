/*
 * Splits autocomplete input on spaces so that each word completes on its own, and ends each
 * completed word with a space.
 */
package acr.browser.barebones.databases;

import android.widget.MultiAutoCompleteTextView;

//自定义Tokenizer完成自动提示时空格关键字提示
public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    @Override
    public int findTokenEnd(CharSequence charSequence, int cursor) {
        return charSequence.length();
    }

    @Override
    public int findTokenStart(CharSequence charSequence, int cursor) {
        // Walks left to the character after the nearest space; for "foo bar" with cursor 7 this
        // gives 4, so the token is "bar".
        int i = cursor;
        while (i > 0 && charSequence.charAt(i - 1) != ' '){
            i--;
        }
        while (i < cursor && charSequence.charAt(i)==' '){
            i++;
        }
        return i;
    }
    @Override
    public CharSequence terminateToken(CharSequence charSequence) {
        // The text must be non-empty, because charAt(length - 1) throws on an empty sequence.
        if(charSequence.charAt(charSequence.length() - 1)==' '){
            return charSequence;
        } else {
            return charSequence + " ";
        }
    }
}
