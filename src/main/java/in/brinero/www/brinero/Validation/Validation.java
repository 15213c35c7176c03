package in.brinero.www.brinero.Validation;

import android.widget.TextView;

public class Validation {

    private static final String REQUIRED_MSG = "Required";

    /**
     * True when the trimmed text is not empty; otherwise sets an error on the field and returns
     * false. Callers clear the error with setError(null).
     */
    public static boolean hasText(TextView textView) {
        if (textView.getText().toString().trim().length() == 0) {
            textView.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }
}
